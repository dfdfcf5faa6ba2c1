package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the load failure dialog and checks for updates again, which restarts the welcome flow.
 */
class LoadFailRetryClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    LoadFailRetryClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadFailDialog.dismiss();
        activity.updateChecker.checkUpdate(true);
    }
}
