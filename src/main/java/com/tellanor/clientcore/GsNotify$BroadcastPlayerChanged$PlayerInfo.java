/*
 * Plain data holder for one player's details, where -1 and null mean a value is not set yet;
 * toString prints every field for logging.
 */
package com.tellanor.clientcore;

/*
 * 玩家信息
 */
public final class GsNotify$BroadcastPlayerChanged$PlayerInfo
{
	public int 				s_Index			= -1;
	public int 				s_AccountID		= -1;
	public String			s_NickName		= null;
	public int 				s_Level			= -1;
	public int 				s_VIPLevel		= -1;		// VIP 等级
	/**
	 * The role starts as Common.Player_Role.Player until it is assigned.
	 */
	public Common.Player_Role 	s_PlayerRole	= Common.Player_Role.Player;

	@Override
	public String toString()
	{
		return "PlayerInfo [s_Index=" + s_Index + ", s_AccountID=" + s_AccountID + ", s_NickName=" + s_NickName
				+ ", s_Level=" + s_Level + ", s_VIPLevel=" + s_VIPLevel + ", s_PlayerRole=" + s_PlayerRole + "]";
	}

}
