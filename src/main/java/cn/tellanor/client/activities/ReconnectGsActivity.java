/*
 * Shows a reconnect prompt in a dialog layout with a cancel button and a continue button. The
 * continue listener is built once in onCreate from four launch extras: the room flag, the server
 * bandwidth, the room id and a serialized GlobalInfo.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

public class ReconnectGsActivity extends BaseActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside the dialog-styled window does not close it, so the user has to pick one
		// of the two buttons.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.layout_dialog);
		((TextView)findViewById(R.id.title_tv)).setText(R.string.re_connect_gs_continue);
		((TextView)findViewById(R.id.dialog_message)).setText(R.string.re_connect_gs);
		((Button)findViewById(R.id.cancel_btn)).setOnClickListener(new CancelClickListener(this));
		Intent intent=getIntent();
		boolean restartGame=intent.getBooleanExtra("from_room_activity", false);
		int serverBandKbs=intent.getIntExtra("server_band_kbs", 0);
		int roomId=intent.getIntExtra("room_id", 0);
		GlobalInfo newGolbalInfo=(GlobalInfo) intent.getSerializableExtra("GAMEACTIVITY_RECONNECT_GLOBALINFO");
		Button confirmBtn=(Button) findViewById(R.id.ok_btn);
		confirmBtn.setText(R.string.re_connect_gs_continue);
		confirmBtn.setOnClickListener(new ContinueClickListener(this,restartGame,serverBandKbs,roomId,newGolbalInfo));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
