/*
 * Lists the reasons a player can be kicked, and each constant carries an explicit integer code
 * from 0 to 14.
 */
package com.tellanor.clientcore;

public enum GsNotify$KickedReason$Code
{
	UNKNOWN(0),
	REQUIRED(1),
    GAME_PROC_CLOSE(2),
    CHARGE_TIMEUP(3),               // 收费玩家在游戏中的时间已经到
    LONG_TIME_NO_INPUT(4),          // 一段时间内，没有来自该玩家的输入
    CHARGE_COIN_FAILED(5),          // 扣费失败
    CHARGE_COIN_NOT_ENOUGH(6),      // 充值币不够
    NO_VIDEO_DEVICE_LEFT(7),        // 没有可用的视频设备
    TRIAL_OVER(8),
    ARENA_LOSE_BATTLE(9),
    KICKED_BY_OWNER(10),
    VIDEO_STREAM_CHANNEL_FAIL(11),
    ONLY_SPECTATOR_LEFT(12),
    IO_DISCONNECTED(13),
    PROTOCOL_ERROR(14),
	;

    /**
     * The code is set explicitly rather than taken from ordinal(), so reordering the constants
     * would not change the number each one carries.
     */
    public final int value;
    private GsNotify$KickedReason$Code(int value) {
        this.value = value;
    }
}
