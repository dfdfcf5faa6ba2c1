package com.tellanor.clientcore;

/**
 * A chat line sent to everyone in a room.
 */
public final class GlsNotify$GlsChat
{
	public int		s_AccountID;
	/**
	 * Neither field has a default; s_ChatMsg is null until set.
	 */
	public String	s_ChatMsg;
}
