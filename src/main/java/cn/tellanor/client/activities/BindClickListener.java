package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the register screen in bind mode, which binds a phone or email to this device's account.
 */
class BindClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    BindClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The "Bind" extra is what switches the register screen to bind mode.
        intent.putExtra("Bind", true);
        activity.startActivity(intent);
    }
}
