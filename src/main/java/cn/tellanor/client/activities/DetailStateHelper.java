package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.MessageToast;

/**
 * Shows on the UI thread what the lobby answers to a join: the queue position (opening the queue
 * screen on the first one), the game server being ready (starting the game) or a failure.
 */
public class DetailStateHelper extends Handler {

    /** Queue position: arg1 players ahead, arg2 players queued, obj (Integer) VIPs ahead or null. */
    public static final int QUEUE_STATUS = 1;
    /** The game server is ready and GsSession.description is filled: arg1 room id. */
    public static final int GAME_READY = 2;
    /** The join failed: obj the text to show. */
    public static final int FAILED = 3;

    final Activity activity;

    public DetailStateHelper(Activity activity) {
        // Bound to the main looper whatever thread builds it, so lobby callbacks can post here and
        // the UI work runs on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case QUEUE_STATUS:
                LineUpActivity.queueRank = msg.arg1;
                LineUpActivity.queueTotal = msg.arg2;
                // A null obj keeps the previous VIP count.
                if (msg.obj != null) {
                    LineUpActivity.vipQueueCount = (Integer) msg.obj;
                }
                // backgroundMode is true until queued; leaving the queue screen then keeps the tips service.
                if (LineUpActivity.backgroundMode) {
                    LineUpActivity.backgroundMode = false;
                    // GameActivity.m_GameInfo must be set before the first queue status arrives
                    // here.
                    GlobalInfo info = GameActivity.m_GameInfo;
                    Intent intent = new Intent(activity, LineUpActivity.class);
                    intent.putExtra("gameid", info.game_id);
                    intent.putExtra("game_info", info.gameName);
                    intent.putExtra("saveid", info.save_id);
                    intent.putExtra("serialid", info.serial_id);
                    intent.putExtra("packid", info.gamepack_id);
                    activity.startActivity(intent);
                } else {
                    // Later positions reach the already open queue screen by broadcast instead of
                    // opening a second one.
                    activity.sendBroadcast(new Intent("update_queue_status"));
                }
                break;
            case GAME_READY:
                // Reset so the next queue opens its screen again; set before finishing the queue
                // screen so its close does not start the tips service.
                LineUpActivity.backgroundMode = true;
                ClientHelper.stopLineUpTipsService(activity);
                if (LineUpActivity.instance != null) {
                    LineUpActivity.instance.finish();
                }
                activity.startActivity(new Intent(activity, GameActivity.class).putExtra("room_id", msg.arg1));
                break;
            case FAILED:
                MessageToast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
