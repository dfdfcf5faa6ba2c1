package cn.tellanor.client.activities;

import android.view.View;

/**
 * Signs in as a visitor (bind layout), as VisitorClickListener does.
 */
class BindVisitorClickListener implements View.OnClickListener {
    final WelcomeBaseActivity activity;

    BindVisitorClickListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Visitor sign-in is goToMain itself: no account details are asked for first.
        activity.goToMain();
    }
}
