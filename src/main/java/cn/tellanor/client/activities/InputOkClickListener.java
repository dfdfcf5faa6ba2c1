package cn.tellanor.client.activities;

import android.view.View;
import android.widget.EditText;

/**
 * Types the entered text into the game and closes the input dialog.
 */
class InputOkClickListener implements View.OnClickListener {
    final GameActivity activity;
    final EditText editText;

    InputOkClickListener(GameActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        activity.mStartGameUtils1.sendStringInput(editText.getText().toString());
        activity.mInputDialog.dismiss();
    }
}
