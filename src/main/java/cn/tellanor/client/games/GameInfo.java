package cn.tellanor.client.games;

/**
 * Type of GameActivity.GAMEINFO, a field the game screen declares but never sets or reads.
 */
public class GameInfo {
}
