/*
 * Shows one game's detail page and turns a start, trial, buy or host request into a queued game
 * session. onCreate builds dialogs and popups and then calls initViews. Each onResume calls
 * refreshGameInfo, which posts a game_info request handled by GameDetailResponseCallback, and
 * bindGameInfo fills the views from the static game and decides which buttons are visible or
 * enabled. Start requests pass through checkServerThenStart or startGame, tryStartGame,
 * requestLastSave and launchGame, which copy game fields into the shared GameActivity.m_GameInfo
 * before startGameSession hands them to GlsConnectionManager. WelcomeBaseActivity.isUpdating
 * switches many branches between two button layouts and two sets of payment rules.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.GameDetailImageAdapter;
import cn.tellanor.client.adapters.SingleGameBtnAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.GameDetailEntity;
import cn.tellanor.client.entity.GamePadInfo;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.AppManager;
import cn.tellanor.client.utils.AppUtils;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.ListPopupHelper;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.NetworkType;
import cn.tellanor.client.utils.SinglegameHelpDialog;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * game detail page
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
		View.OnTouchListener {

	/**
	 * Per-user settings fetched in onCreate. They supply the login token, device id, coin and gold
	 * balances, level, VIP state and the chosen server for the checks and requests below.
	 */
	UserSettings session;
	/**
	 * game detail info;
	 */
	public static GameDetailEntity game = null;
	/**
	 * Popup for the reselect-server button. It is created in onCreate and replaced in bindGameInfo
	 * when isUpdating, where its items depend on whether saves are enabled.
	 */
	ListPopupHelper singleGameMenu;

	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Looked up only when isUpdating. While it is visible, the next click or key just hides it,
	 * which is why onClick and handleKeyEvent check it before anything else.
	 */
	ImageView helpMaskView;
	/**
	 * Created lazily on the first showOrStartGame(true) and reused on later calls.
	 */
	GameDialog reselectDialog;
	private Drawable vipIcon;
	SingleGameBtnAdapter singleGameAdapter;
	/**
	 * setupBuyButton sets this to null when the charge point list is empty; onClick then shows a
	 * no-charge-point tip instead of the popup.
	 */
	ListPopupHelper chargePopup;
	private boolean hasLoaded = false;
	/**
	 * Shown on Back only for a direct launch that does not take the gala channel path.
	 */
	GameDialog quitDialog;
	private Button startGameBtn, freeBtn, buySingleBtn, saveManagerBtn, moreBtn;
	Button buyBtn, joinRoomBtn, reselectServerBtn;

	/**
	 * 按键标记
	 */
	private int pressedKeys = 0;
	/**
	 * True when the intent or saved state says so, or when launchMode is 3 or 4. It raises the
	 * game mode to at least 3 and changes the start button's text.
	 */
	boolean isHost = false;
	/**
	 * 记录进入详情页的启动模式,
	 * <ul>
	 * <li>1 - 普通单机
	 * <li>2 - 普通单机无存档
	 * <li>3 - 主机
	 * <li>4 - 主机无存档
	 * <li>-1 - 普通启动,可以根据用户操作来决定启动模式
	 */
	private int launchMode = -1;
	/**
	 * GamePad
	 */
	private boolean gamepadAttached = false;
	/**
	 * Right-hand drawables for the save button: a dot when saves are on sale, otherwise the
	 * transparent one. transparentDrawable also fills the left slot of the save, reselect and join
	 * buttons.
	 */
	private Drawable newMsgDrawable = null, transparentDrawable = null;
	/**
	 * Set by any touch. Once it is true, launchGame no longer offers the gamepad hint dialog.
	 */
	private boolean touched = false;
	private LinearLayout textContentLayout, buttonLayout;
	/**
	 * hintDialog asks the user to check the gamepad before a launch. buyVipDialog1 is offered when
	 * a VIP game is tried for free with an expired VIP.
	 */
	private GameDialog hintDialog, buyVipDialog1;
	/**
	 * An extra condition that must hold for launchGame to show hintDialog.
	 */
	boolean canShowHint = true;

	private ImageView titlePicView;
	private TextView coinText,  categoryText, saveEnableText, maxPlayerText, nameText, descText, deadTimeText,buyModeText;
	private Gallery imageGallery;
	/**
	 * Loads the control and title pictures by URL in bindGameInfo. It is created in initViews, so
	 * bindGameInfo must run after initViews.
	 */
	private FinalBitmap bitmapLoader;
	GameDetailImageAdapter imageAdapter;
	private DetailStateHelper stateHelper;
	/**
	 * Stored before it runs on the first requestReport, so the report is sent at most once per
	 * activity instance, even if that request fails.
	 */
	private HttpTask reportTask;
	private ScrollView detailScroll;
	private Drawable buyTimeDrawable;
	GameDialog purchaseDialog;
	GameDialog freeDialog;
	ListPopupHelper hostMenuPopup;
	/**
	 * Game id string from the intent or saved state. A null id skips the refresh request, and
	 * startGameSession parses it with Integer.parseInt, so a non-numeric value throws there.
	 */
	private String gameId;
	/**
	 * Set by updateNetworkType. When true and the 3G tip has not been suppressed, starting or
	 * trying a game first shows the mobile-data dialog.
	 */
	private boolean isMobileNetwork = false;
	public NetworkType networkType;
	GameDialog buyVipDialog2;
	SinglegameHelpDialog tipsDialog;
	/**
	 * Passed to GlsConnectionManager.prepareJoinQueue in startGameSession.
	 */
	private DetailStateHelper detailHelper;

	/**
	 * Last step before queueing. It sends the one-time report and may stop to show the gamepad
	 * hint. Otherwise it copies the game's id, pack, price, video size, bitrates, player count,
	 * name and category, plus a freshly synced login token, into GameActivity.m_GameInfo and sets
	 * game_mode. If a queue-tips service is already running, it either reopens the queue page or
	 * asks about switching games; otherwise startGameSession joins the queue.
	 */
	void launchGame(int mode, boolean isRoom, String roomId, String roomPass, boolean isHost) {
		requestReport();
		if (WelcomeBaseActivity.isUpdating) {
			DebugLog.log("show==>" + (!hasGamePadConnected() && !touched && hintDialog != null && !hintDialog.isShowing() && canShowHint));
			// The hint appears only in the isUpdating layout, when no gamepad is known, the screen
			// has not been touched and the dialog is not already up. The method then returns
			// without launching, so the user must start again.
			if (!hasGamePadConnected() && !touched &&
					hintDialog != null && !hintDialog.isShowing() && canShowHint) {
				hintDialog.show();
				return;
			}
		}
		// Host modes are 3 and 4, so a host request never runs in mode 1 or 2; for example, mode 1
		// becomes 3.
		if (isHost && mode < 3)
			mode = 3;

		GameActivity.m_GameInfo.game_id = game.getGame_id();
		GameActivity.m_GameInfo.gamepack_id = game.getSingle_pack_id();
		GameActivity.m_GameInfo.price = game.getCoin();

		GameActivity.m_GameInfo.video_width = game.getDef_video_width();
		GameActivity.m_GameInfo.video_height = game.getDef_video_height();
		GameActivity.m_GameInfo.low_bitrate = game.getLow_bitrate();
		GameActivity.m_GameInfo.mid_bitrate = game.getMid_bitrate();
		GameActivity.m_GameInfo.high_bitrate = game.getHigh_bitrate();
		GameActivity.m_GameInfo.max_player = game.getMax_player();
		GameActivity.m_GameInfo.gameName = game.getGame_name();
		GameActivity.m_GameInfo.gameType = game.getCategory();

		GameActivity.m_GameInfo.login_token = session.getLoginTokenAfterSync();

		// Games without saves use the no-save variants and override the adjustment above: a host
		// gets 4 and anyone else gets 2.
		if (game.getSave_enabled() != 1) {
			if (isHost)
				mode = 4;
			else
				mode = 2;
		}

		GameActivity.loadConfig(this);

		GameActivity.m_GameInfo.game_mode = mode;

		DebugLog.log("GameActivity.m_GameInfo.game_mode==>" + GameActivity.m_GameInfo.game_mode);
		// A running queue-tips service means a queue is already in progress. LineUpActivity.gameId
		// tells which game it is for.
		if (ClientHelper.isServiceRunning(this, "cn.tellanor.client.service.LineUpTipsServer")) {

			// For the same game, the existing queue page is reopened instead of calling
			// startGameSession.
			if (LineUpActivity.gameId == game.getGame_id()) {
				// 跳转至排队页面
				startActivity(new Intent(this, LineUpActivity.class));
			} else {
				// 弹出询问用户的对话框
				final GameDialog changeGameDialog = new GameDialog(this);
				// The dialog names the game already queued and offers three choices: change to
				// this game, queue again, or cancel.
				String content = String.format(getString(R.string.change_game_dialog_content),
						LineUpActivity.gameName);
				changeGameDialog.showTwoButtonDefault(getString(R.string.change_game), content,
						new ChangeGameOkListener(this, changeGameDialog), getString(R.string.relineup_btn),
						new ChangeGameRelineupListener(this, changeGameDialog), getString(R.string.cancel));
				changeGameDialog.show();
			}
		} else {
			startGameSession(isRoom, roomId, roomPass);
		}
	}

	/**
	 * Builds the buy prompt for one charge point and shows it; nothing happens when the game has
	 * no charge point list. The coin and gold choices go to ChargeCoinClickListener and
	 * ChargeGoldClickListener with the same entity.
	 */
	void showPurchaseDialog(ChargePointsEntity entity) {
		if (game.getChargepoints() != null) {
			int buyDay = 1;

			if (entity.getDeadline_time_increase() == 86400L) {// 一天
				buyDay = 1;
			} else if (entity.getDeadline_time_increase() == 604800L) {// 一周
				buyDay = 7;
			} else if (entity.getDeadline_time_increase() == 2678400L) {// 一个月
				buyDay = 31;
			}

			String content = String.format(getString(R.string.buy_game_dialog_tips), buyDay, entity.getCoin(),
					session.getGiftCoin());
			if (buyDay <= 3)// <=3天时,显示这个
				content = String.format(getString(R.string.buy_game_dialog_tips2), buyDay * 24, entity.getCoin(),
						session.getGiftCoin());

			purchaseDialog.showBuyPrompt(game.getGame_name(), game.getDeadline_time(), game.getExpired() == 1,
					entity, new ChargeCoinClickListener(this, entity),
					new ChargeGoldClickListener(this, entity));

			purchaseDialog.show();

		}
	}

	/**
	 * Checks the balance for the chosen currency locally and opens the balance dialog, stopping
	 * there, when it is short. Otherwise it posts a purchase request whose reply goes to
	 * BuyResultCallback. A null game or entity does nothing. The test is strictly less-than: a
	 * cost of 50 with 40 gift coins opens the dialog, while 50 gift coins proceeds.
	 */
	void purchaseChargePoint(ChargePointsEntity entity, boolean isCoin) {
		int giftCoin = session.getGiftCoin();
		if (game != null && entity != null) {
			if (isCoin) {
				if (giftCoin < entity.getCoin()) {
					ClientHelper.showBalanceDialog(GameDetailActivity.this, isCoin);
					return;
				}
			} else {
				if (session.getGold() < entity.getGold()) {
					ClientHelper.showBalanceDialog(GameDetailActivity.this, isCoin);
					return;
				}
			}
			AjaxParams params = new AjaxParams();
			params.put("a", "purchase");
			params.put("m", "money");
			params.put("logintoken", session.getLoginTokenAfterSync());
			params.put("deviceid", session.getUuid());
			params.put("chargepointid", entity.getChargepoint_id() + "");
			// Tells the server which balance to charge, matching the check above.
			params.put("money", isCoin ? "coin" : "gold");
			HttpTask task = new HttpTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, true,
					new BuyResultCallback(this, entity));
			task.execute();
		}

	}

	/**
	 * Starts only when the server flag is 2, a server other than -999 is stored and the IP has not
	 * changed. Otherwise it toasts the reason and opens SelectServerActivity with
	 * select_server_after_back. On mobile data the 3G dialog comes first unless suppressed, and
	 * StartGameWarningCallback carries showDialog forward. onClick passes isHost as showDialog.
	 */
	void checkServerThenStart(boolean showDialog) {
		if (UserSettings.getInstance(GameDetailActivity.this).getSelectServerFlag() == 2
				&& UserSettings.getInstance(GameDetailActivity.this).getSelectServer() != -999
				&& !UserSettings.getInstance(GameDetailActivity.this).isIpChange()) {
			if (isMobileNetwork && !ClientHelper.use3gTipsSuppressed)
				ClientHelper.show3gDialog(GameDetailActivity.this, new StartGameWarningCallback(this, showDialog));
			else
				showOrStartGame(showDialog);
		} else {
			if (UserSettings.getInstance(GameDetailActivity.this).isIpChange()) {
				MessageToast.makeText(GameDetailActivity.this, R.string.ip_change_reselect_server, Toast.LENGTH_LONG).show();
			} else {
				// Flag 1 gets the server-break text; any other flag gets the not-selected text.
				MessageToast.makeText(
						GameDetailActivity.this,
						UserSettings.getInstance(GameDetailActivity.this).getSelectServerFlag() == 1 ? R.string.select_server_break
								: R.string.not_select_server_tips, Toast.LENGTH_LONG).show();
			}
			Intent intent = new Intent(GameDetailActivity.this, SelectServerActivity.class);
			intent.putExtra("select_server_after_back", true);
			startActivity(intent);
		}

	}

	/**
	 * Joins the queue for the selected server. It passes this app's version code, the parsed
	 * gameId, the pack id, and the mode, payment and save ids already in GameActivity.m_GameInfo.
	 * It must follow launchGame so those shared fields hold this game's values.
	 */
	final void startGameSession(boolean isRoom, String roomId, String roomPass) {

		int version = AppInfo2.getVersionCode(this);

		// A one-element list holding the single server stored in settings.
		int[] serverIDList = new int[] { session.getSelectServer() };

		DebugLog.log("GameActivity.m_GameInfo.getGameMode()==>" + GameActivity.m_GameInfo.getGameMode().toString()
				+ "--" + GameActivity.m_GameInfo.game_mode);

		GlsConnectionManager.getInstance().prepareJoinQueue(GameDetailActivity.game.getGame_name(), serverIDList,
				Integer.parseInt(gameId), GameDetailActivity.game.getGamepack_id(), GameActivity.m_GameInfo.getGameMode(),
				GameActivity.m_GameInfo.getGamePayment(), version, GameActivity.m_GameInfo.save_id,
				GameActivity.m_GameInfo.serial_id, session, detailHelper, GameDetailActivity.this, isRoom, roomId, roomPass);
	}

	final void tryStartGame(boolean isRoom, String roomId, String roomPass, boolean isHost) {

		// A game whose level is above the user's is refused with a toast, except in the isUpdating
		// branch, where no level check is made; level 99 means any level, as in the game list.
		if (game != null && game.getLevel() > session.getLevel() && game.getLevel() != 99 && !WelcomeBaseActivity.isUpdating) {
			String criticalString = getString(R.string.level_short);
			// The duration argument 1 is Toast.LENGTH_LONG's value.
			MessageToast toast = MessageToast.makeText(this, criticalString, 1);
			toast.setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, 0);
			toast.show();
		} else {
			// Games with saves enabled fetch the last save first, and LastSaveCallback continues
			// the start. Other games call startGame with mode 2 and trial off. A null game does
			// nothing.
			if (game != null) {
				if (game.getSave_enabled() == 1) {
					requestLastSave(false, isRoom, roomId, roomPass, isHost);
				} else {
					startGame(2, false, isRoom, roomId, roomPass, isHost);
				}
			}
		}
	}

	/**
	 * Shared by onKeyDown and onKeyUp; it returns true when the event is consumed here. KeyMapper
	 * maps the event to a gamepad key, and keyMap turns that key into a bit flag. A visible help
	 * mask is hidden first. Menu, or flag 16 when isUpdating, opens the tips dialog. Every other
	 * key updates the pressed flags and handles Back and flag 32768 on release.
	 */
	private boolean handleKeyEvent(int keyCode, KeyEvent event) {
		boolean handled = true;
		int gamePadKey = KeyMapper.mapKey(event, this);
		int gamePadKeyFlag = KeyMapper.keyMap.get(gamePadKey);
		int action = event.getAction();
		if (helpMaskView != null && helpMaskView.getVisibility() == View.VISIBLE) {
			helpMaskView.setVisibility(View.GONE);

		} else if (keyCode == KeyEvent.KEYCODE_MENU || (gamePadKeyFlag == 16 && WelcomeBaseActivity.isUpdating)) {
			// 菜单键
			if (tipsDialog != null && !tipsDialog.isShowing()) {
				tipsDialog.show();
			}

		} else {
			if (action == KeyEvent.ACTION_UP) {
				// 组合键按下期间松开按键时清除其标记
				if ((pressedKeys & 0x100) != 0 || (pressedKeys & 0x200) != 0) {
					// A release clears its flag only while bit 0x100 or 0x200 is held. For
					// example, pressedKeys 0x104 with flag 4 released leaves 0x100.
					pressedKeys &= ~gamePadKeyFlag;
				}

				// Back on a direct launch through the gala channel returns to MainActivityN. Other
				// direct launches ask before quitting, and normal launches just finish.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (WelcomeActivity.isDirectLaunch && ClientHelper.isGalaChannel(this)) {
						Intent intent = new Intent(this, MainActivityN.class);
						startActivity(intent);
						finish();
					} else if (WelcomeActivity.isDirectLaunch) {
						if (!quitDialog.isShowing() && !isFinishing()) {
							quitDialog.show();
						}
					} else {
						finish();
					}
					return true;
				}
				// On release, flag 32768 opens more games when isUpdating; otherwise it broadcasts
				// the conversion action and closes. Its key-down is swallowed below, so only the
				// release acts.
				if (gamePadKeyFlag == 32768) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (WelcomeBaseActivity.isUpdating) {
							startActivity(new Intent(this, MoreGameActivity.class));
						} else {
							sendBroadcast(new Intent("cn.tellanor.to_conversion"));
							finish();
						}
					}
					return true;
				}
			} else {
				if (gamePadKeyFlag == 32768) {
					return true;
				}
				// Key-down records the key's flag in the mask.
				pressedKeys |= gamePadKeyFlag;

				// The offset maps device ids -12345 to -12342 onto 0..3. With no device object,
				// such an id counts as no gamepad. The result feeds the gamepad field that
				// requestReport sends.
				int inputDeviceId = event.getDeviceId() + 12345;

				if (gamePadKeyFlag == 4096) {
					// 没有输入设备且id落在虚拟手柄范围内时视为未连接手柄
					if (event.getDevice() == null && inputDeviceId >= 0 && inputDeviceId < 4)
						gamepadAttached = false;
					else
						gamepadAttached = true;
				}
			}
			// Reached for every other key, so the caller falls through to the default handler.
			handled = false;
		}
		return handled;
	}

	/**
	 * With showDialog true, it shows the reselect dialog, built once, and ConfirmInputCallback
	 * continues from there. Otherwise it calls tryStartGame with no room data and host false.
	 */
	final void showOrStartGame(boolean showDialog) {
		if (showDialog) {
			if (reselectDialog == null) {
				reselectDialog = new GameDialog(this);
				reselectDialog.showHostDialog(new ConfirmInputCallback(this, showDialog));
			}
			if (!reselectDialog.isShowing() && !isFinishing()) {
				reselectDialog.show();
			}
		} else {
			tryStartGame(false, null, null, showDialog);
		}
	}

	/**
	 * Builds the trial dialog without showing it; onClick shows it. The remaining trial time is
	 * divided by 60 in integer math, so 150 becomes "2". It is called from bindGameInfo, so the
	 * text follows each refresh.
	 */
	private void showFreeTimeDialog() {

		String leftTime = game.getLeft_trial_time() / 60 + "";
		freeDialog = new GameDialog(this);
		freeDialog.showTwoButtonDefault(getString(R.string.free_play), String.format(getString(R.string.free_dialog_msg), leftTime),
				new FreePlayOkListener(this), getString(R.string.dialog_ok), new FreePlayCancelListener(this),
				getString(R.string.dialog_cancel));
	}

	/** initialize view */
	private void initViews() {
		// hintDialog is built once and kept across calls.
		if (hintDialog == null) {
			hintDialog = new GameDialog(this);
			hintDialog.showCheckGamepad(new HintDialogListener(this));

		}

		// bindGameInfo scans this layout's children to focus the first enabled, visible button.
		buttonLayout = (LinearLayout) findViewById(R.id.linearLayout1);

		joinRoomBtn = (Button) findViewById(R.id.join_room_btn);
		joinRoomBtn.setOnClickListener(this);
		joinRoomBtn.setOnFocusChangeListener(this);

		buySingleBtn = (Button) findViewById(R.id.buy_single_btn);
		buySingleBtn.setOnClickListener(this);
		buySingleBtn.setOnFocusChangeListener(this);

		textContentLayout = (LinearLayout) findViewById(R.id.gamedetail_text_content_layout);

		saveManagerBtn = (Button) findViewById(R.id.save_manager_btn);
		saveManagerBtn.setOnClickListener(this);
		saveManagerBtn.setOnFocusChangeListener(this);

		// These touch listeners set the touched flag that suppresses the gamepad hint.
		saveManagerBtn.setOnTouchListener(this);

		reselectServerBtn = (Button) findViewById(R.id.reselect_server_btn);
		// transparentDrawable and buyTimeDrawable are set in onCreate before initViews, so they
		// are non-null here. In the isUpdating layout, both buttons get the buy-time arrow on the
		// right.
		if (WelcomeBaseActivity.isUpdating) {
			reselectServerBtn.setCompoundDrawables(transparentDrawable, null, buyTimeDrawable, null);
			joinRoomBtn.setCompoundDrawables(transparentDrawable, null, buyTimeDrawable, null);

		}
		reselectServerBtn.setOnFocusChangeListener(this);
		reselectServerBtn.setOnClickListener(this);

		moreBtn = (Button) findViewById(R.id.more_btn);
		moreBtn.setOnClickListener(this);
		moreBtn.setOnFocusChangeListener(this);
		if (WelcomeBaseActivity.isUpdating) {
			moreBtn.setVisibility(View.VISIBLE);
			findViewById(R.id.content_provide_tv).setVisibility(View.VISIBLE);
			// Special channels relabel the more button as About.
			if (ClientHelper.isSpecialChannel(this))
			moreBtn.setText(R.string.about);
		}

		bitmapLoader = FinalBitmap.create(this);

		detailScroll = (ScrollView) findViewById(R.id.scrollView1);
		detailScroll.setOnFocusChangeListener(this);
		// Keeps the scroll view from starting with focus.
		detailScroll.clearFocus();

		/**
		 * 游戏图片列表
		 */
		imageGallery = (Gallery) findViewById(R.id.game_image_list_gallery);
		imageAdapter = new GameDetailImageAdapter(this);
		imageGallery.setFadingEdgeLength(0);
		buyModeText = (TextView) findViewById(R.id.buy_tv);
		imageGallery.setAdapter(imageAdapter);

		imageGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		imageGallery.setOnItemClickListener(new GalleryItemClickListener(this));

		coinText = (TextView) findViewById(R.id.coin_tv);
		deadTimeText = (TextView) findViewById(R.id.dead_time_tv);

		/**
		 * 按钮 - 启动游戏按钮- 免费游戏
		 */
		startGameBtn = (Button) findViewById(R.id.start_game_btn);
		// Host mode changes the start label and shows the join-room button; otherwise that button
		// is hidden. bindGameInfo may show it again in the isUpdating layout.
		if (isHost) {
			startGameBtn.setText(R.string.start_game_with_host);
			joinRoomBtn.setVisibility(View.VISIBLE);
		} else
			joinRoomBtn.setVisibility(View.GONE);
		startGameBtn.setOnClickListener(this);
		// Hidden until bindGameInfo decides from the game's purchase and trial state.
		startGameBtn.setVisibility(View.GONE);
		startGameBtn.setOnFocusChangeListener(this);
		buyBtn = (Button) findViewById(R.id.buy_btn);
		buyBtn.setOnFocusChangeListener(this);
		buyBtn.setOnClickListener(this);
		/** 游戏标题 */
		titlePicView = (ImageView) findViewById(R.id.title_pic);

		categoryText = (TextView) findViewById(R.id.game_cats_tv);

		saveEnableText = (TextView) findViewById(R.id.save_enable_tv);
		maxPlayerText = (TextView) findViewById(R.id.max_player_tv);
		/** title */
		nameText = (TextView) findViewById(R.id.game_name);
		/** 详细介绍 */
		descText = (TextView) findViewById(R.id.game_detail);

		freeBtn = (Button) findViewById(R.id.free_btn);
		freeBtn.setOnFocusChangeListener(this);
		freeBtn.setOnClickListener(this);

		// The quit text depends on the channel. "No" is the first button and "yes" the second.
		quitDialog = new GameDialog(this);
		quitDialog.showTwoButtonDefault(getString(R.string.quit),
				ClientHelper.isGalaChannel(this) ? getString(R.string.go_tellanor_main_tips) : getString(R.string.exit_app),
				new QuitCancelListener(this), getString(R.string.no), new QuitOkListener(this),
				getString(R.string.yes));

		tipsDialog = new SinglegameHelpDialog(this);

		// In the isUpdating layout, the help mask and tips dialog appear automatically only on the
		// first run. The flag is cleared before they show, so they appear once.
		if (WelcomeBaseActivity.isUpdating) {
			findViewById(R.id.single_tips_layout).setVisibility(View.VISIBLE);

			findViewById(R.id.single_game_help_icon).setOnClickListener(new ShowDialogClickListener(this));
			helpMaskView = (ImageView) findViewById(R.id.single_game_help_mask);
			helpMaskView.setOnTouchListener(new HideViewTouchListener(this));
			if (UserSettings.getInstance(this).isFirstRunSingleGame()) {
				UserSettings.getInstance(this).setFirstRunSingleGame(false);
				if (tipsDialog != null && !tipsDialog.isShowing()) {
					tipsDialog.show();
				}
				helpMaskView.setVisibility(View.VISIBLE);
			}

		}

		// On mobile data, an informational 3G dialog with EmptyCallback appears as soon as the
		// page opens.
		updateNetworkType();
		if (isMobileNetwork && !ClientHelper.use3gTipsSuppressed)
			ClientHelper.show3gDialog(GameDetailActivity.this, new EmptyCallback(GameDetailActivity.this));

	}

	/**
	 * Posts game_info for gameId with the stored login token rather than the synced one the start
	 * paths use, and GameDetailResponseCallback handles the reply. If an earlier bind left the
	 * start button visible, it is then marked selected.
	 */
	final void refreshGameInfo() {
		if (gameId != null) {
			AjaxParams params = new AjaxParams();
			params.put("m", "GameList");
			params.put("a", "game_info");
			params.put("deviceid", session.getUuid());
			params.put("logintoken", session.getLoginToken());
			params.put("gameid", gameId);
			HttpTask task = new HttpTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, true,
					new GameDetailResponseCallback(this));
			task.execute();
		}

		if (startGameBtn.getVisibility() == View.VISIBLE) {
			startGameBtn.setSelected(true);
		}
	}

	/**
	 * bindGameInfo and the isUpdating branch of startGame use this to treat the game as free to
	 * play.
	 */
	private boolean hasFreeChargePoint() {
		ChargePointsEntity entity;
		boolean get = false;
		// A null game.getChargepoints() counts as no charge point. It returns true when at least
		// one charge point has type 3 and a coin cost of 0.
		for (int i = 0; game.getChargepoints() != null && i < game.getChargepoints().size(); i++) {
			entity = game.getChargepoints().get(i);
			if (entity.getType() == 3 && entity.getCoin() == 0) {
				get = true;
				break;
			}

		}
		return get;
	}

	/**
	 * Does nothing when isUpdating. Otherwise, a charge point list shows the buy button, a single
	 * point sets its label by duration, and chargePopup is filled with all points. A null list
	 * hides the button, and an empty list leaves chargePopup null.
	 */
	private void setupBuyButton() {
		if (!WelcomeBaseActivity.isUpdating) {
			if (game.getChargepoints() != null) {
				buyBtn.setVisibility(View.VISIBLE);
			}
			if (game.getChargepoints() != null) {
				// For a single charge point, 86400 seconds reads as by-day, 2678400 (31 days) as
				// the plain buy label and 604800 as by-week. Any other duration keeps the layout's
				// text.
				if (game.getChargepoints().size() == 1) {
					ChargePointsEntity entity = game.getChargepoints().get(0);
					if (entity.getDeadline_time_increase() == 86400L) {// 一天
						buyBtn.setText(R.string.buy_game_by_day);
					} else if (entity.getDeadline_time_increase() == 2678400L) {// 一个月
						buyBtn.setText(R.string.buy_game);
					} else if (entity.getDeadline_time_increase() == 604800L) {// 一周
						buyBtn.setText(R.string.buy_game_by_week);
					}
				}

				if (game.getChargepoints() != null && game.getChargepoints().size() > 0) {
					chargePopup.showWithEntities(game.getChargepoints(), new ChargeItemClickListener(this));
					chargePopup.getPopupWindow().setOnDismissListener(new BuyBtnFocusListener(this));

				} else {
					chargePopup = null;
				}
			} else
				buyBtn.setVisibility(View.GONE);

		}

	}

	/**
	 * True when any entry in KeyMapper.gamePads has a non-empty device name, or an empty name
	 * together with a virtual joystick. Every entry must be non-null, since each name is read.
	 */
	private boolean hasGamePadConnected() {
		boolean get = false;

		for (int i = 0; i < KeyMapper.gamePads.length; i++) {
			GamePadInfo padInfo = KeyMapper.gamePads[i];
			if (!"".equals(padInfo.getDeviceName())) {
				get = true;
				break;
			} else {
				if (padInfo.m_VirtualJoystickEntity != null) {
					if ("".equals(padInfo.getDeviceName())) {
						get = true;
						break;
					}
				}
			}

		}

		return get;
	}

	/**
	 * Sends an anonymous game report with gamepad set to 1 or 0 from gamepadAttached, as last seen
	 * by handleKeyEvent.
	 */
	private void requestReport() {
		if (reportTask == null) {
			AjaxParams params = new AjaxParams();
			params.put("m", "Anony");
			params.put("a", "report");
			params.put("deviceid", session.getUuid());
			params.put("type", "game");
			params.put("gamepad", gamepadAttached ? "1" : "0");
			reportTask = new HttpTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, false,
					new ReportCallback(this));
			reportTask.execute();
		}
	}

	/**
	 * Any type other than MOBILE, including no network, clears isMobileNetwork.
	 */
	final void updateNetworkType() {
		networkType = ClientHelper.getNetworkTypeOrNone(this);
		if (networkType == NetworkType.MOBILE)
			isMobileNetwork = true;
		else isMobileNetwork = false;
	}

	/**
	 * Central gate that fixes the payment type and mode before launchGame. The server checks come
	 * first, as in checkServerThenStart. A trial of a game whose VIP level is above the user's is
	 * refused while the user's VIP has not expired.
	 */
	public void startGame(int mode, boolean trial, boolean isRoom, String roomId, String roomPass, boolean isHost) {
		if (UserSettings.getInstance(this).getSelectServer() == -999
				|| UserSettings.getInstance(this).getSelectServerFlag() != 2
				|| UserSettings.getInstance(this).isIpChange()) {
			if (UserSettings.getInstance(this).isIpChange()) {
				MessageToast.makeText(this, R.string.ip_change_reselect_server, Toast.LENGTH_LONG).show();
			} else {
				MessageToast.makeText(
						this,
						UserSettings.getInstance(this).getSelectServerFlag() == 1 ? R.string.select_server_break
								: R.string.not_select_server_tips, Toast.LENGTH_LONG).show();
			}
			Intent intent = new Intent(this, SelectServerActivity.class);
			intent.putExtra("select_server_after_back", true);
			startActivity(intent);
			return;
		} else {
			if (trial && game.getVip_level() > session.getVipLevel() && !session.isVipExpire()) {
				MessageToast.makeText(this, R.string.startgame_tips, 1).show();
				return;
			}

			// Without saves, serial_id and save_id are set to -1, so values left in the shared
			// m_GameInfo by an earlier start are not sent.
			if (game.getSave_enabled() != 1) {
				GameActivity.m_GameInfo.serial_id = -1;
				GameActivity.m_GameInfo.save_id = -1;
			}
			// A mode given in the intent wins over the caller's; for example, intent mode 4 turns
			// a requested 1 into 4. Host then forces at least 3.
			if (launchMode != -1)
				mode = launchMode;
			if (isHost && mode < 3)
				mode = 3;

			// When isUpdating, the payment type is 2 for a free charge point. Otherwise it is 4 if
			// not expired, or 0 if trial time remains, and in any other case the previous
			// payment_type stays. This branch has no coin prompt.
			if (WelcomeBaseActivity.isUpdating) {
				if (hasFreeChargePoint()) {
					GameActivity.m_GameInfo.payment_type = 2;
				} else {
					if (game != null && game.getExpired() == 0) {
						GameActivity.m_GameInfo.payment_type = 4;
					} else if (game != null && game.getLeft_trial_time() > 0) {
						GameActivity.m_GameInfo.payment_type = 0;
					}
				}
				launchGame(mode, isRoom, roomId, roomPass, isHost);
			} else {
				// Without isUpdating, a start goes ahead when the game is not expired, has trial
				// time, is category 2 or has a coin price. Any other case toasts not-bought,
				// broadcasts the conversion action and closes both this page and PackageActivity.
				if (game != null && game.getExpired() == 0 || game.getLeft_trial_time() > 0
						|| game.getCategory() == 2 || game.getCoin() != 0) {
					// The payment type is 4 when not expired, otherwise 2 when gift coins strictly
					// exceed the price or the category is 2. A trial then overrides it with 0, or
					// stops with a toast when no trial time is left. Category 2 finally forces 1.
					if (game.getExpired() == 0) {
						GameActivity.m_GameInfo.payment_type = 4;
					} else if ((game.getCoin() != 0 && session.getGiftCoin() > game.getCoin())
							|| game.getCategory() == 2) {
						GameActivity.m_GameInfo.payment_type = 2;
					}
					if (trial) {
						if (game.getLeft_trial_time() <= 0) {
							MessageToast.makeText(this, R.string.un_start_game, 1).show();

							return;
						} else {
							GameActivity.m_GameInfo.payment_type = 0;
						}
					}
					if (game.getCategory() == 2) {
						GameActivity.m_GameInfo.payment_type = 1;
					} else {
						// A payment type of 0 with no trial time left is refused.
						if (GameActivity.m_GameInfo.payment_type == 0 && game.getLeft_trial_time() == 0) {
							MessageToast.makeText(this, R.string.not_free_lab, 1).show();
							return;
						}
					}

					// Type 2 asks the user to confirm spending coins. CoinDialogOkListener
					// receives the mode and room data so it can carry on.
					if (GameActivity.m_GameInfo.payment_type == 2) {// 金豆播放
						GameDialog coinDialog = new GameDialog(GameDetailActivity.this);
						coinDialog.showTwoButtonDefault(getString(R.string.coin_dialog_title),
								String.format(getString(R.string.coin_tips), game.getCoin(), session.getGiftCoin()),
								new CoinDialogOkListener(this, coinDialog, mode, isRoom, roomId, roomPass, isHost),
								getString(R.string.ok), new CoinDialogCancelListener(this, coinDialog),
								getString(R.string.dialog_cancel));
						coinDialog.show();

					} else {
						launchGame(mode, isRoom, roomId, roomPass, isHost);
					}

				} else {
					// 判断用户当前是否购买游戏所体验;
					MessageToast.makeText(this, R.string.not_buy_game, 1).show();
					sendBroadcast(new Intent("cn.tellanor.to_conversion"));
					// 不能玩的话,结束PackageActivity
					if (PackageActivity.instance != null) {
						PackageActivity.instance.finish();
					}
					finish();

				}
			}
		}
	}

	/**
	 * Asks the server for this game's last save. LastSaveCallback gets the trial, room and host
	 * arguments to continue the start. game must be non-null here.
	 */
	protected void requestLastSave(boolean trial, boolean isRoom, String roomId, String roomPass, boolean isHost) {
		AjaxParams params = new AjaxParams();
		params.put("m", "GameSave");
		params.put("a", "last_save");
		params.put("deviceid", session.getUuid());
		params.put("logintoken", session.getLoginTokenAfterSync());
		params.put("gameid", game.getGame_id() + "");

		HttpTask task = new HttpTask(this, ConStantUrl.getInstance(this).getBaseUrl(), params, true, new LastSaveCallback(
				this, trial, isRoom, roomId, roomPass, isHost));
		task.execute();

	}

	/**
	 * 绑定游戏相关数据
	 */

	protected void bindGameInfo() {

		// Fills every view from game, then sets button state in layers: purchase and trial state,
		// the host override, the isUpdating layout, and category 2. Later blocks win.
		// purchaseDialog is created once, on the first bind.
		if (purchaseDialog == null) {
			purchaseDialog = new GameDialog(this);
		}
		imageAdapter.setmPicArray(game.getPics());

		String catString = "";
		nameText.setText(game.getGame_name());
		if (game.getVip_level() > 0)
			nameText.setCompoundDrawables(vipIcon, null, null, null);
		// Category names are joined with a leading space each, so "Action" and "RPG" give " Action
		// RPG". A null list leaves the text unchanged.
		if (game.getCats() != null) {
			for (int j = 0; j < game.getCats().size(); j++) {
				catString += " " + game.getCats().get(j).getCat_name();
			}
			categoryText.setText(String.format(getString(R.string.game_detail_game_type), catString));
		}

		ImageView controlImg = (ImageView) findViewById(R.id.control_img);
		bitmapLoader.display(controlImg, game.getControl_pic());
		/**
		 * 详情页数据
		 */

		maxPlayerText.setText(String.format(getString(R.string.game_detail_max_player),game.getMax_player()));
		saveEnableText.setText(String.format(getString(R.string.game_detail_save_enable),
		 game.getSave_enabled() == 1 ? getString(R.string.save_enable) : getString(R.string.save_disenable)));

		bitmapLoader.display(titlePicView, game.getTitle_pic());
		if (game.getDesc() != null) {
			descText.setText(Html.fromHtml(game.getDesc()));
		}
		// 金豆数

		if (game.getCoin() != 0 && !WelcomeBaseActivity.isUpdating) {
			if (game.getCategory() == 2) {
				coinText.setText(String.format(getString(R.string.coin_in_lab), game.getCoin()));
			}
			coinText.setVisibility(View.GONE);
		} else {
			coinText.setVisibility(View.GONE);
		}

		deadTimeText.setVisibility(View.VISIBLE);
		// A deadline of 0 means not bought. Otherwise deadline_time is multiplied by 1000L in long
		// math before formatting, so 1000 becomes 1000000.
		if (0 != game.getDeadline_time()) {
			deadTimeText.setText(String.format(getString(R.string.dead_time), AppUtils.formatDeadline(game.getDeadline_time() * 1000L)));
		} else {
			deadTimeText.setText(R.string.not_buy_dead_time);
			if (WelcomeBaseActivity.isUpdating) {
				deadTimeText.setVisibility(View.GONE);
			}
		}
		saveManagerBtn.setVisibility(game.getSave_enabled() == 1 ? View.VISIBLE : View.GONE);
		buyModeText.setVisibility(View.VISIBLE);
		// Buy modes come from the first charge point only. A coin or gold cost of -1 leaves that
		// currency out, and when both are offered they are joined with "/".
		if (game.getChargepoints() != null && game.getChargepoints().size() > 0 && !WelcomeBaseActivity.isUpdating) {
			int coinCount = game.getChargepoints().get(0).getCoin();
			int goldCount = game.getChargepoints().get(0).getGold();
			String supportBuyMode = "";
			if (-1 != coinCount) {
				supportBuyMode = getString(R.string.money);
			}
			if (-1 != goldCount) {
				if (!"".equals(supportBuyMode))
					supportBuyMode += "/" + getString(R.string.gold_lab);
				else {
					supportBuyMode = getString(R.string.gold_lab);
				}
			}

			buyModeText.setText(String.format(getString(R.string.suport_buymode), supportBuyMode));

		} else {
			buyModeText.setVisibility(View.GONE);
		}
		// 购买
		showFreeTimeDialog();
		setupBuyButton();
		// Not expired: the start button is enabled and shown with the buy button, and the trial
		// button is hidden.
		if (game.getExpired() == 0) {
			buyBtn.setVisibility(View.VISIBLE);
			freeBtn.setVisibility(View.GONE);
			startGameBtn.setVisibility(View.VISIBLE);
			startGameBtn.setFocusable(true);
			startGameBtn.setClickable(true);
			startGameBtn.setBackgroundResource(R.drawable.gree_btn_selector);
			startGameBtn.setEnabled(true);
		} else {
			// Expired with trial time left: more than 300 shows the trial button in place of
			// start, while 300 or less leaves the trial button disabled. So 301 allows a trial and
			// 300 does not.
			if (game.getLeft_trial_time() > 0) {
				if (game.getLeft_trial_time() > 300) {
					DebugLog.log("可以试玩。。。。。。。。。。。。。");
					GameActivity.m_GameInfo.left_milliseconds = game.getLeft_trial_time();
					freeBtn.setVisibility(View.VISIBLE);
					startGameBtn.setVisibility(View.GONE);
				} else {
					DebugLog.log("时间太短了，不能试玩。。。。。。。。。。。。。");
					freeBtn.setEnabled(false);
					freeBtn.setClickable(false);
				}
			} else {
				// No trial time left: a game with no trial at all shows a disabled start button,
				// and one whose trial ran out shows a disabled trial button. The buy button is
				// made focusable in both cases.
				if (game.getTrial_time() == 0) {
					startGameBtn.setVisibility(View.VISIBLE);
					startGameBtn.setClickable(false);
					startGameBtn.setEnabled(false);
					startGameBtn.setFocusable(false);
					freeBtn.setVisibility(View.GONE);
					buyBtn.setFocusable(true);
				}else{
					DebugLog.log("变成灰色。。。。。。。。。。。。。" + WelcomeBaseActivity.isUpdating);
					freeBtn.setVisibility(View.VISIBLE);
					freeBtn.setEnabled(false);
					freeBtn.setClickable(false);
					startGameBtn.setVisibility(View.GONE);
					buyBtn.setFocusable(true);
				}
			}
			// A host of an expired game sees a disabled start button and no trial button.
			if (isHost) {
				startGameBtn.setVisibility(View.VISIBLE);
				startGameBtn.setEnabled(false);
				freeBtn.setVisibility(View.GONE);
			}
		}
		// isUpdating re-enables start, shows the reselect button, and shows the host button only
		// when more than one player is allowed. It hides the buy and save buttons and rebuilds
		// singleGameMenu, listing the save item first only when saves are enabled.
		if (WelcomeBaseActivity.isUpdating) {
			startGameBtn.setVisibility(View.VISIBLE);
			startGameBtn.setEnabled(true);
			startGameBtn.setFocusable(true);
			startGameBtn.setFocusable(true);
			startGameBtn.setClickable(true);
			reselectServerBtn.setVisibility(View.VISIBLE);
			reselectServerBtn.setText(R.string.singlegame_btn_text);
			joinRoomBtn.setVisibility(game.getMax_player() > 1 ? View.VISIBLE : View.GONE);
			joinRoomBtn.setText(R.string.host_game_lab);
			startGameBtn.setBackgroundResource(R.drawable.gree_btn_selector);
			startGameBtn.setEnabled(true);
			buyBtn.setVisibility(View.GONE);
			saveManagerBtn.setVisibility(View.GONE);
			singleGameMenu = new ListPopupHelper(this);
			List<String> dataList = new ArrayList<String>();
			if (game.getSave_enabled() == 1)
				dataList.add(getString(R.string.save_manager));
			dataList.add(getString(R.string.reselect_server));
			dataList.add(getString(R.string.advance_set));
			dataList.add(getString(R.string.assistant_title));
			singleGameAdapter = new SingleGameBtnAdapter(this, dataList);
			singleGameMenu.showWithAdapter(new SaveMenuItemClickListener(this), singleGameAdapter);

			singleGameMenu.getPopupWindow().setOnDismissListener(new ReselectServerFocusListener(this));
			// Without a free charge point, the recharge button is shown. Start stays enabled only
			// while not expired; otherwise remaining trial time swaps it for an enabled trial
			// button, and no trial time leaves start disabled.
			if (hasFreeChargePoint()) {
				freeBtn.setVisibility(View.GONE);
				buySingleBtn.setVisibility(View.GONE);
			} else {
				buySingleBtn.setVisibility(View.VISIBLE);
				startGameBtn.setEnabled(false);
				freeBtn.setVisibility(View.GONE);
				if (game.getExpired() == 0) {
					startGameBtn.setVisibility(View.VISIBLE);
					startGameBtn.setEnabled(true);
				} else if (game.getLeft_trial_time() > 0) {
					startGameBtn.setVisibility(View.GONE);
					freeBtn.setVisibility(View.VISIBLE);
					freeBtn.setEnabled(true);
				}
			}

		}

		// Category 2 never shows the buy button, overriding every branch above.
		if (game.getCategory() == 2) {
			buyBtn.setVisibility(View.GONE);
		}
		// 检查存档仓库是否有未读消息
		if (game.getOnsale_save_count() > 0) {
			// 显示有新消息提醒
			saveManagerBtn.setCompoundDrawables(transparentDrawable, null, newMsgDrawable, null);
		} else {
			// 不显示有新消息提醒
			saveManagerBtn.setCompoundDrawables(transparentDrawable, null, transparentDrawable, null);
		}
		// Focus goes to the first visible, enabled button in layout order, which is whichever
		// action the blocks above left available.
		if (buttonLayout != null) {
			imageGallery.clearFocus();
			buttonLayout.requestFocus();
			for (int i = 0; i < buttonLayout.getChildCount(); i++) {
				View v = buttonLayout.getChildAt(i);
				if (v instanceof Button) {
					Button b = (Button) v;
					if (b.isEnabled() && b.getVisibility() == View.VISIBLE) {
						b.setSelected(true);
						b.requestFocus();
						break;
					}
				}
			}
		}
		startGameBtn.setOnTouchListener(this);
		freeBtn.setOnTouchListener(this);
	}

	/**
	 * Handles the save picker started with request code 9527. When play is allowed (isUpdating, or
	 * not an expired game with no trial left), the chosen serial and save ids go into m_GameInfo
	 * and startGame runs. Otherwise the first charge point's purchase dialog is shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 9527 && resultCode == RESULT_OK) {
			if (WelcomeBaseActivity.isUpdating || !(game.getExpired() == 1 && game.getLeft_trial_time() <= 0)) {
				Bundle bundle = data.getBundleExtra("save_data");
				GameActivity.m_GameInfo.serial_id = bundle.getInt("serials_id");
				GameActivity.m_GameInfo.login_token = session.getLoginTokenAfterSync();
				GameActivity.m_GameInfo.save_id = bundle.getInt("saveid");
				DebugLog.log("GameActivity.m_GameInfo.save_id==>" + GameActivity.m_GameInfo.save_id);
				int mode = bundle.getInt("mode");
				DebugLog.log("GameActivity.m_GameInfo.serial_id   " + GameActivity.m_GameInfo.serial_id);
				DebugLog.log("GameActivity.m_GameInfo.save_id   " + GameActivity.m_GameInfo.save_id);
				// Save mode 1 selects the saving variant: a host gets 3 for 1 and 4 otherwise, and
				// anyone else gets 1 for 1 and 2 otherwise. The trial flag holds when the trial
				// button is visible and time remains.
				int launchMode = isHost ? (mode == 1 ? 3 : 4)
						: (mode == 1 ? 1 : 2);
				startGame(launchMode, freeBtn.getVisibility() == View.VISIBLE && game.getLeft_trial_time() > 0, false,
						null, null, isHost);
			} else {
				if (game.getChargepoints().size() > 0) {
					showPurchaseDialog(game.getChargepoints().get(0));
					purchaseDialog.show();
				}
			}
		}
	}

	/**
	 * A visible help mask swallows the first click. Start checks the server and, for a host, shows
	 * the reselect dialog first.
	 */
	@Override
	public void onClick(View view) {
		if (helpMaskView != null && helpMaskView.getVisibility() == View.VISIBLE) {
			helpMaskView.setVisibility(View.GONE);
			return;
		}
		switch (view.getId()) {

		case R.id.start_game_btn:
			checkServerThenStart(isHost);
			break;
		// A free trial of a VIP game with expired VIP offers a VIP purchase instead. The server
		// checks then match startGame's, except that the break text also needs a stored server
		// above 0.
		case R.id.free_btn:
			if (session.isVipExpire() && game.getVip_level() > 0) {
				if (buyVipDialog1 != null && !buyVipDialog1.isShowing() && !isFinishing()) {
					buyVipDialog1.show();
				}
				return;
			}
			if (UserSettings.getInstance(this).getSelectServerFlag() != 2
					|| UserSettings.getInstance(this).getSelectServer() == -999
					|| UserSettings.getInstance(this).isIpChange()) {
				if (UserSettings.getInstance(this).isIpChange()) {
					MessageToast.makeText(this, R.string.ip_change_reselect_server, Toast.LENGTH_LONG)
							.show();
				} else {
					MessageToast.makeText(
							this,
							UserSettings.getInstance(this).getSelectServer() > 0
									&& UserSettings.getInstance(this).getSelectServerFlag() == 1 ? R.string.select_server_break
									: R.string.not_select_server_tips, Toast.LENGTH_LONG).show();
				}
				Intent intent = new Intent(this, SelectServerActivity.class);
				intent.putExtra("select_server_after_back", true);
				startActivity(intent);
				return;
			}
			// freeDialog is built by showFreeTimeDialog during bindGameInfo, so a trial click
			// needs a bind to have completed.
			if (isMobileNetwork && !ClientHelper.use3gTipsSuppressed)
				ClientHelper.show3gDialog(GameDetailActivity.this, new ShowFreeDialogCallback(this));
			else freeDialog.show();
			break;
		case R.id.buy_single_btn:
			Intent intent = new Intent(this, RechargeableActivity.class);
			intent.putExtra("is_Single", true);
			intent.putExtra("gameid", gameId);
			startActivity(intent);
			break;
		case R.id.buy_btn:
			if (chargePopup != null) {
				Log.e("ZQ", "showListAsDownCenter");
				chargePopup.showWhenDrawn(buyBtn);
			} else {
				MessageToast.makeText(this, R.string.not_chargepoint_tips, 1).show();
			}

			break;
		// Opens the save list for a result with code 9527, which onActivityResult handles.
		case R.id.save_manager_btn:
			if (game.getSave_enabled() == 1) {
				// 开启存档列表
				Intent savesIntent = new Intent(this, SaveActivity.class);
				savesIntent.putExtra("game_info", game.getGame_name());
				savesIntent.putExtra("gameid", game.getGame_id() + "");
				savesIntent.putExtra("sale_save_count", game.getOnsale_save_count());
				startActivityForResult(savesIntent, 9527);
			}
			break;
		// Outside isUpdating this opens the room list; inside it, the host popup built in onCreate
		// opens.
		case R.id.join_room_btn:
			if (!WelcomeBaseActivity.isUpdating) {
				startActivity(new Intent(this, RoomActivity.class));
			} else {
				// 显示菜单
				hostMenuPopup.showWhenDrawn(joinRoomBtn);
			}
			break;
		case R.id.reselect_server_btn:
			if (singleGameMenu != null) {
				singleGameMenu.showWhenDrawn(reselectServerBtn);
			}
			break;
		case R.id.more_btn:
			Intent intent1 = new Intent(this, MoreGameActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	/**
	 * Drawables, dialogs, intent extras and popups are prepared before initViews, which reads
	 * transparentDrawable, buyTimeDrawable and isHost. Saved state replaces the intent's gameid,
	 * mode and is_host, and a launch mode of 3 or 4 forces host. The connectivity receiver
	 * registered here is removed in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a.a_2.a("6-GameDetail");
		session = UserSettings.getInstance(this);
		detailHelper = new DetailStateHelper(this);
		setContentView(R.layout.activity_game_detail);
		vipIcon = getResources().getDrawable(R.drawable.vip_icon);
		// Compound drawables need bounds, so each one is given its minimum size.
		vipIcon.setBounds(0, 0, vipIcon.getMinimumWidth(), vipIcon.getMinimumHeight());
		buyTimeDrawable = getResources().getDrawable(R.drawable.buy_game_time_btn_drawright);
		buyTimeDrawable.setBounds(0, 0, buyTimeDrawable.getMinimumWidth(), buyTimeDrawable.getMinimumHeight());
		buyVipDialog1 = new GameDialog(this);
		buyVipDialog1.showBuyVip(getString(R.string.buy_vip_dilaog_content2));
		buyVipDialog2 = new GameDialog(this);
		buyVipDialog2.showBuyVip(getString(R.string.buy_vip_dilaog_content1));
		gameId = getIntent().getStringExtra("gameid");

		launchMode = getIntent().getIntExtra("mode", -1);
		isHost = getIntent().getBooleanExtra("is_host", false);
		if (savedInstanceState != null) {
			gameId = savedInstanceState.getString("gameid");
			launchMode = savedInstanceState.getInt("mode", -1);
			isHost = savedInstanceState.getBoolean("is_host", false);
		}
		chargePopup = new ListPopupHelper(this);
		singleGameMenu = new ListPopupHelper(this);
		List<String> dataList = new ArrayList<String>();
		dataList.add(getString(R.string.start_game_with_host));
		dataList.add(getString(R.string.join_room_lab));
		SingleGameBtnAdapter hostAdapter = new SingleGameBtnAdapter(this, dataList);
		hostMenuPopup = new ListPopupHelper(this);
		// Host popup items are start as host, then join room.
		hostMenuPopup.showWithAdapter(new GameDetailItemClickListener(this, hostAdapter), hostAdapter);
		hostMenuPopup.getPopupWindow().setOnDismissListener(new JoinRoomFocusListener(this));
		if (launchMode == 4 || launchMode == 3) {
			isHost = true;
		}
		newMsgDrawable = getResources().getDrawable(R.drawable.new_msg_point);
		newMsgDrawable.setBounds(0, 0, newMsgDrawable.getMinimumWidth(), newMsgDrawable.getMinimumHeight());
		transparentDrawable = getResources().getDrawable(R.drawable.new_msg_tran_point);
		transparentDrawable.setBounds(0, 0, transparentDrawable.getMinimumWidth(),
				transparentDrawable.getMinimumHeight());
		DebugLog.log("isHost===>" + isHost);
		stateHelper = new DetailStateHelper(this);
		initViews();

		connectivityReceiver = new ConnectivityReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		if (WelcomeActivity.isDirectLaunch) {
			AppManager.getInstance().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		com.umeng.a.a.a_2.b("6-GameDetail");
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	/**
	 * Highlights the text panel when the scroll view holds focus and restores it on any focus
	 * loss. The gallery is marked focused only when neither the scroll view nor any listed button
	 * holds focus; the recharge and join buttons count only while visible.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			imageAdapter.setFoucse(false);

			if (detailScroll.isFocused()) {
				textContentLayout.setBackgroundResource(R.drawable.game_detail_bk_select);
			}
		} else {
			textContentLayout.setBackgroundResource(R.drawable.game_detail_bk);
			if (!detailScroll.hasFocus() && !startGameBtn.hasFocus() && !freeBtn.hasFocus() && !buyBtn.hasFocus()
					&& !saveManagerBtn.hasFocus() && !moreBtn.hasFocus() && !reselectServerBtn.hasFocus()) {
				if ((buySingleBtn.getVisibility() != View.VISIBLE || !buySingleBtn.hasFocus())
						&& (joinRoomBtn.getVisibility() != View.VISIBLE || !joinRoomBtn.hasFocus())) {
					imageAdapter.setFoucse(true);
				}
			}
		}
	}

	/**
	 * Both key handlers defer to handleKeyEvent and fall back to the default handler when it
	 * returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return handleKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return handleKeyEvent(keyCode, event) ? true : super.onKeyUp(keyCode, event);
	}

	/**
	 * Reapplies the same keys that onCreate reads.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			gameId = savedInstanceState.getString("gameid");
			launchMode = savedInstanceState.getInt("mode", -1);
			isHost = savedInstanceState.getBoolean("is_host", false);
		}
	}

	/**
	 * Refreshes the game info on every resume, for example after returning from a purchase or from
	 * server selection.
	 */
	@Override
	protected void onResume() {
		refreshGameInfo();

		super.onResume();

	}

	/**
	 * Saves gameid, mode and is_host under the keys that onCreate and onRestoreInstanceState read.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("gameid", gameId);
		outState.putInt("mode", launchMode);
		outState.putBoolean("is_host", isHost);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns false so the touched view still handles the event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		touched = true;
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touched = true;
		return super.onTouchEvent(event);
	}

}
