/*
 * Swaps one dialog for another: mShowGamdPadDialog is dismissed first, then the URL dialog is
 * shown only if it is not already up and the activity is not finishing.
 */
package cn.tellanor.client.activities;

import android.view.View;

class TaoBaoUrlShowListener implements View.OnClickListener {
    final GameActivity activity;

    TaoBaoUrlShowListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mShowGamdPadDialog.dismiss();
        if (!this.activity.mOpenTaoBaoUrlDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.mOpenTaoBaoUrlDialog.show();
        }
    }
}
