/*
 * Unlike KickPlayerClickListener, which hands the whole player record to the activity's
 * KickPlayer, this listener calls the stream session directly. The account id it uses is read from
 * the record captured when the dialog was built.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;

/**
 * Confirms a kick: closes the dialog, then kicks the player by account id through
 * mStartGameUtils1.
 */
class KickConfirmListener implements View.OnClickListener {
    private final GameActivity activity;
    private final GameDialog dialog;
    private final GsNotify$PlayerInfo$OnePlayerInfo playerInfo;
    
    KickConfirmListener(GameActivity activity, GameDialog dialog, GsNotify$PlayerInfo$OnePlayerInfo playerInfo) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.playerInfo = playerInfo;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the kick call, so it closes even if that call throws.
        dialog.dismiss();
        activity.mStartGameUtils1.kick(playerInfo.s_AccountID);
    }
}
