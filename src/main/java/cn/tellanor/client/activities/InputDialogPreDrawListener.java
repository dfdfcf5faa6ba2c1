package cn.tellanor.client.activities;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Once the text input dialog is laid out, makes its side pictures as tall as its content.
 */
class InputDialogPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GameActivity activity;
    final RelativeLayout content;
    final ImageView left;
    final ImageView right;

    InputDialogPreDrawListener(GameActivity activity, RelativeLayout content, ImageView left, ImageView right) {
        this.activity = activity;
        this.content = content;
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean onPreDraw() {
        content.getViewTreeObserver().removeOnPreDrawListener(this);
        left.getLayoutParams().height = content.getHeight();
        right.getLayoutParams().height = content.getHeight();
        left.requestLayout();
        right.requestLayout();
        return true;
    }
}
