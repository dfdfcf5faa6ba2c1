package cn.tellanor.client.activities;

import cn.tellanor.client.entity.AXISEntity;
import cn.tellanor.client.entity.GamePadInfo;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.view.OnJoystickMoveListener;

/**
 * Sends the on-screen (or phone) left stick as the left thumbstick of the first gamepad.
 */
class LeftJoystickListener implements OnJoystickMoveListener {
    final GameActivity activity;

    LeftJoystickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int angle, int power, int direction) {
        AXISEntity axis = ClientHelper.calculateAxis(angle, power, direction);
        // power is 0..100 of full tilt; full tilt is 32767.
        setStick(activity.mVButtons, (int) (axis.AXIS_X * 327.67F * power), (int) (axis.AXIS_Y * 327.67F * power));
        send();
    }

    @Override
    public void onBarClick(int state) {
        if (state == 0) {
            activity.mVButtons.wButtons |= thumbButton();
        } else {
            activity.mVButtons.wButtons &= ~thumbButton();
        }
        send();
    }

    void setStick(GamePadInfo pad, int x, int y) {
        pad.LX = x;
        pad.LY = y;
    }

    /** XInput's left thumb button. */
    int thumbButton() {
        return 0x40;
    }

    private void send() {
        GamePadInfo pad = activity.mVButtons;
        activity.onGamePadEvent(0, pad.wButtons, pad.L2, pad.R2, pad.LX, pad.LY, pad.RX, pad.RY);
    }
}
