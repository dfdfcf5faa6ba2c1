/*
 * Stand-in for the native client core's lobby link (GLS) and for the remote lobby server behind it:
 * one in-process lobby that keeps the connected accounts, rooms, seats, region queues, OpTokens and
 * coins, and answers through GlsNotify (synchronously, on the caller's thread). GsConnect, the game
 * server stand-in, works on the same state. Nothing goes over the network.
 */
package com.tellanor.clientcore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One client's link to the lobby; the static part is the lobby server itself. */
public final class GlsConnect
{
	public enum ConnectGSResult { CGR_SUCCESS, CGR_FAILURE }

	/** Returned by every request made while not connected. */
	static final int	NOT_CONNECTED	= 100089;
	/** The game server handed out in tickets; GsConnect accepts no other address. */
	static final String	GS_ADDR			= "localhost";
	static final int	GS_TCP_PORT		= 7000;
	static final int	GS_UDP_PORT		= 7001;

	private static final List<GlsConnect>				links		= new ArrayList<GlsConnect>();
	static final Map<Integer, Room>						rooms		= new LinkedHashMap<Integer, Room>();
	/** Per region the players waiting for a game server, VIPs first. */
	private static final Map<Integer, List<GlsConnect>>	queues		= new HashMap<Integer, List<GlsConnect>>();
	private static final Map<Integer, Integer>			capacity	= new HashMap<Integer, Integer>();
	private static final Map<Integer, Integer>			coins		= new HashMap<Integer, Integer>();
	/** "account/game" to the seconds played in trial rooms (payment 0), which the API stand-in counts against the trial. */
	private static final Map<String, Integer>			trialPlayed	= new HashMap<String, Integer>();
	private static int									lastRoomId;

	private final GlsNotify	notify;
	int						account;
	String					nick;
	int						level;
	int						vip;
	/** The room this account plays in (seat >= 0) or watches (seat -1), with the OpToken for its game server. */
	Room					room;
	int						seat	= -1;
	String					token;
	/** Set by GsConnect.Start once the game server session runs. */
	GsNotify				gs;
	long					joined;
	long					lastInput;
	/** The room to open when this account's turn in a queue comes. */
	private Room			wanted;

	public GlsConnect(GlsNotify notify)
	{
		this.notify = notify;
	}

	/** Test hook: sets an account's coins (every account starts with 0). */
	public static synchronized void setCoins(int accountId, int count)
	{
		coins.put(accountId, count);
	}

	public static synchronized int getCoins(int accountId)
	{
		Integer n = coins.get(accountId);
		return n == null ? 0 : n;
	}

	/** Seconds the account has played of the game's free trial, counted as each trial session ends. */
	public static synchronized int getTrialPlayed(int accountId, int gameId)
	{
		Integer n = trialPlayed.get(accountId + "/" + gameId);
		return n == null ? 0 : n;
	}

	/** Test hook: how many rooms the game servers of a region can run at once (no limit when unset); more players wait in its queue. */
	public static synchronized void setCapacity(int regionId, int roomCount)
	{
		capacity.put(regionId, roomCount);
	}

	/** Test hook: forgets every link, room, queue, coin balance, capacity, trial time and the last picture. */
	public static synchronized void reset()
	{
		links.clear();
		rooms.clear();
		queues.clear();
		capacity.clear();
		coins.clear();
		trialPlayed.clear();
		GsConnect.picture = "";
	}

	/** 0, or 3 (invalid login) without a login token. */
	public int Connect(int accountId, String nickName, int level, int vipLevel, String loginToken)
	{
		synchronized (GlsConnect.class)
		{
			if (loginToken == null || loginToken.length() == 0)
				return 3;
			account = accountId;
			nick = nickName;
			this.level = level;
			vip = vipLevel;
			if (!links.contains(this))
				links.add(this);
			for (int region : queues.keySet())
				post(GlsNotify.MSG_DATA_TYPE.region_status, status(region));
			return 0;
		}
	}

