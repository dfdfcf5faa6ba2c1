/*
 * A DoneCallback whose onDone does nothing, so nothing runs when the callback fires.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.utils.DoneCallback;

class EmptyCallback implements DoneCallback {
    final GameDetailActivity activity;

    EmptyCallback(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onDone() {
    }
}
