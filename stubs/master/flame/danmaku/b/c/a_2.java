// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the base parser.
package master.flame.danmaku.b.c;

import java.io.InputStream;

import master.flame.danmaku.b.b.k;

/** Turns a data source (set with a(source)) into comments; b() parses, c() parses once and keeps the result. */
public abstract class a_2 {
    protected InputStream a;
    private k parsed;

    public a_2 a(InputStream source) {
        a = source;
        return this;
    }

    protected abstract k b();

    public k c() {
        if (parsed == null) {
            parsed = b();
        }
        return parsed;
    }
}
