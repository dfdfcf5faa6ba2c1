// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku): the view that draws bullet comments.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.a.u_2;
import master.flame.danmaku.a.y;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.e;

/**
 * Draws comments scrolling from the right edge to the left one over DURATION ms, from their time on the view's own
 * clock, in rows by arrival order, with the global configuration (outline style, visible limit, text drawer).
 */
public class DanmakuView extends View implements y {
    private static final long DURATION = 4000;
    private final List<c_2> items = new ArrayList<c_2>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final e timer = new e();
    private u_2 callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long base;
    private long pausedAt;
    private int received;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(u_2 callback) {
        this.callback = callback;
    }

    /**
     * Unlike the library's view, which parses on its own drawing thread, this stub parses on the
     * calling thread before it returns, so a large source blocks the caller; only the prepared
     * callback is deferred, posted to the main thread.
     */
    @Override
    public void a(master.flame.danmaku.b.c.a_2 parser) {
        for (c_2 d : parser.c()) {
            a(d);
        }
        prepared = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
    }

    /** This view draws no frame-rate counter. */
    @Override
    public void b(boolean show) {
    }

    /** This view draws each frame afresh and keeps no cache. */
    @Override
    public void a(boolean enabled) {
    }

    @Override
    public long c() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - base;
    }

    @Override
    public void a(c_2 danmaku) {
        if (master.flame.danmaku.b.b.a.c_2.a.d) {
            for (c_2 other : items) {
                if (TextUtils.equals(other.b, danmaku.b)) {
                    return;
                }
            }
        }
        danmaku.n = received++;
        items.add(danmaku);
        invalidate();
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return paused;
    }

    @Override
    public void d() {
        base = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    @Override
    public void e() {
        if (!paused) {
            pausedAt = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    @Override
    public void f() {
        if (paused) {
            base += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void g() {
        items.clear();
        prepared = false;
        started = false;
        paused = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        master.flame.danmaku.b.b.a.c_2 config = master.flame.danmaku.b.b.a.c_2.a;
        long now = c();
        timer.a = now;
        callback.a(timer);
        int shown = 0;
        for (Iterator<c_2> it = items.iterator(); it.hasNext(); ) {
            c_2 d = it.next();
            long age = now - d.a;
            if (age > DURATION) {
                it.remove();
                continue;
            }
            if (age < 0 || (config.e > 0 && shown >= config.e)) {
                continue;
            }
            shown++;
            paint.setTextSize(d.j);
            float width = paint.measureText(d.b, 0, d.b.length()) + 2 * d.l;
            float height = paint.getFontSpacing() + 2 * d.l;
            float left = getWidth() - (getWidth() + width) * age / DURATION + d.l;
            float top = (d.n % Math.max(1, (int) (getHeight() / height))) * height + d.l;
            if (config.b == 2) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(config.c[0]);
                paint.setColor(d.h);
                config.f.a(d, canvas, left, top, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(d.e);
            config.f.a(d, canvas, left, top, paint);
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
