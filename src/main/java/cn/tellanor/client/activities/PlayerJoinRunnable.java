package cn.tellanor.client.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tellanor.clientcore.GsNotify$BroadcastPlayerChanged$PlayerInfo;

/**
 * Records a player who joined (name and seat) and shows them coming into the player bar.
 */
class PlayerJoinRunnable implements Runnable {
    final GameActivity activity;
    final GsNotify$BroadcastPlayerChanged$PlayerInfo player;

    PlayerJoinRunnable(GameActivity activity, GsNotify$BroadcastPlayerChanged$PlayerInfo player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void run() {
        // Both maps are keyed by account id, so a player who joins again overwrites their old name
        // and seat.
        activity.mPlayMap.put(player.s_AccountID, player.s_NickName);
        activity.mPostionMap.put(player.s_AccountID, player.s_Index);
        // The tag is the boxed account id and is matched with equals. An icon already shown is
        // reused instead of adding a second one.
        View icon = activity.mPlayerLayout.findViewWithTag(player.s_AccountID);
        if (icon == null) {
            icon = addIcon(activity, player.s_AccountID, player.s_NickName);
        }
        icon.startAnimation(activity.mPlayerInAnim);
        showPlayerBar(activity);
    }

    /** Adds a player's name to the player bar, tagged with the account id. */
    static View addIcon(GameActivity activity, int accountId, String nickName) {
        TextView icon = new TextView(activity);
        icon.setText(nickName);
        icon.setTextColor(Color.WHITE);
        icon.setPadding(8, 0, 8, 0);
        // Tagged with an Integer so that join and quit can find this view by account id.
        icon.setTag(accountId);
        activity.mPlayerLayout.addView(icon);
        return icon;
    }

    /** Shows the player bar; mMulitLayoutHandler hides it 5 s after the last change. */
    static void showPlayerBar(GameActivity activity) {
        activity.mMultiPlayLayout.setVisibility(View.VISIBLE);
        // Message 0 is the hide. It is removed first so that only one is ever pending.
        activity.mMulitLayoutHandler.removeMessages(0);
        activity.mMulitLayoutHandler.sendEmptyMessageDelayed(0, 5000);
    }
}
