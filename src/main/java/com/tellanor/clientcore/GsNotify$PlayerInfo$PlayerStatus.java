package com.tellanor.clientcore;

/**
 * State of one seat in GsNotify$PlayerInfo.
 */
public enum GsNotify$PlayerInfo$PlayerStatus
{
	/**
	 * EMPTY seats stay in the table, so positions keep matching seat numbers.
	 */
	EMPTY,
	ONLINE,
}
