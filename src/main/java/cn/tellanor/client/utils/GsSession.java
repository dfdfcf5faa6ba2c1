/*
 * Wraps one shared GsConnect stream connection as a singleton. getInstance creates the instance
 * and the connection once. start hands this object to the connection as its notify target, and the
 * other methods forward input, codec, coin and seat commands to it. Notifications arrive in
 * OnPostMessage, which turns kick, start-up, coin, player and seat events into localized text
 * posted to the registered Handler, or passes them to the bitrate, player and vibration listeners.
 * The context, connection and last kick text are static and shared, while the handler and
 * listeners belong to the instance they were set on.
 */
package cn.tellanor.client.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import cn.tellanor.client.activities.KeyMapper;
import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.GsConnect;
import com.tellanor.clientcore.GsNotify;
import com.tellanor.clientcore.GsNotify$KickedReason$Code;
import com.tellanor.clientcore.GsNotify$PlayerInfo;
import com.tellanor.clientcore.InputDev$Action;
import com.tellanor.clientcore.InputDev$Mouse;
import com.tellanor.clientcore.InputDev$Xinput;

public class GsSession implements GsNotify {

	/** application context. */
	private static Context appContext;

	/**
	 * Created only in getInstance. Methods that call it without a null check need getInstance to
	 * have run first.
	 */
	private static GsConnect	connection;

	/**
	 * Shared description object. start uses its own parameter of the same name, which shadows this
	 * field.
	 */
	public static GsConnect.Description description = new GsConnect.Description();

	private static GsSession instance  = null;

	/**
	 * Target of postMessage. While it is null, every text built in OnPostMessage is dropped.
	 */
	private Handler handler = null;

	private BitrateListener                bitrateListener;

	private PlayerListener playerListener;

	private VibrationListener vibrationListener;

	public static int defaultIndex = 0;

	//记录最后一条显示的错误信息
	static String lastMessage   = "";


	/**
	 * Leaves appContext untouched, so any notification that needs text relies on a context set
	 * earlier through the other constructor.
	 */
	public GsSession() {
	}

	public GsSession(Context context) {
		// Stored in a static field, so constructing another GsSession replaces the context that
		// every instance uses.
		appContext = context;
	}



	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setBitrateListener(BitrateListener bitrateListener) {
		this.bitrateListener = bitrateListener;
	}

	public void setPlayerListener(PlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	public void setVibrationListener(VibrationListener vibrationListener) {
		this.vibrationListener = vibrationListener;
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * keep the first context. Each call clears lastMessage, so the next kick text is shown even if
	 * it repeats the previous one.
	 */
	public static GsSession getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new GsSession(applicationContext);
			connection = new GsConnect();
		}
		lastMessage = "";
		return instance;
	}

