package cn.tellanor.client.activities;

import cn.tellanor.client.utils.GamepadCheckCallback;

/**
 * Once the gamepad hint has been seen, the next start goes ahead without it.
 */
class HintDialogListener implements GamepadCheckCallback {
    final GameDetailActivity activity;

    HintDialogListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onGamepadChecked() {
        activity.canShowHint = false;
    }
}
