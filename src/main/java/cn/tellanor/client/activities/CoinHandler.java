/*
 * Each message received adds the current game's price to the shared static coin count, then passes
 * the message on to the base Handler. Any exception is printed and swallowed.
 */
package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;

class CoinHandler extends Handler {

    private final GameActivity activity;

    CoinHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            GameActivity.mInsertCoin += GameActivity.m_GameInfo.price;

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
