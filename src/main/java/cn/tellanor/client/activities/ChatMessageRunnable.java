package cn.tellanor.client.activities;

import com.tellanor.clientcore.GlsNotify$GlsChat;

/**
 * Shows a chat message of the room as a bullet comment.
 */
class ChatMessageRunnable implements Runnable {
    final GameActivity activity;
    final GlsNotify$GlsChat chat;

    ChatMessageRunnable(GameActivity activity, GlsNotify$GlsChat chat) {
        this.activity = activity;
        // The chat is kept as received and shown when the runnable runs.
        this.chat = chat;
    }

    @Override
    public void run() {
        activity.addDanmaku(chat);
    }
}
