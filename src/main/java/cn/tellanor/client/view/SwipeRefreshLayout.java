/*
 * Hosts a single child that fills it, minus padding. onInterceptTouchEvent takes over a gesture
 * once startsDrag accepts the finger's travel since the down event. onTouchEvent then tracks pull
 * and, on a release past a quarter of the height, sets refreshing or loading and calls the
 * matching listener. dispatchDraw paints a bar over the child: it grows while pulling and cycles
 * colours while a request runs. No new drag starts until the caller clears the state with
 * setRefreshing(false) or setLoading(false).
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one scrolling list: pulling down at its top refreshes, pulling up at its end loads more; a colour
 * bar at the top (refresh) or bottom (load) shows the pull and the running request.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /**
     * Which pulls are offered.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * How far, in pixels, a finger must travel before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Four density-independent pixels converted to pixels: 8 px at density 2.
     */
    private final int barHeight;
    private final Paint paint = new Paint();
    /**
     * Until setColor is called, the bar is a single grey.
     */
    private int[] colors = {0xFF888888};
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * When false, loading is offered only if the list can also scroll up, that is, if it is longer
     * than the view.
     */
    private boolean loadNoFull;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    /**
     * pull is the signed finger travel since the down event, kept only while dragging.
     */
    private float downY;
    // > 0 pulled down at the top, < 0 pulled up at the end
    private float pull;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /**
     * The four colour resources the bar cycles through.
     */
    public void setColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        Resources res = getResources();
        // The four resource ids are resolved to colour values once, here.
        colors = new int[]{res.getColor(colorRes1), res.getColor(colorRes2), res.getColor(colorRes3), res.getColor(colorRes4)};
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Whether loading more is offered while the list does not yet fill the view.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // The redraw shows or hides the bar. While either flag is set, dispatchDraw keeps
        // scheduling redraws.
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only child 0 is measured, exactly to the inner size, so it always fills the view; any
        // other child gets no size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            // Child bounds are relative to this view, so the right and bottom edges use r - l and
            // b - t.
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    private boolean canRefresh() {
        // canScrollVertically(-1) is false when the list is at its top. getChildAt(0) must exist
        // here; startsDrag checks the child count first.
        return refreshListener != null && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
                && !getChildAt(0).canScrollVertically(-1);
    }

    private boolean canLoad() {
        View list = getChildAt(0);
        // The list must be at its end. With a list shorter than the view, it can scroll neither
        // way, so loading then needs loadNoFull.
        return loadListener != null && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
                && !list.canScrollVertically(1) && (loadNoFull || list.canScrollVertically(-1));
    }

    /**
     * Starts a drag once the finger has moved past the touch slop in a direction that is offered.
     */
    private boolean startsDrag(float dy) {
        // A positive dy means the finger moved down. Example with a 16 px slop: dy 20 at the
        // list's top starts a refresh drag, while dy 10 does nothing yet. No drag starts while a
        // request runs.
        return getChildCount() > 0 && !refreshing && !loading
                && ((dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoad()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture resets the drag state. Later moves are tested until a drag starts.
            // Once this returns true, Android sends the child a cancel and routes the rest of the
            // gesture to onTouchEvent.
            downY = ev.getY();
            dragging = false;
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This down event arrives only when no child consumed it, so the same reset as in
                // the intercept path is needed.
                downY = ev.getY();
                dragging = false;
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy counts from the down point and includes the slop, so pull includes the first
                // touchSlop pixels of travel.
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                pull = dragging ? dy : 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull over a quarter of the height, let go, starts the request.
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pull) > getHeight() / 4) {
                    if (pull > 0) {
                        setRefreshing(true);
                        refreshListener.onRefresh();
                    } else {
                        setLoading(true);
                        loadListener.onLoad();
                    }
                }
                dragging = false;
                pull = 0;
                invalidate();
                break;
            default:
                break;
        }
        // The event is always consumed, so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children, so it lies on top of the list.
        super.dispatchDraw(canvas);
        int width = getWidth();
        if (refreshing || loading) {
            // The colour changes every 500 ms: the index is uptime / 500 modulo the colour count.
            // With four colours, one cycle lasts 2 s.
            paint.setColor(colors[(int) (SystemClock.uptimeMillis() / 500 % colors.length)]);
            int top = refreshing ? 0 : getHeight() - barHeight;
            canvas.drawRect(0, top, width, top + barHeight, paint);
            // Redraws about every 100 ms while a request runs, so the colours cycle with no other
            // trigger.
            postInvalidateDelayed(100);
        } else if (pull != 0) {
            // The bar grows from the centre with the pull, full width at the trigger distance.
            float half = width / 2f * Math.min(1f, Math.abs(pull) / (getHeight() / 4f));
            int top = pull > 0 ? 0 : getHeight() - barHeight;
            paint.setColor(colors[0]);
            canvas.drawRect(width / 2f - half, top, width / 2f + half, top + barHeight, paint);
        }
    }
}
