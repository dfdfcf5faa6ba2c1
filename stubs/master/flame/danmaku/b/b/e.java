// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the danmaku clock.
package master.flame.danmaku.b.b;

/** The view's clock as passed to u_2.a(timer) on each frame. */
public class e {
    /** Current time in ms. */
    public long a;
}
