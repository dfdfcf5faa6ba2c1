package cn.tellanor.client.utils;

/** The game screen's side of the player changes a game session reports. */
public interface OnGameStatusListener extends PlayerListener {
}
