package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the back dialog and stays on the password page.
 */
class BackCancelListener implements View.OnClickListener {
    final RegisterActivity activity;

    BackCancelListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; RegisterActivity stays open, unlike with BackConfirmListener.
        activity.backDialog.dismiss();
    }
}
