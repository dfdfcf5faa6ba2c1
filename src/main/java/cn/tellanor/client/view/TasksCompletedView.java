/*
 * Draws a square gauge sized by the view's shorter side: a faint full ring as the track, then a
 * blue arc for the progress starting at twelve o'clock, with the percentage centred inside.
 * setProgress stores the value and asks for a redraw, so each onDraw shows the latest value.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress of a server speed test: a ring filled clockwise from the top, the percentage inside.
 */
public class TasksCompletedView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Last value given to setProgress; onDraw uses it as it is, with no range check.
     */
    private int progress;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * progress 0..100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, which reads progress; without it the ring keeps its old
        // sweep until some other redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the side, and the oval is inset by half a stroke so the
        // stroke's outer edge meets the bounds, e.g. side 200 gives stroke 20 and an oval from 10
        // to 190.
        float stroke = size / 10;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ringPaint.setColor(0x40FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF33B5E5);
        // Android's 0 degrees is three o'clock, so -90 starts at the top; progress 25 sweeps
        // 360f*25/100 = 90 degrees clockwise, and the float literal keeps the division from
        // truncating.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        textPaint.setTextSize(size / 4);
        // With CENTER alignment x is the middle; the baseline is lowered by size/12 so text of
        // size/4 sits near the vertical centre.
        canvas.drawText(progress + "%", size / 2, size / 2 + size / 12, textPaint);
    }
}
