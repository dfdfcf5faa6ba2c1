/*
 * Routes clicks on settings rows to screens by view id. Server selection goes to
 * SelectServerActivity, version to VersionActivity, the decode row to AdvSetActivity and the TV
 * assistant row to TvHelperActivity. Other ids match no case and do nothing.
 */
package cn.tellanor.client.payment;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.AdvSetActivity;
import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.activities.TvHelperActivity;
import cn.tellanor.client.activities.VersionActivity;
import cn.tellanor.qipo14.R;

class SettingItemClickListener implements android.view.View.OnClickListener{
final SettingFragment fragment;
	
	SettingItemClickListener(SettingFragment frag){
		fragment=frag;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case  R.id.select_server_layout:
		        // Only server selection gets the select_server_after_back extra set to true. The
		        // intent variable declared here is reused by the later cases.
		        Intent intent = new Intent(fragment.getActivity(), SelectServerActivity.class); 
				intent.putExtra("select_server_after_back", true); 
				fragment.startActivity(intent); 
				break; 
			case R.id.version_layout:
				intent = new Intent(fragment.getActivity(), VersionActivity.class);
				fragment.startActivity(intent);
				break;
			case R.id.decode_layout:
				intent = new Intent(fragment.getActivity(), AdvSetActivity.class);
				fragment.startActivity(intent);
				break;
			case R.id.tv_assistant_layout:
				intent = new Intent(fragment.getActivity(), TvHelperActivity.class);
				fragment.startActivity(intent);
				break;
		}
	}

}
