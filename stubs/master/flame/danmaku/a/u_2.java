// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the view's callback.
package master.flame.danmaku.a;

/** Told when a danmaku view is prepared (a()) and with the clock on each frame (a(timer)). */
public interface u_2 {
    void a();

    void a(master.flame.danmaku.b.b.e timer);
}
