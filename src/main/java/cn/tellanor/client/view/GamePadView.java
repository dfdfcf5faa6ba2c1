/*
 * A touch gamepad drawn from four parallel tables: LABELS, the CX and CY centres as fractions of
 * width and height, and R radii as fractions of height. onTouchEvent maps each new pointer to the
 * nearest control through hit, records the pointer-to-control pairing in owners, and marks the
 * control in pressed. Buttons go through press; the two sticks go through moveStick on every move.
 * Lifting or cancelling a pointer calls release, which sends the up event or centres the stick.
 * Every listener call passes pad index 0.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * On-screen gamepad drawn over the game: buttons, D-pad and two sticks, multi-touch, reported to the
 * listener as pad 0.
 */
public class GamePadView extends View {
    /**
     * Receives the presses of the on-screen gamepad; each call carries the gamepad index.
     */
    public interface GamePadKeyListener {
        void onADown(int index);

        void onAUp(int index);

        void onBDown(int index);

        void onBUp(int index);

        void onXDown(int index);

        void onXUp(int index);

        void onYDown(int index);

        void onYUp(int index);

        void onLbDown(int index);

        void onLbUp(int index);

        void onLtDown(int index);

        void onLtUp(int index);

        void onRbDown(int index);

        void onRbUp(int index);

        void onRtdown(int index);

        void onRtUp(int index);

        void onStartDown(int index);

        void onStartUp(int index);

        void onBackDown(int index);

        void onBackUp(int index);

        void onDpadUpDown(int index);

        void onDpadUpUp(int index);

        void onDpadDownDown(int index);

        void onDpadDownUp(int index);

        void onDpadLeftDown(int index);

        void onDpadLeftUp(int index);

        void onDpadRightDown(int index);

        void onDpadRightUp(int index);

        /**
         * The user asked to hide the on-screen pad.
         */
        void onSwitch();

        /**
         * Listener for the left stick of the given pad, or null.
         */
        OnJoystickMoveListener LeftJoyStickListener(int index);

        /**
         * Listener for the right stick of the given pad, or null.
         */
        OnJoystickMoveListener RightJoyStickListener(int index);
    }

    /**
     * Index of the first stick in the tables: 15 is the left stick and 16 the right. knobX and
     * knobY are indexed by c - LEFT_STICK.
     */
    private static final int LEFT_STICK = 15;
    /**
     * The index order fixes what each control means. 0 to 9 are the face, shoulder, start and back
     * buttons; 10 to 13 are D-pad up, down, left and right, as press maps them; 14 is the close
     * mark; 15 and 16 are the sticks. All four tables must keep the same length and order.
     */
    private static final String[] LABELS = {"A", "B", "X", "Y", "LB", "LT", "RB", "RT", "START", "BACK",
            "\u25B2", "\u25BC", "\u25C0", "\u25B6", "\u00D7", "L", "R"};
    // Centres as fractions of width (x) and height (y); radii as fractions of height.
    private static final float[] CX = {0.86f, 0.93f, 0.79f, 0.86f, 0.16f, 0.06f, 0.84f, 0.94f, 0.58f, 0.42f,
            0.28f, 0.28f, 0.22f, 0.34f, 0.5f, 0.13f, 0.68f};
    private static final float[] CY = {0.67f, 0.55f, 0.55f, 0.43f, 0.12f, 0.12f, 0.12f, 0.12f, 0.92f, 0.92f,
            0.67f, 0.89f, 0.78f, 0.78f, 0.07f, 0.5f, 0.8f};
    private static final float[] R = {0.06f, 0.06f, 0.06f, 0.06f, 0.06f, 0.06f, 0.06f, 0.06f, 0.05f, 0.05f,
            0.05f, 0.05f, 0.05f, 0.05f, 0.05f, 0.13f, 0.13f};

    private final GamePadKeyListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per control; a set flag draws that control's circle filled.
     */
    private final boolean[] pressed = new boolean[LABELS.length];
    /**
     * Each stick's knob offset from its centre, in pixels; 0 means centred.
     */
    private final float[] knobX = new float[2];
    private final float[] knobY = new float[2];
    // pointer id -> control index
    private final SparseIntArray owners = new SparseIntArray();

