package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.UpdateChecker;

/**
 * Closes the Coocaa model warning and goes on with the update check, as other devices do at once.
 */
class CoocaaTipsClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;
    final GameDialog dialog;

    CoocaaTipsClickListener(WelcomeBaseActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The checker is made only once the warning is closed, so the update check waits for the
        // player.
        activity.updateChecker = new UpdateChecker(activity, activity);
        activity.updateChecker.checkUpdate(true);
    }
}
