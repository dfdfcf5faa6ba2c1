package cn.tellanor.client.view;

/**
 * Receives the presses of the on-screen gamepad; each call carries the gamepad index.
 */
public interface GamePadView$GamePadKeyListener {
    void onADown(int keyCode);

    void onAUp(int keyCode);

    void onBDown(int keyCode);

    void onBUp(int keyCode);

    void onXDown(int keyCode);

    void onXUp(int keyCode);

    void onYDown(int keyCode);

    void onYUp(int keyCode);

    void onLbDown(int keyCode);

    void onLbUp(int keyCode);

    void onLtDown(int keyCode);

    void onLtUp(int keyCode);

    void onRbDown(int keyCode);

    void onRbUp(int keyCode);

    void onRtdown(int keyCode);

    void onRtUp(int keyCode);

    void onStartDown(int keyCode);

    void onStartUp(int keyCode);

    void onBackDown(int keyCode);

    void onBackUp(int keyCode);

    void onDpadUpDown(int keyCode);

    void onDpadUpUp(int keyCode);

    void onDpadDownDown(int keyCode);

    void onDpadDownUp(int keyCode);

    void onDpadLeftDown(int keyCode);

    void onDpadLeftUp(int keyCode);

    void onDpadRightDown(int keyCode);

    void onDpadRightUp(int keyCode);

    /**
     * The user asked to hide the on-screen pad.
     */
    void onSwitch();

    /**
     * Listener for the left stick of the given pad, or null.
     */
    JoystickView$OnJoystickMoveListener LeftJoyStickListener(int len);

    /**
     * Listener for the right stick of the given pad, or null.
     */
    JoystickView$OnJoystickMoveListener RightJoyStickListener(int len);
}
