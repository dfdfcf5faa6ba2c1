/*
 * Closes the activity's mOpenTaoBaoUrlDialog when clicked. The dialog is read from the activity at
 * click time.
 */
package cn.tellanor.client.activities;

import android.view.View;

class TaoBaoDialogCloseListener implements View.OnClickListener {
    private final GameActivity activity;
    
    TaoBaoDialogCloseListener(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mOpenTaoBaoUrlDialog.dismiss();
    }
}
