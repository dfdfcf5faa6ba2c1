package com.tellanor.clientcore;

/**
 * Receiver of the lobby server's (GLS) messages; OnPostMessage gets a MSG_DATA_TYPE and the object
 * of the nested type (or GlsNotify$GlsChat / GlsNotify$GlsRoomInfo) that goes with it.
 */
public interface GlsNotify
{
	/**
	 * Cast param to the class named beside type in MSG_DATA_TYPE. join_room_result and connect_gs
	 * both carry GlsJoinRoomResult, so only type tells them apart.
	 */
	void OnPostMessage(MSG_DATA_TYPE type, Object param);

	enum MSG_DATA_TYPE
	{
		region_status,			// GlsRegionStatus
		room_list,				// GlsRoomList
		join_room_result,		// GlsJoinRoomResult, answer to JoinRoom
		connect_gs,				// GlsJoinRoomResult, a game server was assigned (queue turn or spectating)
		chat,					// GlsNotify$GlsChat
		room_info,				// GlsNotify$GlsRoomInfo
		observable_game_list,	// GlsObservableGameList
	}

	/** Where to connect for a game; s_Code 0 = OK, 1 = no such room, 2 = wrong password, 3 = room full. */
	class GlsJoinRoomResult
	{
		public int		s_Code;
		public int		s_RoomID;
		public int		s_GameID;
		public String	s_GsServerAddr	= "";
		public int		s_GsServerTcpPort;
		public int		s_GsServerUdpPort;
		public String	s_OpToken		= "";
	}

	class GlsRoomList
	{
		/**
		 * Empty rather than null, so a list that was never filled iterates zero times.
		 */
		public Room[]	s_Rooms	= new Room[0];

		public static class Room
		{
			public static class RoomBaseInfo
			{
				public int		s_RoomID;
				public String	s_RoomName;
				public boolean	s_NeedPasswd;
				public int		s_AccessTimes;		// players who have entered so far
				public int		s_ElapsedTime;		// seconds since the room was opened
			}

			public static class RoomGame
			{
				public int		s_GameID;
				public String	s_GameName;
				public int		s_MaxUsers;
			}

			public static class RoomRegion
			{
				public int		s_RegionID;
				public String	s_RegionName;
			}

			public static class User
			{
				public int		s_Index;			// seat
				public int		s_AccountID;
				public String	s_NickName;
			}

			/**
			 * Created up front, so chained reads such as s_RoomBaseInfo.s_RoomID work on a fresh
			 * Room.
			 */
			public RoomBaseInfo	s_RoomBaseInfo	= new RoomBaseInfo();
			public RoomGame		s_RoomGame		= new RoomGame();
			public RoomRegion	s_RoomRegion	= new RoomRegion();
			public User[]		s_Users			= new User[0];
		}
	}

	/** Queue of one region; s_QueueRank is the receiver's 0-based place in it, -1 when not queued there. */
	class GlsRegionStatus
	{
		public int	s_RegionID;
		public int	s_QueueCurrentNum;
		public int	s_QueueVipNum;
		/**
		 * -1 by default, so a status whose rank was never set reads as not queued.
		 */
		public int	s_QueueRank	= -1;
	}

	class GlsObservableGameList
	{
		public ObservableGame[]	s_Games	= new ObservableGame[0];

		public static class ObservableGame
		{
			public int	s_GSID;		// the room being played
		}
	}
}
