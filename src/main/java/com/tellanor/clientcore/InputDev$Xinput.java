package com.tellanor.clientcore;

/**
 * One gamepad state in the layout of XInput's XINPUT_GAMEPAD: button bits, triggers and sticks.
 */
public final class InputDev$Xinput
{
	/**
	 * int holds the unsigned 16-bit button mask, and the short triggers hold XInput's 0-255 bytes.
	 */
	public int		sButtons;
	public short	sLeftTrigger;
	public short	sRightTrigger;
	public short	sThumbLX;
	public short	sThumbLY;
	public short	sThumbRX;
	public short	sThumbRY;
}
