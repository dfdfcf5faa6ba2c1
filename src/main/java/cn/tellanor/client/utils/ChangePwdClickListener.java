/*
 * Serves as both the button's click handler and the password dialog's callback. onClick opens
 * exactly one dialog: master when isMaster is false, adv when the VIP has expired, otherwise a new
 * password dialog stored in pwdDialog. onPassword depends on that field, so it must only follow a
 * click that opened the password dialog.
 */
package cn.tellanor.client.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Room manager's change-password button: the not-master notice for others, the VIP notice for
 * users without VIP, else the set-room-password dialog, whose result is shown in the manager.
 */
final class ChangePwdClickListener implements View.OnClickListener, RoomPwdCallback {
	final GameDialog dialog;
	final boolean isMaster;
	final UserSettings userSettings;
	final StringBuilder tempSb;
	final ImageView lockIcon;
	final LinearLayout pwdLayout;
	final TextView noPwdTv;
	final GameDialog adv;
	final GameDialog master;
	GameDialog pwdDialog;

	ChangePwdClickListener(GameDialog dialog, boolean isMaster, UserSettings userSettings, StringBuilder tempSb,
			ImageView lockIcon, LinearLayout pwdLayout, TextView noPwdTv, GameDialog adv, GameDialog master) {
		this.dialog = dialog;
		this.isMaster = isMaster;
		this.userSettings = userSettings;
		this.tempSb = tempSb;
		this.lockIcon = lockIcon;
		this.pwdLayout = pwdLayout;
		this.noPwdTv = noPwdTv;
		this.adv = adv;
		this.master = master;
	}

	@Override
	public void onClick(View v) {
		if (!isMaster) {
			master.show();
		} else if (userSettings.isVipExpire()) {
			adv.show();
		} else {
			pwdDialog = new GameDialog(dialog.context);
			pwdDialog.showSetRoomPassword(tempSb, this);
			pwdDialog.show();
		}
	}

	@Override
	public void onPassword(String pwd) {
		pwdDialog.dismiss();
		tempSb.setLength(0);
		// The shared tempSb is overwritten, not appended to, so the manager sees only the newest
		// password.
		tempSb.append(pwd);
		PwdKeyClickListener.showPassword(pwdLayout, pwd);
		// An empty password means no lock: "" hides the key layout and the lock icon and shows
		// noPwdTv, while "1234" does the reverse.
		boolean locked = pwd.length() > 0;
		pwdLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
		noPwdTv.setVisibility(locked ? View.GONE : View.VISIBLE);
		lockIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
	}
}
