// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the loader factory.
package master.flame.danmaku.b.a.a;

/** Creates loaders by source kind; only the bilibili XML kind (a) exists. */
public class c_2 {
    public static final String a = "bili";

    public static master.flame.danmaku.b.a.a_2 a(String tag) {
        return a.equals(tag) ? new master.flame.danmaku.b.a.a_2() : null;
    }
}