    public GamePadView(Context context, GamePadKeyListener listener) {
        super(context);
        this.listener = listener;
        paint.setColor(0x80FFFFFF);
        paint.setStrokeWidth(3);
        textPaint.setColor(0xC0FFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Label size follows the view height at 4 percent, so a view 1080 px tall draws 43.2 px
        // text.
        textPaint.setTextSize(h * 0.04f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        for (int c = 0; c < LABELS.length; c++) {
            float x = CX[c] * w;
            float y = CY[c] * h;
            paint.setStyle(pressed[c] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, R[c] * h, paint);
            // For a stick, both the knob and the label are drawn at the knob position; the knob's
            // radius is half the stick's.
            if (c >= LEFT_STICK) {
                x += knobX[c - LEFT_STICK];
                y += knobY[c - LEFT_STICK];
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, R[c] * h / 2, paint);
            }
            // Moving the baseline down by a third of the text size roughly centres the label on
            // the point.
            canvas.drawText(LABELS[c], x, y + textPaint.getTextSize() / 3, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For down and up actions, the action index names the pointer that changed; ACTION_MOVE
        // ignores it and walks all pointers.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                int c = hit(event.getX(index), event.getY(index));
                if (c < 0) {
                    // Touches off the controls go on to the game screen.
                    return event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
                }
                // A pointer owns one control until it lifts. If two fingers own the same button,
                // the first lift clears the pressed flag.
                owners.put(id, c);
                pressed[c] = true;
                if (c >= LEFT_STICK) {
                    // A stick reacts at once to the touch point, so touching it off-centre already
                    // tilts it.
                    moveStick(c, event.getX(index), event.getY(index));
                } else {
                    press(c, true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events carry every active pointer, so every owned stick updates. Owners of
                // buttons (index below 15) are skipped, so sliding off a button keeps it pressed.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int owned = owners.get(event.getPointerId(i), -1);
                    if (owned >= LEFT_STICK) {
                        moveStick(owned, event.getX(i), event.getY(i));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // get returns -1 for a pointer that owns nothing, and release ignores -1.
                release(owners.get(id, -1));
                owners.delete(id);
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel, every control still held is released: buttons send their up events
                // and sticks re-centre and report zero.
                for (int i = 0; i < owners.size(); i++) {
                    release(owners.valueAt(i));
                }
                owners.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The control whose circle (enlarged by a fifth) holds the point and whose centre is nearest, or -1.
     */
    private int hit(float x, float y) {
        int found = -1;
        double best = Double.MAX_VALUE;
        for (int c = 0; c < LABELS.length; c++) {
            double d = Math.hypot(x - CX[c] * getWidth(), y - CY[c] * getHeight());
            // The 1.2 factor widens each control's hit area. Where enlarged circles overlap, the
            // strict < keeps the nearer centre, and on an exact tie the lower index wins.
            if (d <= R[c] * getHeight() * 1.2f && d < best) {
                best = d;
                found = c;
            }
        }
        return found;
    }

    private void release(int c) {
        if (c < 0) {
            return;
        }
        pressed[c] = false;
        if (c >= LEFT_STICK) {
            knobX[c - LEFT_STICK] = 0;
            knobY[c - LEFT_STICK] = 0;
            OnJoystickMoveListener l = stickListener(c);
            if (l != null) {
                // A centred stick is reported as angle 0, power 0, direction 0.
                l.onValueChanged(0, 0, 0);
            }
        } else {
            press(c, false);
        }
    }

    private OnJoystickMoveListener stickListener(int c) {
        // Any index other than 15 counts as the right stick; only 15 and 16 reach this method.
        return c == LEFT_STICK ? listener.LeftJoyStickListener(0) : listener.RightJoyStickListener(0);
    }

    /**
     * Moves the knob towards (x, y), kept inside the stick's circle, and reports angle, power and direction.
     */
    private void moveStick(int c, float x, float y) {
        // Example with a 1000 px tall view: the left stick's r is 130 px. A touch 260 px right of
        // the centre is clamped to dx 130, dy 0, which gives power 100, angle 90 and direction 3.
        float r = R[c] * getHeight();
        float dx = x - CX[c] * getWidth();
        float dy = y - CY[c] * getHeight();
        double dist = Math.hypot(dx, dy);
        // Beyond the rim, the offset is scaled back along the same line, so the knob stays on the
        // circle and power caps at 100.
        if (dist > r) {
            dx = (float) (dx * r / dist);
            dy = (float) (dy * r / dist);
            dist = r;
        }
        knobX[c - LEFT_STICK] = dx;
        knobY[c - LEFT_STICK] = dy;
        // Power is a percentage of the radius: a knob at half the radius gives 50.
        int power = (int) (dist * 100 / r);
        // Screen y grows downward, so -dy points up. This makes 0 degrees up, 90 right, -90 left
        // and 180 down.
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(dx, -dy)));
        // Adding 382.5 (360 plus 22.5) keeps the value positive for angles down to -180 and
        // centres each 45-degree sector on its direction. Angle 0 gives 22.5, sector 0, direction
        // 1; angle 90 gives 112.5, direction 3; angle -90 gives 292.5, direction 7; angle 180
        // gives 202.5, direction 5.
        int direction = power == 0 ? 0 : 1 + (int) (((angle + 382.5) % 360) / 45);
        OnJoystickMoveListener l = stickListener(c);
        if (l != null) {
            l.onValueChanged(angle, power, direction);
        }
    }

    /**
     * Maps a button index to the listener's matching down or up call for pad 0. The stick indexes
     * 15 and 16 never reach here.
     */
    private void press(int c, boolean down) {
        GamePadKeyListener l = listener;
        switch (c) {
            case 0:
                if (down) l.onADown(0); else l.onAUp(0);
                break;
            case 1:
                if (down) l.onBDown(0); else l.onBUp(0);
                break;
            case 2:
                if (down) l.onXDown(0); else l.onXUp(0);
                break;
            case 3:
                if (down) l.onYDown(0); else l.onYUp(0);
                break;
            case 4:
                if (down) l.onLbDown(0); else l.onLbUp(0);
                break;
            case 5:
                if (down) l.onLtDown(0); else l.onLtUp(0);
                break;
            case 6:
                if (down) l.onRbDown(0); else l.onRbUp(0);
                break;
            case 7:
                if (down) l.onRtdown(0); else l.onRtUp(0);
                break;
            case 8:
                if (down) l.onStartDown(0); else l.onStartUp(0);
                break;
            case 9:
                if (down) l.onBackDown(0); else l.onBackUp(0);
                break;
            case 10:
                if (down) l.onDpadUpDown(0); else l.onDpadUpUp(0);
                break;
            case 11:
                if (down) l.onDpadDownDown(0); else l.onDpadDownUp(0);
                break;
            case 12:
                if (down) l.onDpadLeftDown(0); else l.onDpadLeftUp(0);
                break;
            case 13:
                if (down) l.onDpadRightDown(0); else l.onDpadRightUp(0);
                break;
            // Only index 14 reaches this branch. Its down event does nothing.
            default:
                // The close mark hides the pad when lifted.
                if (!down) l.onSwitch();
                break;
        }
    }
}
