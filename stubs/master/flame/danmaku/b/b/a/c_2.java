// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the global display configuration.
package master.flame.danmaku.b.b.a;

/** Settings shared by all danmaku views; each setter returns the configuration for chaining. */
public class c_2 {
    public static final c_2 a = new c_2();

    /** Style; 2 draws an outline of width c[0] under the text. */
    public int b;
    public float[] c;
    /** Whether a comment whose text is already on screen is dropped. */
    public boolean d;
    /** Most comments drawn at once; 0 for no limit. */
    public int e;
    /** Draws each comment's text. */
    public b_2 f;

    public c_2 a(int style, float... values) {
        b = style;
        c = values;
        return this;
    }

    public c_2 a(boolean mergeDuplicates) {
        d = mergeDuplicates;
        return this;
    }

    public c_2 a(int maxVisible) {
        e = maxVisible;
        return this;
    }

    public c_2 a(b_2 stuffer) {
        f = stuffer;
        return this;
    }
}
