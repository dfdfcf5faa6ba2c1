package cn.tellanor.client.utils;

/** Receives the text typed into the chat input dialog. */
public interface ChatCallback {
	/**
	 * Never empty when it comes from ChatSendClickListener.
	 */
	void onChatInput(String content);
}
