package cn.tellanor.client.activities;

import android.view.View;

/**
 * Closes the input dialog without typing anything.
 */
class InputCancelClickListener implements View.OnClickListener {
    final GameActivity activity;

    InputCancelClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mInputDialog.dismiss();
    }
}
