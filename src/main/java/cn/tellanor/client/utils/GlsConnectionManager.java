package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.tellanor.client.activities.DetailStateHelper;
import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GlsNotify;
import com.tellanor.clientcore.GlsNotify$GlsChat;
import com.tellanor.clientcore.GlsNotify$GlsRoomInfo;

import java.util.List;

/**
 * Process-wide link to the lobby server (GLS): login, queueing for a game server, rooms, chat and
 * spectating. The lobby's answers are handed to the listeners on the main thread.
 */
public class GlsConnectionManager implements GlsNotify, Handler.Callback {

	private static GlsConnectionManager instance;

	private final GlsConnect link = new GlsConnect(this);

	/**
	 * Answers may come on any thread and before the request that caused them has returned, so they
	 * are queued for the main thread (e.g. loadOnlookerList sets its listener after the query).
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper(), this);

	/**
	 * Set by connect, setContext or prepareJoinQueue. It must be set before answers arrive,
	 * because region_status and connect_gs use it.
	 */
	private Context context;

	private RoomListener roomListener;

	private ChatListener chatListener;

	private ObserveGameHandler observeListener;

	/** Gets the queue position and the game server of the last prepareJoinQueue. */
	private DetailStateHelper queueHelper;

	public static synchronized GlsConnectionManager getInstance() {
		if (instance == null) {
			instance = new GlsConnectionManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setRoomListener(RoomListener roomListener) {
		this.roomListener = roomListener;
	}

	public void setChatListener(ChatListener chatListener) {
		this.chatListener = chatListener;
	}

	public void setObserveListener(ObserveGameHandler observeListener) {
		this.observeListener = observeListener;
	}

	/** Logs the signed-in account into the lobby. */
	public void connect(Context context) {
		this.context = context;
		UserSettings user = UserSettings.getInstance(context);
		// parseInt throws if the stored user id is not numeric, so a signed-in account is needed.
		// An expired VIP connects as level 0.
		int rc = link.Connect(Integer.parseInt(user.getUserId()), user.getNickname(), user.getLevel(),
				user.isVipExpire() ? 0 : user.getVipLevel(), user.getLoginToken());
		DebugLog.log("GLS connect=" + rc);
	}

	/** Drops the lobby link, and with it any queue place, and logs in again. */
	public void refreshConnection() {
		// Without a remembered context, only the disconnect happens and the link stays down.
		link.Disconnect();
		if (context != null) {
			connect(context);
		}
	}

	/** Asks for the rooms of a game (all games when gameId <= 0); the first and last arguments are not used. */
	public int requestRoomList(int page, int gameId, boolean more) {
		return link.RequestRoomList(gameId);
	}

	/**
	 * Queues for a game server in the first of serverIds, for a new room named roomId (the game name
	 * when null) with password roomPwd, played with the payment type from the save saveId (-1 a new
	 * game); in host modes (game mode 3 and 4) others may join it. The helper gets the queue position
	 * and then the game server. With isRoom set, joins the room whose id is roomId instead; the answer
	 * goes to the RoomListener.
	 */
	public int prepareJoinQueue(String gameName, int[] serverIds, int gameId, int gamepackId, int gameMode,
			int payment, int version, int saveId, int serialId, UserSettings user, DetailStateHelper helper,
			Activity activity, boolean isRoom, String roomId, String roomPwd) {
		context = activity;
		// A null password is sent as an empty string.
		String pwd = roomPwd == null ? "" : roomPwd;
		int rc;
		if (isRoom) {
			// roomId must be numeric here; parseInt throws otherwise.
			rc = link.JoinRoom(Integer.parseInt(roomId), pwd);
		} else {
			// Set before the request, so its queue and game-ready answers find this helper.
			queueHelper = helper;
			String regionName = "";
			List<ServerEntity> servers = DbHelper.getDb(activity).findAll(ServerEntity.class);
			// There is no break, so if ids repeat, the last match's name wins. An unknown id
			// leaves the region name empty.
			for (ServerEntity server : servers) {
				if (server.getId() == serverIds[0]) {
					regionName = server.getName();
				}
			}
			rc = link.JoinQueue(serverIds[0], regionName, gameId, gameName,
					gameMode >= 3 ? GameActivity.m_GameInfo.max_player : 1, roomId == null ? gameName : roomId, pwd, payment, saveId);
		}
		// helper is used here even when isRoom is set, so it must not be null.
		if (rc != 0) {
			helper.obtainMessage(DetailStateHelper.FAILED, activity.getString(R.string.net_error)).sendToTarget();
		}
		return rc;
	}

	/**
	 * Dropping the helper stops queue status reaching it. A later connect_gs would then start
	 * GameActivity directly.
	 */
	public void leaveQueue(int[] serverIds) {
		for (int id : serverIds) {
			link.LeaveQueue(id);
		}
		queueHelper = null;
	}

	/** Reports whether the game server was reached; on failure the lobby frees the place. */
	public void tellResult(int serverId, int index, GlsConnect.ConnectGSResult result, int code) {
		link.TellResult(result, code);
	}

	/** Sends a chat line to the room; 0 when sent. */
	public int chat(int roomId, boolean isPreset, String text) {
		return link.Chat(roomId, text);
	}

	public int queryRoomInfo(int roomId) {
		return link.QueryRoomInfo(roomId);
	}

	public int changeRoomPasswd(int roomId, String pwd) {
		return link.ChangeRoomPasswd(roomId, pwd);
	}

	public int changeRoomName(int roomId, String name) {
		return link.ChangeRoomName(roomId, name);
	}

	/** Asks for the games of a region that can be watched; 100089 when not connected. */
	public int queryObservableGameList(int serverId, int first, int count) {
		return link.QueryObservableGameList(serverId);
	}

	/** Watches the game of a room; GameActivity starts when the lobby hands out the game server. */
	int observeGame(int roomId) {
		// With no helper, the coming connect_gs starts GameActivity itself instead of reporting to
		// a queue screen.
		queueHelper = null;
		return link.ObserveGame(roomId);
	}

	@Override
	public void OnPostMessage(GlsNotify.MSG_DATA_TYPE type, Object param) {
		// The enum ordinal travels as what and is mapped back with values() in handleMessage, so
		// both sides must use the same enum.
		mainHandler.obtainMessage(type.ordinal(), param).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the main thread. A listener that is null when the answer is delivered misses it,
		// since nothing keeps it.
		switch (GlsNotify.MSG_DATA_TYPE.values()[msg.what]) {
		case region_status: {
			GlsNotify.GlsRegionStatus status = (GlsNotify.GlsRegionStatus) msg.obj;
			SelectServerActivity.regionStatusMap.put(status.s_RegionID, status);
			// Every region update refreshes the server status by broadcast. Only a rank of 0 or
			// more goes to the queue helper.
			context.sendBroadcast(new Intent("refresh_server_status_action"));
			if (status.s_QueueRank >= 0 && queueHelper != null) {
				// Rank and current count go as arg1 and arg2; the VIP count travels boxed as obj.
				queueHelper.obtainMessage(DetailStateHelper.QUEUE_STATUS, status.s_QueueRank,
						status.s_QueueCurrentNum, status.s_QueueVipNum).sendToTarget();
			}
			break;
		}
		case room_list:
			if (roomListener != null) {
				roomListener.onRoomListReceived((GlsNotify.GlsRoomList) msg.obj);
			}
			break;
		case join_room_result: {
			GlsNotify.GlsJoinRoomResult result = (GlsNotify.GlsJoinRoomResult) msg.obj;
			// Only a successful join fills the game server description, but the listener hears
			// failures too.
			if (result.s_Code == 0) {
				describe(result);
			}
			if (roomListener != null) {
				roomListener.onJoinRoomResult(result);
			}
			break;
		}
		case connect_gs: {
			GlsNotify.GlsJoinRoomResult ticket = (GlsNotify.GlsJoinRoomResult) msg.obj;
			// The description is filled before GAME_READY or GameActivity, which connect from it.
			describe(ticket);
			if (queueHelper != null) {
				queueHelper.obtainMessage(DetailStateHelper.GAME_READY, ticket.s_RoomID, 0).sendToTarget();
				// Cleared so a later connect_gs, as for spectating, starts GameActivity instead of
				// reporting here.
				queueHelper = null;
			} else {
				context.startActivity(new Intent(context, GameActivity.class).putExtra("room_id", ticket.s_RoomID));
			}
			break;
		}
		case chat:
			if (chatListener != null) {
				chatListener.getChatMessage((GlsNotify$GlsChat) msg.obj);
			}
			break;
		case room_info:
			if (chatListener != null) {
				chatListener.getRoomInfo((GlsNotify$GlsRoomInfo) msg.obj);
			}
			break;
		case observable_game_list:
			if (observeListener != null) {
				// Forwarded as message 0, carrying the list object as it came.
				observeListener.obtainMessage(0, msg.obj).sendToTarget();
			}
			break;
		}
		// Every message is consumed, including types with no case.
		return true;
	}

	/** Fills GsSession.description with the game server the lobby assigned; GameActivity connects to it. */
	private static void describe(GlsNotify.GlsJoinRoomResult ticket) {
		GsSession.description.GameID = ticket.s_GameID;
		GsSession.description.GsServerAddr = ticket.s_GsServerAddr;
		GsSession.description.GsServerTcpPort = ticket.s_GsServerTcpPort;
		GsSession.description.GsServerUdpPort = ticket.s_GsServerUdpPort;
		GsSession.description.OpToken = ticket.s_OpToken;
	}
}
