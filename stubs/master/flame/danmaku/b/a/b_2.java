// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the loader's exception.
package master.flame.danmaku.b.a;

/** Thrown when a comment source cannot be read. */
public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
