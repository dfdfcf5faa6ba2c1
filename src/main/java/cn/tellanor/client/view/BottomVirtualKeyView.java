/*
 * Builds three hint labels in code, centred in a horizontal row in LB, RB, X order. The setters
 * switch each label between VISIBLE and GONE, and the X label's text can be replaced with an
 * action description.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom bar of gamepad key hints (LB, RB, X with its action text); each hint can be shown or hidden.
 */
public class BottomVirtualKeyView extends LinearLayout {
    private final TextView lbTv;
    private final TextView rbTv;
    private final TextView xTv;

    public BottomVirtualKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        lbTv = addTip("LB");
        rbTv = addTip("RB");
        xTv = addTip("X");
    }

    private TextView addTip(String key) {
        TextView tv = new TextView(getContext());
        tv.setText(key);
        // The padding is in raw pixels, not dp, so the space is 24 px on each side whatever the
        // density.
        tv.setPadding(24, 0, 24, 0);
        addView(tv);
        return tv;
    }

    public void setLBVisibility(boolean visible) {
        // GONE, not INVISIBLE, lets the remaining hints close up and stay centred.
        lbTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRBVisibility(boolean visible) {
        rbTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setXVisibility(boolean visible) {
        xTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setXtipsTv(String tips) {
        // Replaces the whole text but keeps the X prefix; for example, Chat shows as X followed by
        // two spaces and Chat.
        xTv.setText("X  " + tips);
    }
}
