package cn.tellanor.client.activities;

import android.content.Intent;
import android.widget.Toast;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify.GlsJoinRoomResult;

/**
 * Starts the game of the joined room, with the bandwidth measured for its region, or tells
 * why the join failed.
 */
class JoinResultRunnable implements Runnable {
    final RoomActivity activity;
    final GlsJoinRoomResult result;

    JoinResultRunnable(RoomActivity roomActivity, GlsJoinRoomResult result) {
        this.activity = roomActivity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.loadingDialog.hideLoading();
        if (result.s_Code != 0) {
            MessageToast.makeText(activity, String.format(activity.getString(R.string.error_tips),
                    activity.getString(R.string.join_room_lab), result.s_Code), Toast.LENGTH_LONG).show();
            return;
        }
        ServerEntity server = RoomActivity.serverCache.get(activity.selectedRoom.s_RoomRegion.s_RegionID);
        GameActivity.m_GameInfo.gameName = activity.selectedRoom.s_RoomGame.s_GameName;
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("from_room_activity", true);
        intent.putExtra("server_band_kbs", server != null ? server.getBandKbps() : 0);
        intent.putExtra("room_id", result.s_RoomID);
        activity.startActivity(intent);
    }
}
