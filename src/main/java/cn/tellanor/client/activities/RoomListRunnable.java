/*
 * Takes a room list from the lobby and redraws the room screen with it. It copies the rooms, sorts
 * them with the screen's comparator and gives them to the grid adapter. It then shows either the
 * empty page or the grid, and stops the refresh spinner and the loading dialog.
 */
package cn.tellanor.client.activities;

import android.view.View;

import com.tellanor.clientcore.GlsNotify.GlsRoomList;
import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Shows the rooms the lobby sent, or the empty page when there are none.
 */
class RoomListRunnable implements Runnable {
    final RoomActivity activity;
    final GlsRoomList list;

    RoomListRunnable(RoomActivity roomActivity, GlsRoomList list) {
        this.activity = roomActivity;
        this.list = list;
    }

    @Override
    public void run() {
        // Copying keeps the sort from reordering the lobby message's own array.
        activity.rooms = new ArrayList<Room>(Arrays.asList(list.s_Rooms));
        Collections.sort(activity.rooms, activity.roomComparator);
        activity.roomAdapter.setmData(activity.rooms);
        boolean empty = activity.rooms.isEmpty();
        activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.refreshLayout.setRefreshing(false);
        activity.loadingDialog.hideLoading();
    }
}
