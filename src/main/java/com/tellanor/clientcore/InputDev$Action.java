package com.tellanor.clientcore;

/**
 * Press or release of a key or mouse button sent to the game server.
 */
public enum InputDev$Action
{
	/**
	 * Declaration order sets the ordinals: DOWN is 0, UP is 1.
	 */
	DOWN,
	UP,
}
