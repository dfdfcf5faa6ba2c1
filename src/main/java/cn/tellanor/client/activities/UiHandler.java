package cn.tellanor.client.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

/**
 * Shows what the game session reports (what = command, obj = text): 0 a status text, 6 the exit
 * request, 13 a failed start or a kick (retry or cancel), 14 a lost link to the game server (reconnect screen), 18 the
 * first picture (loading done).
 */
class UiHandler extends Handler {
    final GameActivity activity;

    UiHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj must be a String for commands 0 and 13. Any other type throws ClassCastException.
        switch (msg.what) {
            case 0:
                MessageToast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Dialogs still open would leak their windows when the activity finishes.
                activity.DismissLeftDialog();
                activity.ExitGame(true);
                break;
            case 13:
                // Each kick or failed start gets its own dialog.
                GameDialog dialog = new GameDialog(activity);
                // The dialog reads HTML; the text is escaped so a "Code: <n>" stays visible.
                dialog.showConfirm(TextUtils.htmlEncode((String) msg.obj), new RetryDialogClickListener(activity, dialog, msg.arg1), activity.getString(R.string.retry),
                        new DialogDismissClickListener(activity, dialog), activity.getString(R.string.dialog_cancel));
                // The dialog is listed so that DismissLeftDialog can close it when the game exits.
                activity.mDialogList.add(dialog);
                dialog.show();
                break;
            case 14:
                // This only opens the reconnect screen. The message carries nothing else that is
                // read.
                activity.reconnectGs();
                break;
            case 18:
                activity.display_anykeyEnter();
                break;
            default:
                break;
        }
    }
}
