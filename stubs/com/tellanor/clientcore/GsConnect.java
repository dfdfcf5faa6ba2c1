/*
 * Stand-in for the native client core's game-server link (GS) and for the remote game server: an
 * in-process game server for the rooms of the GlsConnect lobby stand-in. It checks the OpToken,
 * reports the start steps, keeps the seat table, kicks, seat changes and coins, and answers through
 * GsNotify on the caller's thread. No video or audio exists; input and decoder settings are kept in
 * GsConnect.received. Nothing goes over the network.
 */
package com.tellanor.clientcore;

import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One client's game session. */
public final class GsConnect
{
	public static class Description
	{
		public int		GameID;
		public String	GsServerAddr	= "";
		public String	OpToken			= "";
		public int		GsServerTcpPort;
		public int		GsServerUdpPort;
		public int		VideoBitrate;
		public int		VideoWidth;
		public int		VideoHeight;

		@Override
		public String toString()
		{
			return "Description [GameID=" + GameID + ", GsServerAddr=" + GsServerAddr + ", GsServerTcpPort=" + GsServerTcpPort
					+ ", GsServerUdpPort=" + GsServerUdpPort + ", VideoBitrate=" + VideoBitrate + ", Video=" + VideoWidth + "x" + VideoHeight + "]";
		}
	}

	/** Everything the game server and the local decoders were sent, oldest first, e.g. "key 29 DOWN" (tests read it). */
	public static final List<String>	received		= Collections.synchronizedList(new ArrayList<String>());
	/** The last session's first picture: with no video here, a message naming the game and the save it started from. */
	public static volatile String		picture			= "";
	/** Test hook: speed of the simulated network in kbps; video above it arrives late. */
	public static volatile int			bandwidthKbps	= Integer.MAX_VALUE;

	/** The lobby link whose OpToken started this session, and that token. */
	private GlsConnect	player;
	private String		token	= "";
	private int			bitrate;

	/** 0, 100088 (no game server at that address), 3 (invalid login: unknown OpToken) or 10 (game not found). */
	public Common.ResultMessage Start(Description desc, GsNotify notify, int timeoutMs)
	{
		synchronized (GlsConnect.class)
		{
			if (!GlsConnect.GS_ADDR.equals(desc.GsServerAddr))
				return new Common.ResultMessage(100088, "");
			GlsConnect p = GlsConnect.byToken(desc.OpToken);
			if (p == null)
				return new Common.ResultMessage(3, "");
			if (p.room.gameId != desc.GameID)
				return new Common.ResultMessage(10, "");
			notify.OnPostMessage(GsNotify.MSG_DATA_TYPE.io_connecting, null);
			notify.OnPostMessage(GsNotify.MSG_DATA_TYPE.io_connected, null);
			for (GsNotify.OnlineStep.Code code : GsNotify.OnlineStep.Code.values())
			{
				GsNotify.OnlineStep step = new GsNotify.OnlineStep();
				step.s_Code = code;
				notify.OnPostMessage(GsNotify.MSG_DATA_TYPE.present_online_step, step);
			}
			player = p;
			token = p.token;
			bitrate = desc.VideoBitrate;
			p.gs = notify;
			GlsConnect.broadcast(p.room, GsNotify.MSG_DATA_TYPE.player_changed,
					GlsConnect.changed(GsNotify.BroadcastPlayerChanged.Code.JOIN_GAME, p.info(), null));
			GlsConnect.broadcast(p.room, GsNotify.MSG_DATA_TYPE.present_player_list_update, p.room.playerList());
			picture = "game " + p.room.gameId + " " + p.room.gameName
					+ (p.room.saveId < 0 ? ", a new game" : ", from save " + p.room.saveId);
			notify.OnPostMessage(GsNotify.MSG_DATA_TYPE.present_picturestart, null);
			statistic();
			return new Common.ResultMessage(0, "");
		}
	}

	public void Stop(boolean force)
	{
		synchronized (GlsConnect.class)
		{
			if (live())
				player.leave(true);
			player = null;
		}
	}

	public void SendGamePadEvent(byte index, InputDev$Xinput x)
	{
		input("pad " + index + " " + x.sButtons + " " + x.sLeftTrigger + " " + x.sRightTrigger + " "
				+ x.sThumbLX + " " + x.sThumbLY + " " + x.sThumbRX + " " + x.sThumbRY);
	}

	public void SendMousePos(int x, int y)
	{
		input("mouse " + x + " " + y);
	}

	public void SendMouseClick(int x, int y, InputDev$Mouse button, InputDev$Action action)
	{
		input("click " + x + " " + y + " " + button + " " + action);
	}

	public void SendKeyEvent(int keyCode, InputDev$Action action)
	{
		input("key " + keyCode + " " + action);
	}

	public void SendStringInput(String text)
	{
		input("text " + text);
	}

	public void ResetVideoBitrate(int kbps)
	{
		synchronized (GlsConnect.class)
		{
			bitrate = kbps;
			received.add("bitrate " + kbps);
			statistic();
		}
	}

	public void ResetAudioDecodeType(Common.AudioDecodeType type)
	{
		received.add("audio decode " + type);
	}

	public void ResetAudioPlayType(Common.AudioPlayType type)
	{
		received.add("audio play " + type);
	}

	public void ResetVideoDecodeType(Common.VideoDecodeType type, Surface surface, int ffmpegThreads, String packageName)
	{
		received.add("video decode " + type + " " + ffmpegThreads);
	}

	public void ResetVideoRenderType(Common.VideoRenderType type, Surface surface)
	{
		received.add("video render " + type);
	}

	public void SwitchAVC(boolean audio, boolean video, boolean stream)
	{
		received.add("avc " + audio + " " + video + " " + stream);
	}

