package cn.tellanor.client.activities;

import android.view.View;

/**
 * Signs in as a visitor: the device's own account, which the server makes when there is none.
 */
class VisitorClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    VisitorClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No form is shown. The flow goes straight on with the device's account.
        activity.goToMain();
    }
}
