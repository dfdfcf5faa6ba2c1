/*
 * Acts as the kick button of the host's seat dialog. It closes the dialog and passes the player
 * record chosen when the dialog was built to the activity's KickPlayer.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;

// 踢人
class KickPlayerClickListener implements View.OnClickListener {
    private final GameDialogItemClickListener itemClick;
    private final GameDialog dialog;
    private final GsNotify$PlayerInfo$OnePlayerInfo playerInfo;
    
    KickPlayerClickListener(GameDialogItemClickListener itemClick, GameDialog dialog, GsNotify$PlayerInfo$OnePlayerInfo playerInfo) {
        super();
        this.itemClick = itemClick;
        this.dialog = dialog;
        this.playerInfo = playerInfo;
    }

    @Override
    public void onClick(View v) {
        // The record is the one captured at construction, not a fresh lookup, so a seat change
        // after the dialog opened is not reflected.
        dialog.dismiss();
        itemClick.activity.KickPlayer(playerInfo);
    }
}
