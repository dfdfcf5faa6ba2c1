/*
 * Interface through which the game server's player notices reach the client: a full player list, a
 * kick by account id, a join, a quit and a swap of seats.
 */
package cn.tellanor.client.utils;

import com.tellanor.clientcore.GsNotify$BroadcastPlayerChanged$PlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo;

/** Receives the game server's changes to the players of a game. */
public interface PlayerListener {
	void PlayerListChange(GsNotify$PlayerInfo playerInfo);

	void PlayerKick(int accountId);

	void PlayerJoin(GsNotify$BroadcastPlayerChanged$PlayerInfo player);

	void PlayerQuit(GsNotify$BroadcastPlayerChanged$PlayerInfo player);

	void PlayerSwitchPostion(GsNotify$BroadcastPlayerChanged$PlayerInfo from, GsNotify$BroadcastPlayerChanged$PlayerInfo to);

	/**
	 * Overload that carries only the old and new positions instead of the two players' info.
	 */
	void PlayerSwitchPostion(int oldPos, int newPos);
}
