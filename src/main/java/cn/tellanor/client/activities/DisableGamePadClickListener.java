package cn.tellanor.client.activities;

import android.view.View;

/**
 * Turns the on-screen gamepad off for good and hides it.
 */
class DisableGamePadClickListener implements View.OnClickListener {
    final GameActivity activity;

    DisableGamePadClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mShowGamdPadDialog.dismiss();
        // The stored setting keeps the pad off on later starts; hiding the layout turns it off
        // now.
        activity.mMyUser.setSupportGamepad(2);
        activity.mGamePadControlLayout.setVisibility(View.GONE);
    }
}
