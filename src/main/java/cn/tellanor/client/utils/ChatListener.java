package cn.tellanor.client.utils;

import com.tellanor.clientcore.GlsNotify$GlsChat;
import com.tellanor.clientcore.GlsNotify$GlsRoomInfo;

/** Receives the lobby's chat messages and room info for the room being played in. */
public interface ChatListener {
	void getChatMessage(GlsNotify$GlsChat chat);

	void getRoomInfo(GlsNotify$GlsRoomInfo roomInfo);
}