	/** Drops the link and any queue place; a running game is not touched. */
	public void Disconnect()
	{
		synchronized (GlsConnect.class)
		{
			for (int region : queues.keySet())
				LeaveQueue(region);
			links.remove(this);
		}
	}

	public int RequestRoomList(int gameId)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			List<GlsNotify.GlsRoomList.Room> list = new ArrayList<GlsNotify.GlsRoomList.Room>();
			for (Room r : rooms.values())
				if (gameId <= 0 || r.gameId == gameId)
					list.add(r.toRoom());
			GlsNotify.GlsRoomList answer = new GlsNotify.GlsRoomList();
			answer.s_Rooms = list.toArray(answer.s_Rooms);
			post(GlsNotify.MSG_DATA_TYPE.room_list, answer);
			return 0;
		}
	}

	/**
	 * Asks for a game server for a new room owned by this account, playing with the payment type (0 a
	 * trial) from the save (-1 a new game): connect_gs comes at once when the region has room for one
	 * more game, otherwise the account waits in the region's queue.
	 */
	public int JoinQueue(int regionId, String regionName, int gameId, String gameName, int maxUsers, String roomName, String passwd,
			int payment, int saveId)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			for (int region : queues.keySet())
				LeaveQueue(region);
			wanted = new Room(regionId, regionName, gameId, gameName, Math.max(maxUsers, 1), roomName, passwd, payment, saveId);
			List<GlsConnect> q = queue(regionId);
			int at = q.size();
			while (vip > 0 && at > 0 && q.get(at - 1).vip == 0)
				at--;
			q.add(at, this);
			serve(regionId);
			return 0;
		}
	}

	public int LeaveQueue(int regionId)
	{
		synchronized (GlsConnect.class)
		{
			if (queue(regionId).remove(this))
			{
				wanted = null;
				serve(regionId);
			}
			return 0;
		}
	}

	/** Answers with join_room_result; on success this account holds the first free seat. */
	public int JoinRoom(int roomId, String passwd)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			Room r = rooms.get(roomId);
			GlsNotify.GlsJoinRoomResult answer = new GlsNotify.GlsJoinRoomResult();
			if (r == null)
				answer.s_Code = 1;
			else if (!r.passwd.equals(passwd))
				answer.s_Code = 2;
			else if (r.freeSeat() < 0)
				answer.s_Code = 3;
			else
				answer = sit(r, r.freeSeat());
			answer.s_RoomID = roomId;
			post(GlsNotify.MSG_DATA_TYPE.join_room_result, answer);
			return 0;
		}
	}

	/** Spectates a running room: connect_gs with a ticket, or 1 when there is no such room. */
	public int ObserveGame(int roomId)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			Room r = rooms.get(roomId);
			if (r == null)
				return 1;
			post(GlsNotify.MSG_DATA_TYPE.connect_gs, sit(r, -1));
			return 0;
		}
	}

	/** The client reports whether it reached the game server; on failure its place is given up. */
	public int TellResult(ConnectGSResult result, int code)
	{
		synchronized (GlsConnect.class)
		{
			if (result == ConnectGSResult.CGR_FAILURE)
				leave(true);
			return 0;
		}
	}

	/** Sends a chat line to everyone in the room; 1 when this account is not in it. */
	public int Chat(int roomId, String text)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			if (room == null || room.id != roomId)
				return 1;
			GlsNotify$GlsChat chat = new GlsNotify$GlsChat();
			chat.s_AccountID = account;
			chat.s_ChatMsg = text;
			for (GlsConnect c : room.members())
				c.post(GlsNotify.MSG_DATA_TYPE.chat, chat);
			return 0;
		}
	}

	/** Answers with room_info (room and password); 1 when this account is not in the room. */
	public int QueryRoomInfo(int roomId)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			if (room == null || room.id != roomId)
				return 1;
			GlsNotify$GlsRoomInfo info = new GlsNotify$GlsRoomInfo();
			info.s_RoomPasswd = room.passwd;
			info.s_RoomInfo = room.toRoom();
			post(GlsNotify.MSG_DATA_TYPE.room_info, info);
			return 0;
		}
	}

	/** 0, 1 for no such room, 2 when this account is not the owner (seat 0). */
	public int ChangeRoomName(int roomId, String name)
	{
		synchronized (GlsConnect.class)
		{
			int rc = ownerCheck(roomId);
			if (rc == 0)
				rooms.get(roomId).name = name;
			return rc;
		}
	}

	/** As ChangeRoomName; "" removes the password. */
	public int ChangeRoomPasswd(int roomId, String passwd)
	{
		synchronized (GlsConnect.class)
		{
			int rc = ownerCheck(roomId);
			if (rc == 0)
				rooms.get(roomId).passwd = passwd;
			return rc;
		}
	}

	/** Answers with the running games of a region other than this account's own. */
	public int QueryObservableGameList(int regionId)
	{
		synchronized (GlsConnect.class)
		{
			if (!links.contains(this))
				return NOT_CONNECTED;
			List<GlsNotify.GlsObservableGameList.ObservableGame> list = new ArrayList<GlsNotify.GlsObservableGameList.ObservableGame>();
			for (Room r : rooms.values())
			{
				if (r.regionId != regionId || r == room)
					continue;
				for (GlsConnect c : r.seats)
					if (c != null && c.gs != null)
					{
						GlsNotify.GlsObservableGameList.ObservableGame g = new GlsNotify.GlsObservableGameList.ObservableGame();
						g.s_GSID = r.id;
						list.add(g);
						break;
					}
			}
			GlsNotify.GlsObservableGameList answer = new GlsNotify.GlsObservableGameList();
			answer.s_Games = list.toArray(answer.s_Games);
			post(GlsNotify.MSG_DATA_TYPE.observable_game_list, answer);
			return 0;
		}
	}

	private int ownerCheck(int roomId)
	{
		if (!links.contains(this))
			return NOT_CONNECTED;
		Room r = rooms.get(roomId);
		return r == null ? 1 : r.seats[0] != this ? 2 : 0;
	}

	private void post(GlsNotify.MSG_DATA_TYPE type, Object param)
	{
		if (links.contains(this))
			notify.OnPostMessage(type, param);
	}

	private static List<GlsConnect> queue(int regionId)
	{
		List<GlsConnect> q = queues.get(regionId);
		if (q == null)
			queues.put(regionId, q = new ArrayList<GlsConnect>());
		return q;
	}

	private GlsNotify.GlsRegionStatus status(int regionId)
	{
		List<GlsConnect> q = queue(regionId);
		GlsNotify.GlsRegionStatus s = new GlsNotify.GlsRegionStatus();
		s.s_RegionID = regionId;
		s.s_QueueCurrentNum = q.size();
		s.s_QueueRank = q.indexOf(this);
		for (GlsConnect c : q)
			if (c.vip > 0)
				s.s_QueueVipNum++;
		return s;
	}

	/** Opens the queued rooms the region has capacity for, then tells every link the region's queue. */
	private static void serve(int regionId)
	{
		List<GlsConnect> q = queue(regionId);
		Integer max = capacity.get(regionId);
		int running = 0;
		for (Room r : rooms.values())
			if (r.regionId == regionId)
				running++;
		for (; !q.isEmpty() && (max == null || running < max); running++)
		{
			GlsConnect owner = q.remove(0);
			Room r = owner.wanted;
			owner.wanted = null;
			r.opened = System.currentTimeMillis();
			rooms.put(r.id, r);
			owner.post(GlsNotify.MSG_DATA_TYPE.connect_gs, owner.sit(r, 0));
		}
		for (GlsConnect c : new ArrayList<GlsConnect>(links))
			c.post(GlsNotify.MSG_DATA_TYPE.region_status, c.status(regionId));
	}

	/** Takes seat i of r (watches when i is -1) with a fresh OpToken; returns the ticket for the game server. */
	private GlsNotify.GlsJoinRoomResult sit(Room r, int i)
	{
		leave(true);
		room = r;
		seat = i;
		token = UUID.randomUUID().toString();
		joined = lastInput = System.currentTimeMillis();
		if (i < 0)
			r.watchers.add(this);
		else
		{
			r.seats[i] = this;
			r.accessTimes++;
		}
		GlsNotify.GlsJoinRoomResult t = new GlsNotify.GlsJoinRoomResult();
		t.s_RoomID = r.id;
		t.s_GameID = r.gameId;
		t.s_GsServerAddr = GS_ADDR;
		t.s_GsServerTcpPort = GS_TCP_PORT;
		t.s_GsServerUdpPort = GS_UDP_PORT;
		t.s_OpToken = token;
		return t;
	}

	/**
	 * Gives up the seat or spectator place. Players still in the game get the new seat table (and,
	 * when announce is set, a LEAVE_GAME); when no player is left the game ends and its spectators
	 * are sent away.
	 */
	void leave(boolean announce)
	{
		Room r = room;
		if (r == null)
			return;
		GsNotify$BroadcastPlayerChanged$PlayerInfo me = info();
		boolean started = gs != null;
		if (seat >= 0 && r.payment == 0)
			trialPlayed.put(account + "/" + r.gameId,
					getTrialPlayed(account, r.gameId) + (int) ((System.currentTimeMillis() - joined + 999) / 1000));
		if (seat >= 0)
			r.seats[seat] = null;
		else
			r.watchers.remove(this);
		room = null;
		seat = -1;
		token = null;
		gs = null;
		if (!rooms.containsKey(r.id))
			return;
		if (r.members().size() == r.watchers.size())
		{
			rooms.remove(r.id);
			for (GlsConnect w : new ArrayList<GlsConnect>(r.watchers))
				w.kicked(GsNotify$KickedReason$Code.ONLY_SPECTATOR_LEFT);
			serve(r.regionId);
			return;
		}
		if (announce && started)
			broadcast(r, GsNotify.MSG_DATA_TYPE.player_changed, changed(GsNotify.BroadcastPlayerChanged.Code.LEAVE_GAME, me, null));
		broadcast(r, GsNotify.MSG_DATA_TYPE.present_player_list_update, r.playerList());
	}

	/** The game server sends this account away. */
	void kicked(GsNotify$KickedReason$Code code)
	{
		GsNotify session = gs;
		leave(false);
		GsNotify.KickedReason why = new GsNotify.KickedReason();
		why.s_Code = code;
		if (session != null)
			session.OnPostMessage(GsNotify.MSG_DATA_TYPE.user_bekicked, why);
	}

	GsNotify$BroadcastPlayerChanged$PlayerInfo info()
	{
		GsNotify$BroadcastPlayerChanged$PlayerInfo p = new GsNotify$BroadcastPlayerChanged$PlayerInfo();
		p.s_Index = seat;
		p.s_AccountID = account;
		p.s_NickName = nick;
		p.s_Level = level;
		p.s_VIPLevel = vip;
		p.s_PlayerRole = seat < 0 ? Common.Player_Role.Spectator : Common.Player_Role.Player;
		return p;
	}

	static GsNotify.BroadcastPlayerChanged changed(GsNotify.BroadcastPlayerChanged.Code code,
			GsNotify$BroadcastPlayerChanged$PlayerInfo initiative, GsNotify$BroadcastPlayerChanged$PlayerInfo passive)
	{
		GsNotify.BroadcastPlayerChanged c = new GsNotify.BroadcastPlayerChanged();
		c.s_Code = code;
		c.s_InitiativePlayer = initiative;
		c.s_PassivePlayer = passive;
		return c;
	}

	/** Sends a game server message to everyone in the room whose game session runs. */
	static void broadcast(Room r, GsNotify.MSG_DATA_TYPE type, Object param)
	{
		for (GlsConnect c : r.members())
			if (c.gs != null)
				c.gs.OnPostMessage(type, param);
	}

	static GlsConnect byToken(String token)
	{
		for (Room r : rooms.values())
			for (GlsConnect c : r.members())
				if (c.token.equals(token))
					return c;
		return null;
	}

	/** A room: its settings, seats (seat 0 = owner) and spectators. */
	static final class Room
	{
		final int				id	= ++lastRoomId;
		final int				regionId;
		final String			regionName;
		final int				gameId;
		final String			gameName;
		final int				payment;
		final int				saveId;
		final GlsConnect[]		seats;
		final List<GlsConnect>	watchers	= new ArrayList<GlsConnect>();
		String					name;
		String					passwd;
		int						accessTimes;
		long					opened;

		Room(int regionId, String regionName, int gameId, String gameName, int maxUsers, String name, String passwd, int payment,
				int saveId)
		{
			this.regionId = regionId;
			this.regionName = regionName;
			this.gameId = gameId;
			this.gameName = gameName;
			this.payment = payment;
			this.saveId = saveId;
			this.seats = new GlsConnect[maxUsers];
			this.name = name;
			this.passwd = passwd;
		}

		int freeSeat()
		{
			for (int i = 0; i < seats.length; i++)
				if (seats[i] == null)
					return i;
			return -1;
		}

		GlsConnect seated(int accountId)
		{
			for (GlsConnect c : seats)
				if (c != null && c.account == accountId)
					return c;
			return null;
		}

		/** Players first, then spectators. */
		List<GlsConnect> members()
		{
			List<GlsConnect> all = new ArrayList<GlsConnect>();
			for (GlsConnect c : seats)
				if (c != null)
					all.add(c);
			all.addAll(watchers);
			return all;
		}

		GlsNotify.GlsRoomList.Room toRoom()
		{
			GlsNotify.GlsRoomList.Room o = new GlsNotify.GlsRoomList.Room();
			o.s_RoomBaseInfo.s_RoomID = id;
			o.s_RoomBaseInfo.s_RoomName = name;
			o.s_RoomBaseInfo.s_NeedPasswd = passwd.length() > 0;
			o.s_RoomBaseInfo.s_AccessTimes = accessTimes;
			o.s_RoomBaseInfo.s_ElapsedTime = (int) ((System.currentTimeMillis() - opened) / 1000);
			o.s_RoomGame.s_GameID = gameId;
			o.s_RoomGame.s_GameName = gameName;
			o.s_RoomGame.s_MaxUsers = seats.length;
			o.s_RoomRegion.s_RegionID = regionId;
			o.s_RoomRegion.s_RegionName = regionName;
			List<GlsNotify.GlsRoomList.Room.User> users = new ArrayList<GlsNotify.GlsRoomList.Room.User>();
			for (GlsConnect c : seats)
				if (c != null)
				{
					GlsNotify.GlsRoomList.Room.User u = new GlsNotify.GlsRoomList.Room.User();
					u.s_Index = c.seat;
					u.s_AccountID = c.account;
					u.s_NickName = c.nick;
					users.add(u);
				}
			o.s_Users = users.toArray(o.s_Users);
			return o;
		}

		/** The seat table as the game server sends it. */
		GsNotify$PlayerInfo playerList()
		{
			GsNotify$PlayerInfo list = new GsNotify$PlayerInfo();
			list.s_PlayerInfos = new GsNotify$PlayerInfo$OnePlayerInfo[seats.length];
			long now = System.currentTimeMillis();
			for (int i = 0; i < seats.length; i++)
			{
				GsNotify$PlayerInfo$OnePlayerInfo o = list.s_PlayerInfos[i] = new GsNotify$PlayerInfo$OnePlayerInfo();
				o.s_PlayerIndex = i;
				GlsConnect c = seats[i];
				if (c == null)
					continue;
				o.s_PlayerStatus = GsNotify$PlayerInfo$PlayerStatus.ONLINE;
				o.s_AccountID = c.account;
				o.s_NickName = c.nick;
				o.s_Level = c.level;
				o.s_VIPLevel = c.vip;
				o.s_SecGame = (int) ((now - c.joined) / 1000);
				o.s_SecNoop = (int) ((now - c.lastInput) / 1000);
			}
			return list;
		}
	}
}
