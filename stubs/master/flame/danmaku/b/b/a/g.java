// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the comment collection.
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** List-backed comment collection. */
public class g implements master.flame.danmaku.b.b.k {
    private final List<master.flame.danmaku.b.b.c_2> items = new ArrayList<master.flame.danmaku.b.b.c_2>();

    @Override
    public void a(master.flame.danmaku.b.b.c_2 danmaku) {
        items.add(danmaku);
    }

    @Override
    public Iterator<master.flame.danmaku.b.b.c_2> iterator() {
        return items.iterator();
    }
}
