// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku, obfuscated names kept): the base of cache stuffers (how a comment's text is drawn).
package master.flame.danmaku.b.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a comment's text; the view has already set the paint's size, colour and style (fill or outline). */
public abstract class b_2 {
    /** Draws danmaku's text with the top-left corner of its text box at (left, top). */
    public abstract void a(master.flame.danmaku.b.b.c_2 danmaku, Canvas canvas, float left, float top, Paint paint);
}
