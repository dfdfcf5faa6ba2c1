// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the comment object.
package master.flame.danmaku.b.b;

/** One bullet comment: when it enters, its text and how it is drawn. */
public class c_2 {
    /** Time on the view's clock, in ms, at which it enters at the right edge. */
    public long a;
    /** Text. */
    public CharSequence b;
    /** Text colour. */
    public int e;
    /** Outline colour. */
    public int h;
    /** Text size in px. */
    public float j;
    /** Padding around the text in px. */
    public int l;
    /** Priority. */
    public byte m;
    /** Whether it was sent live (not loaded). */
    public boolean t;
    /** Order in which the view received it; picks its row. */
    public int n;
}
