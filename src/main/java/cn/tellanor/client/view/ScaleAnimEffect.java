package cn.tellanor.client.view;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Builds the centred zoom animation the tile rows play on focus gain and loss.
 */
public class ScaleAnimEffect {
    private float fromXScale;
    private float toXScale;
    private float fromYScale;
    private float toYScale;
    private long duration;

    /**
     * Values stay until the next call. Before the first call every scale and the duration are 0,
     * so the animation would shrink the view to nothing.
     */
    public void setAttributs(float fromXScale, float toXScale, float fromYScale, float toYScale, long duration) {
        this.fromXScale = fromXScale;
        this.toXScale = toXScale;
        this.fromYScale = fromYScale;
        this.toYScale = toYScale;
        this.duration = duration;
    }

    /**
     * The tile keeps its end scale after the animation.
     */
    public Animation createAnimation() {
        // RELATIVE_TO_SELF 0.5 puts the pivot at the view's centre, so the tile grows evenly on
        // all sides.
        ScaleAnimation anim = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        return anim;
    }
}