	/**
	 * Callback from the connection, registered by start. A null type is ignored. For each handled
	 * type the param is checked with instanceof, and a param of another class is ignored.
	 */
	@Override
	public void OnPostMessage(GsNotify.MSG_DATA_TYPE type, Object param) {
		if (type == null)
			return;
		switch (type) {
		// 被gs踢了
		case user_bekicked: {
			if(param instanceof KickedReason){
				String message = "";
				KickedReason reason = (KickedReason) param;
				DebugLog.log("kickedreason===>"+reason.toString());
				switch (reason.s_Code) {
					case CHARGE_COIN_FAILED:
					message = appContext.getString(R.string.spend_fail);
					break;
					case CHARGE_COIN_NOT_ENOUGH:
					message = appContext.getString(R.string.spend_not_enough);
					break;
					case CHARGE_TIMEUP:
					message = appContext.getString(R.string.game_time_lack);
					break;
					case GAME_PROC_CLOSE:
					message = appContext.getString(R.string.game_proc_exit);
					break;
					case IO_DISCONNECTED:
					message = appContext.getString(R.string.disconnect_host);
					break;
					case LONG_TIME_NO_INPUT:
					message = appContext.getString(R.string.auto_exit);
					break;
					case REQUIRED:
					message = appContext.getString(R.string.user_exit);
					break;
					case NO_VIDEO_DEVICE_LEFT:
					message = appContext.getString(R.string.gpu_not_enough);
					break;
					case TRIAL_OVER:
					message = appContext.getString(R.string.trial_time_over);
					break;
					case UNKNOWN:
					// Example: a code whose value is 7 yields the unknown-stop text followed by
					// "Code: <7>"; the default branch builds the same form.
					message = appContext.getString(R.string.unkonw_stop_host)+"Code: <"+reason.s_Code.value+">";
					break;
					case ARENA_LOSE_BATTLE:
					message = "";
					break;
					case ONLY_SPECTATOR_LEFT:
					message = appContext.getString(R.string.kick_only_spectator_left);
					break;
					case KICKED_BY_OWNER:
					message = appContext.getString(R.string.kick_by_master);
					break;

					default:
					message = appContext.getString(R.string.unkonw_stop_host)+"Code: <"+reason.s_Code.value+">";
					break;
				}
				// Only kick texts are de-duplicated, so a text equal to lastMessage is not posted
				// again. There is no empty-text test here: the empty ARENA_LOSE_BATTLE text is
				// posted when lastMessage holds earlier text, and skipped when lastMessage is
				// already empty.
				if(!lastMessage.equals(message)){//不同的错误信息就显示
					lastMessage = message;
					// Kick messages use what flag 13 means to the handler (a lost link 14, which offers
					// to reconnect); progress and status messages use 0.
					postMessage(message, reason.s_Code == GsNotify$KickedReason$Code.IO_DISCONNECTED ? 14 : 13, 1);
				}
			}
			break;
		}
			case io_connecting:
				DebugLog.log(" 连接GS中....");
				break;

			case io_connected:
				DebugLog.log(" 连接GS到....");
				break;

		case present_picturestart:{
			DebugLog.log(" 游戏已经开始,而且画面也已经出来了....");
			// Uses flag 18, unlike the 0 used for the other progress texts; the handler decides
			// what each flag means.
			postMessage(appContext.getString(R.string.start_game),18,1);
		}
			break;

		case present_online_step: {
			if (param instanceof OnlineStep) {
				OnlineStep kind = (OnlineStep) param;
				String message  = "";
				switch (kind.s_Code) {
				case CHECK_PARAMS:
					DebugLog.log(" 正在检查上线参数");
					message = appContext.getString(R.string.verify_parm);
					break;

				case FETCH_GAME_INFO:

					DebugLog.log(" 正在获取游戏信息");
					message = appContext.getString(R.string.get_game);

					break;

				case HANDLE_PERSONAL_STORAGE:
					DebugLog.log(" 正在处理个人存储内容");
					message = appContext.getString(R.string.verify_data);
					break;

				case INIT_IO:
					DebugLog.log(" 正在初始化输入输出配置");
					message = appContext.getString(R.string.init_io);
					break;

				case STARTING_GAME:
					DebugLog.log("  正在启动游戏");
					message = appContext.getString(R.string.now_start_game);
					// Index -1 makes vibrate call vibrateGamepad for each of pads 0 to 3, with
					// interval 200 and both strengths 0.
					vibrate(-1, 200, 0, 0);
					break;

				case VERIFY_ONLINE_ON_GSM:
					DebugLog.log(" 正在向GSM验证上线请求");
					message = appContext.getString(R.string.verify_online);
					break;

				case VERIFY_OP_TOKEN:
					DebugLog.log(" 验证运维token");
					message = appContext.getString(R.string.verify_tokey);
					break;
				case GAME_STARTED_HAS_VIDEO:
					DebugLog.log("  游戏启动成功,已经收到第一帧画面");
					message = appContext.getString(R.string.start_game_success);
					break;
				default:
					break;
				}
				// Steps outside the listed codes leave the text empty, so nothing is posted.
				if (!message.isEmpty()) postMessage(message, 0, 1);
			}
			break;
		}
		case present_insertcoin_result: {
			if (param instanceof InsertCoinResult) {
				InsertCoinResult kind = (InsertCoinResult) param;
				String message = "";
				switch (kind.s_Code) {
				case BUSINESS_ERROR_BIND_ACCOUNT_NOT_FOUND:
					message = appContext.getString(R.string.not_find_device_account);
					break;
				case BUSINESS_ERROR_DEVICE_ACCOUNT_NO_MATCH:
					message = appContext.getString(R.string.web_verify_104);
					break;
				case BUSINESS_ERROR_DEVICE_NOT_FOUND:
					message = appContext.getString(R.string.web_verify_101);
					break;
				case BUSINESS_ERROR_GAME_RECORD_NOT_FOUND:
					message = appContext.getString(R.string.game_not_found);
					break;
				case BUSINESS_ERROR_INVALID_QUEST:
					message = appContext.getString(R.string.web_verify_100);
					break;
				case BUSINESS_ERROR_INVALID_TOKEN:
					message = appContext.getString(R.string.web_verify_103);
					break;
				case BUSINESS_ERROR_NOT_ARCADE_GAME_MODE:
					message = appContext.getString(R.string.web_verify_210);
					break;
				case BUSINESS_ERROR_NOT_BIND_ACCOUNT:
					message = appContext.getString(R.string.web_verify_102);
					break;
				case BUSINESS_ERROR_NOT_ENOUGH_COIN_LEFT:
					 message = appContext.getString(R.string.pay_no_money);
					break;
				case NO_ERR:
					// With WelcomeActivity.silentCoinInsert set, a successful insert posts
					// nothing. Otherwise the success text is followed by s_CoinUsed; for example,
					// a value of 2 appends "2".
					if(!WelcomeActivity.silentCoinInsert){
						
							message = appContext.getString(R.string.pay_coin_success)+kind.s_CoinUsed;
							
					}else{
						message = "";
					}
					break;
				case NOT_ENOUGH_COIN:
					message = appContext.getString(R.string.pay_no_money);
					break;
				case NO_COIN_LEFT:
					message = appContext.getString(R.string.coin_is_zero);
					
					break;
				case PREV_INSERT_COIN_NOT_FINISH:
					message = appContext.getString(R.string.pay_wait);
					break;
				default:
					
					break;
				}
				if(!"".equals(message)){
					postMessage(message, 0, 1);
				}
			}

			break;
		}
		case present_player_list_update: {
			if (param instanceof GsNotify$PlayerInfo) {
				GsNotify$PlayerInfo kind = (GsNotify$PlayerInfo) param;
				// Reads the listener from the singleton rather than from this object. The two are
				// the same when start was called on the singleton.
				if (instance.playerListener != null) {
					instance.playerListener.PlayerListChange(kind);
				}
			}
			break;
		}
		case present_statistic_update: {
			if (param instanceof GsStatistic) {
				GsStatistic kind = (GsStatistic) param;
				if (bitrateListener != null) {
					// Passes the video receive and decode latencies on; the listener decides any
					// bitrate change.
					bitrateListener.autoSetBitrate(kind.video_receive_latency, kind.video_decode_latency);
				}
			}
			break;
		}
		case input_shock: {
			if (param instanceof InputShock) {
				InputShock kind = (InputShock) param;
				DebugLog.trace("ZQ",kind.toString());
				if (vibrationListener != null) {
					// Forwards the player index and the left and right speeds unchanged; this path
					// does not go through vibrate.
					vibrationListener.Vibration(kind.s_PlayerIndex, kind.s_LeftSpeed, kind.s_RightSpeed);
				}
			}
			break;
		}
		case owner_kick: {
			if (param instanceof OwnerKick) {
				OwnerKick kind = (OwnerKick) param;

				String message = "";
				switch (kind.s_Code) {
				case FAILED:
					message = appContext.getString(R.string.kick_faile);
					break;
				case PERMISSION_DENIED:
					message = appContext.getString(R.string.kick_faile_permission_denied);
					break;
				case REFUSED_BY_GS:
					message = appContext.getString(R.string.kick_faile_gs_denied);
					break;
				// A successful kick posts no text and only tells the player listener which account
				// was removed.
				case NO_ERR:
					if (playerListener != null) {
						playerListener.PlayerKick(kind.s_AccountID);
					}
					break;
				default:
					break;

				}
				if(!"".equals(message)){
					postMessage(message, 0, 1);
				}
				DebugLog.log("房主踢人..." + kind.toString());
			}
			break;
		}
		case player_changed: {
			if(param instanceof BroadcastPlayerChanged){
				BroadcastPlayerChanged kind = (BroadcastPlayerChanged) param;
				DebugLog.log("用户更改通知。。。" + kind.toString());
				String message = "";
				switch (kind.s_Code) {
				case JOIN_GAME:
					// Only Player-role events are reported. Seats are shown one-based, so s_Index
					// 0 appears as 1.
					if ((kind.s_InitiativePlayer != null) && (kind.s_InitiativePlayer.s_PlayerRole == Common.Player_Role.Player)) {
						message = String.format(appContext.getString(R.string.player_join_tips),
							kind.s_InitiativePlayer.s_NickName, kind.s_InitiativePlayer.s_Index + 1);
						if (playerListener != null) {
							playerListener.PlayerJoin(kind.s_InitiativePlayer);
						}
					}
					break;
				case LEAVE_GAME:
					if ((kind.s_InitiativePlayer != null) && (kind.s_InitiativePlayer.s_PlayerRole == Common.Player_Role.Player)) {
						// Seat 0 uses the master_leave_tips text, which carries only the nickname;
						// other seats also show the seat number.
						if (kind.s_InitiativePlayer.s_Index == 0) {
							if (kind.s_InitiativePlayer != null) {
								message = String.format(appContext.getString(R.string.master_leave_tips), kind.s_InitiativePlayer.s_NickName);
								if (playerListener != null) {
									playerListener.PlayerQuit(kind.s_InitiativePlayer);
								}
							}
						} else {
							if (kind.s_InitiativePlayer != null) {
								message = String.format(appContext.getString(R.string.player_leave_tips),
									kind.s_InitiativePlayer.s_Index + 1, kind.s_InitiativePlayer.s_NickName);
								if (playerListener != null) {
									playerListener.PlayerQuit(kind.s_InitiativePlayer);
								}
							}
						}
					}
					break;
				case DISSCONNECT:

					if ((kind.s_InitiativePlayer != null) && (kind.s_InitiativePlayer.s_PlayerRole == Common.Player_Role.Player)) {
						message =
							String.format(appContext.getString(R.string.player_disconnect), kind.s_InitiativePlayer.s_Index + 1,
							kind.s_InitiativePlayer.s_NickName);
						if (playerListener != null) {
							playerListener.PlayerQuit(kind.s_InitiativePlayer);
						}
					}
					break;

				case OWNER_KICK:
					if (kind.s_InitiativePlayer != null) {
						// The text names the passive player, and PlayerQuit receives the passive
						// player.
						message = String.format(appContext.getString(R.string.master_kick_tips), kind.s_PassivePlayer.s_NickName);
						if (playerListener != null) {
							playerListener.PlayerQuit(kind.s_PassivePlayer);
						}
					}
					break;

				case SWAP_POS:

					if ((kind.s_InitiativePlayer != null) && (kind.s_PassivePlayer != null)) {
						// There are three texts. An initiator at seat 0 with a passive AccountID
						// of 0 uses master_switch_tips. An initiator at seat 0 with a non-zero
						// passive AccountID uses master_switch_play_tips. Any other seat uses
						// player_switch_tips; for example, initiator index 2 and passive index 0
						// show seats 3 and 1.
						if (kind.s_InitiativePlayer.s_Index == 0) {

							if (kind.s_PassivePlayer.s_AccountID == 0) {
								message =
									String.format(appContext.getString(R.string.master_switch_tips), kind.s_InitiativePlayer.s_NickName,
											kind.s_PassivePlayer.s_Index + 1);
							} else {
								message =
									String.format(appContext.getString(R.string.master_switch_play_tips),
										kind.s_PassivePlayer.s_Index + 1, kind.s_PassivePlayer.s_NickName);
							}
						} else {
							message =
								String.format(appContext.getString(R.string.player_switch_tips),
									kind.s_InitiativePlayer.s_Index + 1, kind.s_InitiativePlayer.s_NickName,
									kind.s_PassivePlayer.s_Index + 1);
						}
						if (playerListener != null) {
							playerListener.PlayerSwitchPostion(kind.s_InitiativePlayer, kind.s_PassivePlayer);
						}
					}
					break;
				
				default:
					break;
				}
				if(!"".equals(message)){
					postMessage(message, 0, 1);
				}
			}

			break;
		}

		case swap_pos: {
			if (param instanceof SwapPos) {
				SwapPos kind = (SwapPos) param;
				DebugLog.log("交换位置。。。" + kind.s_Code + "----" + kind.s_WebReason + "---" + kind.s_NewPos + "----" + kind.s_OldPos);
				String message = "";
				switch (kind.s_Code) {
				case ALREADY_THERE:
					message = String.format(appContext.getString(R.string.switch_postion_already), kind.s_NewPos + 1);
					break;
				case FAILED:
					message = appContext.getString(R.string.switch_postion_faile);
					break;
				case NO_ERR:
					// The new seat is shown one-based, so s_NewPos 1 shows 2. The listener gets
					// the raw zero-based old and new positions.
					message = String.format(appContext.getString(R.string.switch_postion_success), kind.s_NewPos + 1);
					if (playerListener != null) {
						playerListener.PlayerSwitchPostion(kind.s_OldPos, kind.s_NewPos);
					}
					break;
				case PERMISSION_DENIED:
					message = appContext.getString(R.string.switch_postion_permission_denied);
					break;
				default:
					break;
				}
				if(!"".equals(message)){
					postMessage(message, 0, 1);
				}
			}
			break;
		}
		default:
			break;
		}

	}

