package com.tellanor.clientcore;

/**
 * Seat table of a game: one entry per seat (index = seat, seat 0 = room owner), empty seats included.
 */
public final class GsNotify$PlayerInfo
{
	/**
	 * No default: null until filled, so check it before indexing.
	 */
	public GsNotify$PlayerInfo$OnePlayerInfo[]	s_PlayerInfos;
}
