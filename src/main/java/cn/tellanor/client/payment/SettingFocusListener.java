/*
 * Focus listener registered on the settings layout; it holds the fragment but ignores every focus
 * change.
 */
package cn.tellanor.client.payment;

import android.view.View;

class SettingFocusListener implements android.view.View.OnFocusChangeListener{
final SettingFragment fragment;
	
	SettingFocusListener(SettingFragment frag){
		fragment=frag;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
