/*
 * Confirm handler of the host dialog opened by GameDetailCallback. It dismisses the dialog, copies
 * the game held in GameDetailActivity.game into the static GameActivity.m_GameInfo, and asks the
 * GLS connection manager to prepare joining the queue on the selected server with the entered name
 * and password. GameDetailActivity.game must already be set; GameDetailCallback assigns it before
 * showing the dialog.
 */
package cn.tellanor.client.utils;

import cn.tellanor.client.activities.DetailStateHelper;
import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.activities.MainActivityN;

/**
 * Starts joining the game queue once the launch inputs are confirmed.
 *
 */
class GameLaunchListener implements InputCallback{
	
	final GameDetailCallback parent;

	GameLaunchListener(GameDetailCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void onInput(String name, String pwd) {
		ClientHelper.hostDialog.dismiss();
		GameActivity.m_GameInfo.game_id = GameDetailActivity.game.getGame_id();
		GameActivity.m_GameInfo.gamepack_id = GameDetailActivity.game.getSingle_pack_id();
		GameActivity.m_GameInfo.price = GameDetailActivity.game.getCoin();
		GameActivity.m_GameInfo.video_width = GameDetailActivity.game.getDef_video_width();
		GameActivity.m_GameInfo.video_height = GameDetailActivity.game.getDef_video_height();
		GameActivity.m_GameInfo.low_bitrate = GameDetailActivity.game.getLow_bitrate();
		GameActivity.m_GameInfo.mid_bitrate = GameDetailActivity.game.getMid_bitrate();
		GameActivity.m_GameInfo.high_bitrate = GameDetailActivity.game.getHigh_bitrate();
		GameActivity.m_GameInfo.max_player = GameDetailActivity.game.getMax_player();
		GameActivity.m_GameInfo.gameName = GameDetailActivity.game.getGame_name();
		GameActivity.m_GameInfo.gameType = GameDetailActivity.game.getCategory();
		GameActivity.m_GameInfo.login_token = UserSettings.getInstance(parent.activity).getLoginTokenAfterSync();
		// Payment type 1 and save and serial ids of -1 are fixed for this launch path.
		GameActivity.m_GameInfo.payment_type = 1;
		GameActivity.m_GameInfo.save_id = -1;
		GameActivity.m_GameInfo.serial_id = -1;
		GameActivity.loadConfig(parent.activity);
		GameActivity.m_GameInfo.ver = AppInfo2.getVersionCode(parent.activity);//当前APP版本号	
		GameActivity.m_GameInfo.save_id = -1;
		GameActivity.m_GameInfo.serial_id = -1;
		GameActivity.loadConfig(parent.activity);
		// game_mode is written after the last loadConfig call, so the value 4 holds whatever that
		// call assigns.
		GameActivity.m_GameInfo.game_mode = 4;
		int clientver = AppInfo2.getVersionCode(parent.activity);//当前APP版本号
		UserSettings settings = UserSettings.getInstance(parent.activity);
		GlsConnectionManager glsClient = GlsConnectionManager
				.getInstance();
		int selectServerId = settings.getSelectServer();
		// The queue request names just one server, the one selected in settings.
		int ids[] = { selectServerId};
		
		glsClient.prepareJoinQueue(GameActivity.m_GameInfo.gameName, ids, GameActivity.m_GameInfo.game_id, GameActivity.m_GameInfo.gamepack_id,
				GameActivity.m_GameInfo.getGameMode(), GameActivity.m_GameInfo.getGamePayment(), clientver, -1, -1,
				settings, new DetailStateHelper(parent.activity), parent.activity, false, name, pwd);
		// joiningQueue is raised as soon as the request is issued, not when the queue confirms it.
		MainActivityN.joiningQueue=true;
	}

}
