/*
 * Settings panel that inflates the settings layout, wires each of four tiles to itself for clicks
 * and focus, and shows the installed version. Clicks are passed on only to a listener given
 * through initListener(OnClickListener), and focus changes likewise; focus changes also animate
 * the tile, growing it on focus and shrinking it back on blur. Listeners are read when the event
 * arrives, so ones set after construction still apply.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.qipo14.R;

/**
 * Settings tiles (server, version, decoding, TV assistant): zoom on focus and hand clicks and focus
 * changes to the listeners set by the fragment.
 */
public class UserSetLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, ShadowCallBack {
    /**
     * Every id must exist in layout_user_set, because initView calls methods on each lookup result
     * without a null check.
     */
    private static final int[] ITEM_IDS = {R.id.select_server_layout, R.id.version_layout, R.id.decode_layout,
            R.id.tv_assistant_layout};

    /**
     * One effect shared by all tiles; it is reconfigured just before each animation is created.
     */
    private final ScaleAnimEffect animEffect = new ScaleAnimEffect();
    private OnClickListener onClickListener;
    private OnFocusChangeListener onFocusChangeListener;
    private TextView versionTv;

    public UserSetLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null parent and added with addView's default params, so the views below
        // are found as children of this layout.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_user_set, null));
        // Must follow the addView call, since initView looks up the tiles and the version text
        // inside the inflated view.
        initView();
    }

    @Override
    public void initView() {
        for (int id : ITEM_IDS) {
            View item = findViewById(id);
            item.setOnClickListener(this);
            item.setOnFocusChangeListener(this);
        }
        versionTv = (TextView) findViewById(R.id.version_tv);
        updateData();
    }

    @Override
    public void initListener() {
    }

    /**
     * Overloads beside the empty interface method; each call replaces the earlier listener of the
     * same kind.
     */
    public void initListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void initListener(OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    /**
     * Shows the installed version on the version tile.
     */
    @Override
    public void updateData() {
        versionTv.setText(AppInfo2.getVersionName(getContext()));
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener has been set.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
        // 1.105 is the focused scale: gaining focus animates from 1.0 to 1.105 over 100 ms, and
        // losing it runs the same animation in reverse.
        float from = hasFocus ? 1.0f : 1.105f;
        float to = hasFocus ? 1.105f : 1.0f;
        animEffect.setAttributs(from, to, from, to, 100);
        v.startAnimation(animEffect.createAnimation());
    }
}
