// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the comment factory.
package master.flame.danmaku.b.c;

/** Creates comments by type; only type 1 (scrolling right to left) is supported, others give null. */
public class b_2 {
    public static master.flame.danmaku.b.b.c_2 a(int type) {
        return type == 1 ? new master.flame.danmaku.b.b.c_2() : null;
    }
}
