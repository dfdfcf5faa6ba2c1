// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the comment collection interface.
package master.flame.danmaku.b.b;

/** A collection of comments. */
public interface k extends Iterable<c_2> {
    void a(c_2 danmaku);
}
