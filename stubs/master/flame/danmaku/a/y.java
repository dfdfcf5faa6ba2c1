// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the danmaku view interface.
package master.flame.danmaku.a;

/** A view that shows bullet comments: prepared from a parser, then started, paused, resumed and released. */
public interface y {
    /** Sets the listener told when the view is prepared and on each frame. */
    void a(u_2 callback);

    /** Prepares the view with the parser's comments; the callback's a() follows on the main thread. */
    void a(master.flame.danmaku.b.c.a_2 parser);

    /** Whether to draw a frame-rate counter. */
    void b(boolean show);

    /** Whether to cache drawn comments. */
    void a(boolean enabled);

    /** Milliseconds on the view's clock since d(), not counting pauses. */
    long c();

    /** Adds one comment, shown when the clock reaches its time. */
    void a(master.flame.danmaku.b.b.c_2 danmaku);

    boolean a();

    boolean b();

    void d();

    void e();

    void f();

    void g();

    void setVisibility(int visibility);
}
