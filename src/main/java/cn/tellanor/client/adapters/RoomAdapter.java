package cn.tellanor.client.adapters;

import android.content.Context;
import android.widget.TextView;

import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

/**
 * Open game rooms: name, then game, players out of seats and region.
 */
public class RoomAdapter extends TwoLineAdapter<Room> {

	public RoomAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(int position, Room item, TextView first, TextView second) {
		first.setText(item.s_RoomBaseInfo.s_RoomName);
		// Seats show as users present over s_MaxUsers, for example "3/4". None of the nested
		// objects may be null.
		second.setText(item.s_RoomGame.s_GameName + "  " + item.s_Users.length + "/" + item.s_RoomGame.s_MaxUsers + "  " + item.s_RoomRegion.s_RegionName);
	}
}
