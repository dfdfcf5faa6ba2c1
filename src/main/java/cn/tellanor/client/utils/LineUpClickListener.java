/*
 * Click handler that abandons the current line-up and starts again for target. It dismisses the
 * dialog, stops the tip service, and finishes any open LineUpActivity with background mode set. It
 * then leaves the queue and calls joinLineUpOrSelectServer.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.view.View;

import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.service.LineUpTipsServer;

final class LineUpClickListener implements View.OnClickListener {
	
	final GameDialog dialog;
	final Activity activity;
	final String target;
	
	LineUpClickListener(GameDialog dialog, Activity activity, String target){
		this.dialog = dialog;
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UserSettings settings = UserSettings.getInstance(activity);
		int selectServerId = settings.getSelectServer();
		ClientHelper.stopLineUpTipsService(activity);
		LineUpActivity.backgroundMode = true;
		if(null != LineUpActivity.instance){
			LineUpActivity.instance.finish();
		}
		
		// The queue left is the server the tip service recorded; -1 means none was recorded, so
		// the server selected in settings is used.
		int ids[] = {(LineUpTipsServer.serverId==-1)?selectServerId:LineUpTipsServer.serverId};
		GlsConnectionManager.getInstance().leaveQueue(ids);
		ClientHelper.joinLineUpOrSelectServer(activity, target);
	}

	
}