	public Common.ResultMessage start(GsConnect.Description description, int index) {
		// Clears the kick de-duplication so a new session shows its first kick text even if it
		// equals the last one. This needs connection, which getInstance creates.
		lastMessage = "";
		return connection.Start(description, this, index);

	}

	public void sendGamePadEvent(byte index, InputDev$Xinput xinput) {
		if (connection != null) {
			connection.SendGamePadEvent(index, xinput);
		}
	}

	public void resetVideoBitrate(int index) {
		DebugLog.trace("ZQ" , "降码率到===》" + index);
		connection.ResetVideoBitrate(index);
	}

	public void sendMousePos(int x, int y) {
		if (connection != null) {
			connection.SendMousePos(x, y);
		}
	}

	public void vibrate(int index, int interval, int left, int right) {

		DebugLog.log("TAG", "Vibration: user:" + index + " vibMilliSeconds:" + interval + " left:" + left + " right:" +right);

		// -1 addresses pads 0 to 3 in turn. Any other index goes to that one pad, and
		// vibrateGamepad ignores indexes outside 0 to 3.
		if (index == -1) {
			for (int i = 0; i < 4; i++) {
				vibrateGamepad(i, interval, left, right);
			}
		} else {
			vibrateGamepad(index, interval, left, right);
		}

	}

