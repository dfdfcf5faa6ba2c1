package cn.tellanor.client.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a bullet comment's text with the paint the danmaku view has set up. */
public class DanmakuTextStuffer extends master.flame.danmaku.b.b.a.b_2 {
	@Override
	public void a(master.flame.danmaku.b.b.c_2 danmaku, Canvas canvas, float left, float top, Paint paint) {
		// Canvas draws from the baseline. Subtracting the negative ascent moves the text down so
		// its top edge sits at top.
		canvas.drawText(danmaku.b, 0, danmaku.b.length(), left, top - paint.ascent(), paint);
	}
}
