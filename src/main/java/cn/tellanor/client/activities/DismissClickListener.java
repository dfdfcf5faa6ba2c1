/*
 * Closes the dialog it was created with when clicked. GameDialogItemClickListener uses it as the
 * cancel action of the host's seat-management dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

// 取消
class DismissClickListener implements View.OnClickListener {
    private final GameDialogItemClickListener itemClick;
    private final GameDialog dialog;

    DismissClickListener(GameDialogItemClickListener itemClick, GameDialog dialog) {
        super();
        this.itemClick = itemClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
