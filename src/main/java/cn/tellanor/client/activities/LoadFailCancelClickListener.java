package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the load failure dialog and leaves the app.
 */
class LoadFailCancelClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    LoadFailCancelClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadFailDialog.dismiss();
        activity.finish();
    }
}
