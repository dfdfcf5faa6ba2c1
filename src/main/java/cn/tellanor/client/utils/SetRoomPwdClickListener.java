/*
 * Connects the create-room dialog to a newly built password dialog. A click builds and shows the
 * password dialog with this listener as its callback. onPassword then writes the result back into
 * the buffer the create-room dialog shares.
 */
package cn.tellanor.client.utils;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opens the set-room-password dialog from the create-room dialog; the finished password goes into
 * the shared buffer and its keys are shown in the key layout.
 */
final class SetRoomPwdClickListener implements View.OnClickListener, RoomPwdCallback {
	final GameDialog dialog;
	final UserSettings userSettings;
	final StringBuilder pwd;
	final LinearLayout keyLayout;
	final Button setPwdBtn;
	final TextView tips;
	final LinearLayout keyTipsLayout;
	final Button createBtn;
	/**
	 * Set on each click and used by onPassword to close the dialog that delivered the password; it
	 * is null until the first click.
	 */
	GameDialog pwdDialog;

	SetRoomPwdClickListener(GameDialog dialog, UserSettings userSettings, StringBuilder pwd, LinearLayout keyLayout,
			Button setPwdBtn, TextView tips, LinearLayout keyTipsLayout, Button createBtn) {
		this.dialog = dialog;
		this.userSettings = userSettings;
		this.pwd = pwd;
		this.keyLayout = keyLayout;
		this.setPwdBtn = setPwdBtn;
		this.tips = tips;
		this.keyTipsLayout = keyTipsLayout;
		this.createBtn = createBtn;
	}

	@Override
	public void onClick(View v) {
		pwdDialog = new GameDialog(dialog.context);
		pwdDialog.showSetRoomPassword(pwd, this);
		pwdDialog.show();
	}

	@Override
	public void onPassword(String password) {
		pwdDialog.dismiss();
		// The buffer is emptied before appending so it holds only the new password; the same
		// StringBuilder is shared, so it is refilled rather than replaced.
		pwd.setLength(0);
		pwd.append(password);
		PwdKeyClickListener.showPassword(keyLayout, password);
		createBtn.requestFocus();
	}
}
