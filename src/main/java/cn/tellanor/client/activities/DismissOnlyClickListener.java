/*
 * Closes the given dialog when clicked and does nothing else. The activity reference is stored but
 * this click does not use it.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

// 只是取消
class DismissOnlyClickListener implements View.OnClickListener {
    private final GameActivity activity;
    private final GameDialog dialog;
    
    DismissOnlyClickListener(GameActivity activity, GameDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
