package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.qipo14.R;

/**
 * The help centre's tiles: the introduction opens its screen, every other tile shows its text in a dialog that OK
 * closes.
 */
class HelpClickListener implements View.OnClickListener {
    final MainActivityN activity;
    private final GameDialog dialog;
    private final int[] tiles = { R.id.gamepad_layout, R.id.introduce_layout, R.id.feedback_layout,
            R.id.statement_layout, R.id.about_layout };

    HelpClickListener(MainActivityN activity) {
        this.activity = activity;
        dialog = new GameDialog(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.introduce_layout) {
            activity.startActivity(new Intent(activity, IntroduceActivity.class));
            return;
        }
        if (v.getId() == R.id.ok_btn) {
            dialog.dismiss();
            return;
        }
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == v.getId()) {
                dialog.showOneButtonText(activity.getResources().getStringArray(R.array.helper_center_array)[i],
                        activity.getResources().getStringArray(R.array.helper_center_texts)[i], this,
                        activity.getString(R.string.ok), true);
                dialog.show();
            }
        }
    }
}
