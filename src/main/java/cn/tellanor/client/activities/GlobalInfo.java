package cn.tellanor.client.activities;

import java.io.Serializable;

/**
 * Settings of the game session being started or played: game, mode, payment, save, video, audio
 * and decoder choices.
 */
public class GlobalInfo implements Serializable {

    public int game_id, gamepack_id, gameType, game_mode, payment_type, price, max_player, ver, left_milliseconds;
    public int save_id = -1, serial_id = -1;
    public String gameName, login_token, uuid, gsm_ip, client_type = "";
    public int video_width, video_height, video_bitrate, low_bitrate, mid_bitrate, high_bitrate, game_fps;
    public int sound_volume, ffmpeg_thread_count, gsm_port, h264_profile, axis_x, axis_y, axis_w, axis_h;
    public boolean use_mediacodec, use_ffmpeg, use_audio_hard;

    public Integer getGameMode() {
        return game_mode;
    }

    public Integer getGamePayment() {
        return payment_type;
    }
}
