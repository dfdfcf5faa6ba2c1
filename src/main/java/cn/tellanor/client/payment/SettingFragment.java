/*
 * Settings screen that adds a UserSetLayout to the layout_item container and registers a focus
 * listener and a click listener on it. refreshData asks that layout to reload its data. Unlike the
 * recharge and password fragments, it inflates a new view and layout on every onCreateView.
 */
package cn.tellanor.client.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.UserSetLayout;
import cn.tellanor.qipo14.R;

public class SettingFragment extends Fragment {

	private View rootView;
	private LinearLayout itemLayout;
	private UserSetLayout userSetLayout;
	private SharedPreferences prefs;
	private UserSettings userInfo;
	/**
	 * Depends on onCreateView having run, since userSetLayout is assigned only there.
	 */
	public void refreshData(){
		userSetLayout.updateData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Private-mode preferences file, opened again on each view creation.
		prefs=getActivity().getSharedPreferences("set_xml_20150730", Context.MODE_PRIVATE);
		rootView = inflater.inflate(R.layout.layout_set, null);
		userInfo=UserSettings.getInstance(getActivity());
		itemLayout=(LinearLayout)rootView.findViewById(R.id.layout_item);
		userSetLayout=new UserSetLayout(getActivity());
		userSetLayout.initListener(new SettingFocusListener(this));
		userSetLayout.initListener(new SettingItemClickListener(this));
		itemLayout.addView(userSetLayout);
		return rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
