package cn.tellanor.client.activities;

import cn.tellanor.client.entity.GamePadInfo;

/**
 * Sends the on-screen (or phone) right stick as the right thumbstick of the first gamepad.
 */
class RightJoystickListener extends LeftJoystickListener {

    RightJoystickListener(GameActivity activity) {
        super(activity);
    }

    @Override
    void setStick(GamePadInfo pad, int x, int y) {
        // Only the right-stick axes change; the left-stick fields keep their values.
        pad.RX = x;
        pad.RY = y;
    }

    /** XInput's right thumb button. */
    @Override
    int thumbButton() {
        return 0x80;
    }
}
