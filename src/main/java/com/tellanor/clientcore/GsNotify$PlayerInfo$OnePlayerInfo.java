/*
 * Mutable record of the player in one seat. A new instance starts as an EMPTY slot with a blank
 * nickname and -1 in every numeric field except the index, which starts at 0. toString dumps all
 * fields.
 */
package com.tellanor.clientcore;

/*
 * 某个位子的 玩家信息
 */
public final class GsNotify$PlayerInfo$OnePlayerInfo
{
	public int 							s_PlayerIndex	= 0;
	/**
	 * The status defaults to EMPTY, so a fresh instance describes an unoccupied seat.
	 */
	public GsNotify$PlayerInfo$PlayerStatus 	s_PlayerStatus	= GsNotify$PlayerInfo$PlayerStatus.EMPTY;
	public String						s_NickName		= "";
	public int 							s_AccountID		= -1;
	public int 							s_Level			= -1;
	public int 							s_VIPLevel		= -1;
	public int 							s_SecGame		= -1;
	public int 							s_SecNoop		= -1;
	public Common.Player_Role 			s_PlayerRole	= Common.Player_Role.Player;

	@Override
	public String toString()
	{
		return "OnePlayerInfo [s_PlayerIndex=" + s_PlayerIndex + ", s_PlayerStatus=" + s_PlayerStatus
				+ ", s_NickName=" + s_NickName + ", s_AccountID=" + s_AccountID
				+ ", s_Level=" + s_Level + ", s_VIPLevel=" + s_VIPLevel + ", s_SecGame=" + s_SecGame
				+ ", s_SecNoop=" + s_SecNoop + ", s_PlayerRole=" + s_PlayerRole + "]";
	}
}
