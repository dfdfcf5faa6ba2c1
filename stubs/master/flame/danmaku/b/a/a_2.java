// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the comment loader.
package master.flame.danmaku.b.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a comment source fully into memory; a() hands it out as the data source for a parser. */
public class a_2 {
    private InputStream data;

    public void a(InputStream stream) throws b_2 {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            stream.close();
        } catch (IOException e) {
            throw new b_2(e);
        }
        data = new ByteArrayInputStream(out.toByteArray());
    }

    public InputStream a() {
        return data;
    }
}