	/** Only the owner (seat 0) may kick; the kicked player is sent away and the others are told. */
	public void Kick(int accountId)
	{
		synchronized (GlsConnect.class)
		{
			if (!live())
				return;
			GlsConnect.Room room = player.room;
			GlsConnect target = room.seated(accountId);
			GsNotify.OwnerKick answer = new GsNotify.OwnerKick();
			answer.s_AccountID = accountId;
			if (player.seat != 0)
				answer.s_Code = GsNotify.OwnerKick.Code.PERMISSION_DENIED;
			else if (target == null || target == player)
				answer.s_Code = GsNotify.OwnerKick.Code.FAILED;
			else
			{
				answer.s_Code = GsNotify.OwnerKick.Code.NO_ERR;
				GsNotify$BroadcastPlayerChanged$PlayerInfo kicked = target.info();
				target.kicked(GsNotify$KickedReason$Code.KICKED_BY_OWNER);
				GlsConnect.broadcast(room, GsNotify.MSG_DATA_TYPE.player_changed,
						GlsConnect.changed(GsNotify.BroadcastPlayerChanged.Code.OWNER_KICK, player.info(), kicked));
			}
			player.gs.OnPostMessage(GsNotify.MSG_DATA_TYPE.owner_kick, answer);
		}
	}

	/** Moves to a free seat, or (owner only) swaps with the player in it. */
	public void ChangePos(int seat)
	{
		synchronized (GlsConnect.class)
		{
			if (!live())
				return;
			GlsConnect.Room room = player.room;
			GsNotify.SwapPos answer = new GsNotify.SwapPos();
			answer.s_OldPos = player.seat;
			answer.s_NewPos = seat;
			if (seat == player.seat)
				answer.s_Code = GsNotify.SwapPos.Code.ALREADY_THERE;
			else if (player.seat < 0 || seat < 0 || seat >= room.seats.length)
				answer.s_Code = GsNotify.SwapPos.Code.FAILED;
			else if (room.seats[seat] != null && player.seat != 0)
				answer.s_Code = GsNotify.SwapPos.Code.PERMISSION_DENIED;
			else
			{
				answer.s_Code = GsNotify.SwapPos.Code.NO_ERR;
				GlsConnect other = room.seats[seat];
				GsNotify$BroadcastPlayerChanged$PlayerInfo from = player.info();
				GsNotify$BroadcastPlayerChanged$PlayerInfo to = other != null ? other.info() : new GsNotify$BroadcastPlayerChanged$PlayerInfo();
				to.s_Index = seat;
				if (other == null)
					to.s_AccountID = 0;
				else
					other.seat = player.seat;
				room.seats[player.seat] = other;
				room.seats[seat] = player;
				player.seat = seat;
				GlsConnect.broadcast(room, GsNotify.MSG_DATA_TYPE.player_changed,
						GlsConnect.changed(GsNotify.BroadcastPlayerChanged.Code.SWAP_POS, from, to));
				GlsConnect.broadcast(room, GsNotify.MSG_DATA_TYPE.present_player_list_update, room.playerList());
			}
			player.gs.OnPostMessage(GsNotify.MSG_DATA_TYPE.swap_pos, answer);
		}
	}

	/** Pays price coins from the account's balance (GlsConnect.setCoins). */
	public void InsertCoin(int playerIndex, int price)
	{
		synchronized (GlsConnect.class)
		{
			if (!live())
				return;
			GsNotify.InsertCoinResult answer = new GsNotify.InsertCoinResult();
			int left = GlsConnect.getCoins(player.account);
			if (left == 0)
				answer.s_Code = GsNotify.InsertCoinResult.Code.NO_COIN_LEFT;
			else if (left < price)
				answer.s_Code = GsNotify.InsertCoinResult.Code.NOT_ENOUGH_COIN;
			else
			{
				answer.s_Code = GsNotify.InsertCoinResult.Code.NO_ERR;
				answer.s_CoinUsed = price;
				GlsConnect.setCoins(player.account, left - price);
			}
			player.gs.OnPostMessage(GsNotify.MSG_DATA_TYPE.present_insertcoin_result, answer);
		}
	}

	/** Test hook: the network drops every running session; the game server keeps the seats for a Start with the same OpToken. */
	public static void dropConnection()
	{
		synchronized (GlsConnect.class)
		{
			for (GlsConnect.Room r : GlsConnect.rooms.values())
				for (GlsConnect c : r.members())
					if (c.gs != null)
					{
						GsNotify session = c.gs;
						c.gs = null;
						GsNotify.KickedReason why = new GsNotify.KickedReason();
						why.s_Code = GsNotify$KickedReason$Code.IO_DISCONNECTED;
						session.OnPostMessage(GsNotify.MSG_DATA_TYPE.user_bekicked, why);
					}
		}
	}

	/** True while the session's seat or spectator place is still held (not left, kicked or replaced) and linked. */
	private boolean live()
	{
		return player != null && token.equals(player.token) && player.gs != null;
	}

	/** Players' input reaches the game and resets their idle clock; spectators' input is dropped. */
	private void input(String event)
	{
		synchronized (GlsConnect.class)
		{
			if (!live() || player.seat < 0)
				return;
			player.lastInput = System.currentTimeMillis();
			received.add(event);
		}
	}

	/** Receive latency = time one frame (30 fps) takes over the simulated network. */
	private void statistic()
	{
		if (!live())
			return;
		GsNotify.GsStatistic s = new GsNotify.GsStatistic();
		s.video_receive_latency = (int) (1000L * bitrate / 30 / bandwidthKbps);
		player.gs.OnPostMessage(GsNotify.MSG_DATA_TYPE.present_statistic_update, s);
	}
}
