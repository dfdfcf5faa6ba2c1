// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the bilibili XML parser.
package master.flame.danmaku.b.c.a;

import android.graphics.Color;
import android.util.Xml;

import java.io.IOException;

import master.flame.danmaku.b.b.a.g;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.k;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses bilibili comment XML, &lt;i&gt;&lt;d p="time,type,size,color,..."&gt;text&lt;/d&gt;...&lt;/i&gt; (time in
 * seconds, color as decimal RGB); types the factory does not make are skipped, and no source gives no comments.
 */
public class b_2 extends master.flame.danmaku.b.c.a_2 {

    @Override
    protected k b() {
        g result = new g();
        if (a == null) {
            return result;
        }
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(a, "UTF-8");
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev != XmlPullParser.START_TAG || !"d".equals(p.getName())) {
                    continue;
                }
                String[] v = p.getAttributeValue(null, "p").split(",");
                c_2 d = master.flame.danmaku.b.c.b_2.a(Integer.parseInt(v[1]));
                if (d != null) {
                    d.a = (long) (Float.parseFloat(v[0]) * 1000);
                    d.j = Float.parseFloat(v[2]);
                    d.e = (int) Long.parseLong(v[3]) | 0xFF000000;
                    d.h = d.e == Color.BLACK ? Color.WHITE : Color.BLACK;
                    d.b = p.nextText();
                    result.a(d);
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
