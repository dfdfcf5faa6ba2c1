/*
 * Click listener that dismisses the GameDialog passed to its constructor and does nothing else
 * when the view is clicked.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final GameActivity activity;
    final GameDialog dialog;

    DialogDismissClickListener(GameActivity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
