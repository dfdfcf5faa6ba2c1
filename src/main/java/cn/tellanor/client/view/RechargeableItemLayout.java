package cn.tellanor.client.view;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.qipo14.R;

/**
 * One gold recharge choice: a tier (gold and bonus gold) or the field for a custom amount; selection
 * shows as the selected state of its tile.
 */
public class RechargeableItemLayout extends LinearLayout {
    private final View mItemRootLayout;
    private final TextView mGoldTv;
    private final TextView mGiftGoldTv;
    private final EditText mEditText;
    /**
     * Mirrors the root's selected state; change it only through setSelectFlag so the two stay in
     * step.
     */
    private boolean mSelectFlag;

    public RechargeableItemLayout(Activity activity) {
        super(activity);
        View.inflate(activity, R.layout.layout_rechargeable_item, this);
        mItemRootLayout = findViewById(R.id.rechargeable_item_root);
        mGoldTv = (TextView) findViewById(R.id.gold_tv);
        mGiftGoldTv = (TextView) findViewById(R.id.gift_gold_tv);
        mEditText = (EditText) findViewById(R.id.amount_edit);
    }

    /**
     * A tier: its gold, and its bonus gold when there is any.
     */
    public void setData(BonusGoldEntity entity) {
        // The gold count followed by the gold label text.
        mGoldTv.setText(entity.getGold() + getContext().getString(R.string.gold_lab));
        // With zero or negative bonus the gift text is left untouched and keeps whatever the
        // layout gives it.
        if (entity.getBonus_gold() > 0) {
            // The bonus gold fills the format placeholder in gold_gift_lable.
            mGiftGoldTv.setText(String.format(getContext().getString(R.string.gold_gift_lable), entity.getBonus_gold()));
        }
    }

    /**
     * The custom amount: the field replaces the gold text and reports each edit to the watcher.
     */
    public void setData(TextWatcher watcher) {
        mGoldTv.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        // Each call adds another watcher; calling this twice reports every edit twice.
        mEditText.addTextChangedListener(watcher);
    }

    public View getmItemRootLayout() {
        return mItemRootLayout;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public TextView getmGiftGoldTv() {
        return mGiftGoldTv;
    }

    public boolean getSelectFlag() {
        return mSelectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        mSelectFlag = selectFlag;
        mItemRootLayout.setSelected(selectFlag);
    }
}
