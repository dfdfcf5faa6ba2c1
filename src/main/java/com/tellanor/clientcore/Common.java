package com.tellanor.clientcore;

/**
 * Types shared by the game-server link: the start result and the decoder, player and role choices.
 */
public final class Common
{
	/** Result of GsConnect.Start: s_Code 0 means connected, anything else is an error code. */
	public static class ResultMessage
	{
		public int		s_Code;
		public String	s_Desc	= "";

		public ResultMessage(int code, String desc)
		{
			s_Code = code;
			// desc is stored as given, so s_Desc can be null despite its "" default.
			s_Desc = desc;
		}
	}

	public enum AudioDecodeType { Auto, FFMpeg }

	public enum AudioPlayType { Auto }

	public enum VideoDecodeType { Auto, FFMpeg, MediaCodec }

	public enum VideoRenderType { Auto }

	/** A seated player, or a spectator who only watches. */
	public enum Player_Role { Player, Spectator }
}
