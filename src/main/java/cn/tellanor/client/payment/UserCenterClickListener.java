/*
 * Routes clicks from the user center rows. The name row opens the nickname dialog, and the
 * security, device and VIP rows start SecurityCenterActivity, DeviceListActivity and
 * BuyVipActivity.
 */
package cn.tellanor.client.payment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.activities.DeviceListActivity;
import cn.tellanor.client.activities.SecurityCenterActivity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.qipo14.R;

class UserCenterClickListener implements OnClickListener {
	final UserCenterFragment fragment;

	UserCenterClickListener(UserCenterFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		// View IDs that are not listed here are ignored, since the switch has no default branch.
		switch (v.getId()) {
		case R.id.user_name_layout:
			// Nickname editing is unavailable when isGalaChannel is true.
			if (!ClientHelper.isGalaChannel(fragment.getActivity())) {
				fragment.showNickDialog();
			}
			break;
		case R.id.secury_layout:
			fragment.startActivity(new Intent(fragment.getActivity(), SecurityCenterActivity.class));
			break;
		case R.id.device_layout:
			fragment.startActivity(new Intent(fragment.getActivity(), DeviceListActivity.class));
			break;
		case R.id.vip_privilege_layout:
			fragment.startActivity(new Intent(fragment.getActivity(), BuyVipActivity.class));
			break;
		}
	}
}
