/*
 * Acts as the switch-seat button of the host's seat dialog. It closes the dialog and asks the
 * activity to move to the chosen seat with the host flag set.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

// 请求切换座位
class SwitchPositionClickListener implements View.OnClickListener {
    private final GameDialogItemClickListener itemClick;
    private final GameDialog dialog;
    private final int position;

    SwitchPositionClickListener(GameDialogItemClickListener itemClick, GameDialog dialog, int position) {
        super();
        this.itemClick = itemClick;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The stored value is the list row, which includes the refresh row at 0, so 1 is
        // subtracted. For example, row 3 becomes seat index 2.
        itemClick.activity.switchPlyerPostion(position - 1, true);
    }
}
