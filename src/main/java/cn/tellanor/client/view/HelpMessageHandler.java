package cn.tellanor.client.view;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the help row's white border onto the focused tile (message 0, sent on each focus gain).
 */
class HelpMessageHandler extends Handler {
    final UserHelpLayout layout;

    HelpMessageHandler(UserHelpLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reads the layout's width, height, x and y when the message runs, not when it was sent.
        layout.flyWhiteBorder(layout.width, layout.height, layout.x, layout.y);
    }
}
