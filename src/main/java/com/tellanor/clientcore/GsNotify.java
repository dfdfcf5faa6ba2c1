package com.tellanor.clientcore;

/**
 * Receiver of the game server's messages; OnPostMessage gets a MSG_DATA_TYPE and the object of the
 * nested type (or GsNotify$PlayerInfo) that goes with it.
 */
public interface GsNotify
{
	/**
	 * param is null for io_connecting, io_connected and present_picturestart, so check type before
	 * casting or dereferencing.
	 */
	void OnPostMessage(MSG_DATA_TYPE type, Object param);

	enum MSG_DATA_TYPE
	{
		user_bekicked,					// KickedReason
		io_connecting,					// null
		io_connected,					// null
		present_picturestart,			// null
		present_online_step,			// OnlineStep
		present_insertcoin_result,		// InsertCoinResult
		present_player_list_update,		// GsNotify$PlayerInfo
		present_statistic_update,		// GsStatistic
		input_shock,					// InputShock
		owner_kick,						// OwnerKick
		player_changed,					// BroadcastPlayerChanged
		swap_pos,						// SwapPos
	}

	class KickedReason
	{
		/**
		 * Defaults to UNKNOWN, so toString and switches see a value even when no code was set.
		 */
		public GsNotify$KickedReason$Code	s_Code	= GsNotify$KickedReason$Code.UNKNOWN;

		@Override
		public String toString() { return "KickedReason [s_Code=" + s_Code + "]"; }
	}

	class OnlineStep
	{
		/** Declared in the order the steps happen. */
		public enum Code { CHECK_PARAMS, VERIFY_OP_TOKEN, VERIFY_ONLINE_ON_GSM, FETCH_GAME_INFO, HANDLE_PERSONAL_STORAGE, INIT_IO, STARTING_GAME, GAME_STARTED_HAS_VIDEO }

		/**
		 * Code's ordinals follow the order of the steps, so comparing them tells how far start-up
		 * has got. A new step must be declared in its place.
		 */
		public Code	s_Code;
	}

	class InsertCoinResult
	{
		public enum Code
		{
			NO_ERR, NOT_ENOUGH_COIN, NO_COIN_LEFT, PREV_INSERT_COIN_NOT_FINISH,
			BUSINESS_ERROR_BIND_ACCOUNT_NOT_FOUND, BUSINESS_ERROR_DEVICE_ACCOUNT_NO_MATCH, BUSINESS_ERROR_DEVICE_NOT_FOUND,
			BUSINESS_ERROR_GAME_RECORD_NOT_FOUND, BUSINESS_ERROR_INVALID_QUEST, BUSINESS_ERROR_INVALID_TOKEN,
			BUSINESS_ERROR_NOT_ARCADE_GAME_MODE, BUSINESS_ERROR_NOT_BIND_ACCOUNT, BUSINESS_ERROR_NOT_ENOUGH_COIN_LEFT
		}

		public Code	s_Code;
		public int	s_CoinUsed;
	}

	/** Latencies in ms. */
	class GsStatistic
	{
		public int	video_receive_latency;
		public int	video_decode_latency;
	}

	/** Rumble for one player; speeds run from 0 to 65535. */
	class InputShock
	{
		public int	s_PlayerIndex;
		/**
		 * int holds the full 0-65535 range, which a Java short could not.
		 */
		public int	s_LeftSpeed;
		public int	s_RightSpeed;

		@Override
		public String toString() { return "InputShock [s_PlayerIndex=" + s_PlayerIndex + ", s_LeftSpeed=" + s_LeftSpeed + ", s_RightSpeed=" + s_RightSpeed + "]"; }
	}

	/** Answer to the owner's kick request. */
	class OwnerKick
	{
		public enum Code { NO_ERR, FAILED, PERMISSION_DENIED, REFUSED_BY_GS }

		public Code	s_Code;
		public int	s_AccountID;

		@Override
		public String toString() { return "OwnerKick [s_Code=" + s_Code + ", s_AccountID=" + s_AccountID + "]"; }
	}

	/** Sent to everyone in the game when a player joins, leaves, is kicked or changes seat. */
	class BroadcastPlayerChanged
	{
		public enum Code { JOIN_GAME, LEAVE_GAME, DISSCONNECT, OWNER_KICK, SWAP_POS }

		public Code										s_Code;
		public GsNotify$BroadcastPlayerChanged$PlayerInfo	s_InitiativePlayer;
		public GsNotify$BroadcastPlayerChanged$PlayerInfo	s_PassivePlayer;

		@Override
		public String toString() { return "BroadcastPlayerChanged [s_Code=" + s_Code + ", s_InitiativePlayer=" + s_InitiativePlayer + ", s_PassivePlayer=" + s_PassivePlayer + "]"; }
	}

	/** Answer to a seat change request. */
	class SwapPos
	{
		public enum Code { NO_ERR, FAILED, ALREADY_THERE, PERMISSION_DENIED }

		public Code		s_Code;
		/**
		 * Defaults to ""; the other fields of SwapPos have no default.
		 */
		public String	s_WebReason	= "";
		public int		s_OldPos;
		public int		s_NewPos;
	}
}