	public void sendMouseClick(int x, int y, InputDev$Mouse mouse, InputDev$Action action) {
		if (connection != null) {
			connection.SendMouseClick(x, y, mouse, action);
		}
	}

	public void sendKeyEvent(int key, InputDev$Action action) {
		if (connection != null) {
			connection.SendKeyEvent(key, action);
		}
	}

	public void setAudioDecodeType(Common.AudioDecodeType type) {
		if (connection != null) connection.ResetAudioDecodeType(type);
	}

	public void setAudioPlayType(Common.AudioPlayType type) {
		if (connection != null) connection.ResetAudioPlayType(type);
	}

	public void setVideoDecodeType(Common.VideoDecodeType type, Surface surface,int ffmpegThreads,String packageName) {
		if (connection != null) connection.ResetVideoDecodeType(type, surface,ffmpegThreads,packageName);
	}

	public void setVideoRenderType(Common.VideoRenderType type, Surface surface) {
		if (connection != null) connection.ResetVideoRenderType(type, surface);
	}

	public void sendStringInput(String text) {
		connection.SendStringInput(text);
	}

	protected void postMessage(String text, int flag, int count) {
		if (handler != null) {
			// what carries the flag, obj the text and arg1 the count. Every caller in this class
			// passes count 1.
			Message msg = handler.obtainMessage(flag);
			msg.obj = text;
			msg.arg1 = count;
			handler.sendMessage(msg);
		}
	}

