package cn.tellanor.client.utils;

/** The game screen's side of the rumble requests a game session reports. */
public interface OnGameNetListener extends VibrationListener {
}
