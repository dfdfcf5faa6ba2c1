/*
 * Keeps the focus highlight of the two dialog lists in step. When either list gains focus, its
 * adapter is marked focused and the other adapter is cleared. Each adapter may be null and is
 * skipped in that case.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.qipo14.R;

class DialogFocusChangeListener implements View.OnFocusChangeListener {

    private final GameActivity activity;
    
    DialogFocusChangeListener(GameActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Loss of focus is ignored, because the view that gains focus flips both flags itself.
        if (hasFocus) {
            if (v.getId() == R.id.dialog_listview) {
                if (activity.mListDialogAdapter != null) {
                    activity.mListDialogAdapter.setIsFocuse(true);
                }
                if (activity.mSecondDialogAdapter != null) {
                    activity.mSecondDialogAdapter.setIsFocuse(false);
                }
            } else if (v.getId() == R.id.second_listview) {
                if (activity.mListDialogAdapter != null) {
                    activity.mListDialogAdapter.setIsFocuse(false);
                }
                if (activity.mSecondDialogAdapter != null) {
                    activity.mSecondDialogAdapter.setIsFocuse(true);
                }
            }
        }
    }

}