	public void stop(boolean isForce, int reason) {
		connection.Stop(isForce);
	}

	public void switchAvc(boolean audio, boolean video, boolean stream) {
		connection.SwitchAVC(audio, video, stream);
	}

	public void kick(int accountId) {
		if (connection != null) {
			connection.Kick(accountId);
		}
	}

	public void insertCoin(int playerIndex, int price) {
		DebugLog.log("投币   " + price);
		connection.InsertCoin(playerIndex, price);
	}

	/**
	 * Picks one output per pad, in this order: m_BetopBfmEntity, then m_VirtualJoystickEntity,
	 * then the pad's own Vibrate. Only the last path uses interval, and only when interval is
	 * positive and the API level is at least Jelly Bean.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void vibrateGamepad(int gamepad, int interval, int left, int right) {

		// The range check comes before the array access, so an out-of-range index never reaches
		// KeyMapper.gamePads.
		if ((gamepad < 0) || (gamepad > 3) || KeyMapper.gamePads[gamepad].isNull()) {
			return;
		}
		if(KeyMapper.gamePads[gamepad].m_BetopBfmEntity != null){
			// 16位振动强度缩放到8位
			int switchLeft =  left / 257;
			int switchRight =  right / 257;
			KeyMapper.gamePads[gamepad].m_BetopBfmEntity.Vibration((byte) switchLeft, (byte) switchRight);
		} else if(KeyMapper.gamePads[gamepad].m_VirtualJoystickEntity != null){
			// This entity receives the unscaled 16-bit values.
			KeyMapper.gamePads[gamepad].m_VirtualJoystickEntity.Vibration(left,right);
		} else {
			if (interval > 0) {
				int version = Build.VERSION.SDK_INT;
				if (version >= Build.VERSION_CODES.JELLY_BEAN) {
					KeyMapper.gamePads[gamepad].Vibrate(interval, left, right);
				}
			}
		}
	}

	/**
	 * The seat is passed through unchanged, with no range check here.
	 */
	public void changePos(int seat) {
		if(connection != null){
			connection.ChangePos(seat);
		}
	}

}
