package cn.tellanor.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that keeps scrolling as a marquee, also without focus.
 */
public class AnimTextView extends TextView {

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end; marquee scrolling needs the single-line setting
        // above.
        setMarqueeRepeatLimit(-1);
        // A selected text view runs its marquee without focus.
        setSelected(true);
    }
}
