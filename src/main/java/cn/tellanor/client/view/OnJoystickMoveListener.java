package cn.tellanor.client.view;

/**
 * Receives the moves of one analogue stick (virtual or from a gamepad broadcast).
 */
public interface OnJoystickMoveListener {
    /**
     * angle in degrees, 0 up, 90 right, -90 left, 180 down; power 0..100 of full tilt; direction 0 centred,
     * else 1..8 clockwise from up in 45 degree sectors.
     */
    void onValueChanged(int angle, int power, int direction);

    /**
     * state 0 when the stick is pressed in, 1 when it is released.
     */
    void onBarClick(int state);
}
