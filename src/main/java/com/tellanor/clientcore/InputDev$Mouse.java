package com.tellanor.clientcore;

/**
 * Mouse button sent to the game server.
 */
public enum InputDev$Mouse
{
	/**
	 * The only button declared; there is no right or middle button.
	 */
	MOUSE_LEFT,
}
