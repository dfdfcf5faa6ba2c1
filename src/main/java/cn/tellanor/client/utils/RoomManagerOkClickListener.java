package cn.tellanor.client.utils;

import android.view.View;
import android.widget.EditText;

/** Room manager's OK: the room master's name and password go to the callback; others get the not-master notice. */
final class RoomManagerOkClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final boolean isMaster;
	final RoomInfoCallback callback;
	final EditText roomName;
	final StringBuilder tempSb;
	final GameDialog master;

	RoomManagerOkClickListener(GameDialog dialog, boolean isMaster, RoomInfoCallback callback, EditText roomName,
			StringBuilder tempSb, GameDialog master) {
		this.dialog = dialog;
		this.isMaster = isMaster;
		this.callback = callback;
		this.roomName = roomName;
		this.tempSb = tempSb;
		this.master = master;
	}

	@Override
	public void onClick(View v) {
		// Dismissed in both cases, so a non-master sees only the not-master notice.
		dialog.dismiss();
		if (isMaster) {
			// The name and the buffer are read at the click, so edits up to OK count.
			callback.onRoomInfo(roomName.getText().toString(), tempSb.toString());
		} else {
			master.show();
		}
	}
}
