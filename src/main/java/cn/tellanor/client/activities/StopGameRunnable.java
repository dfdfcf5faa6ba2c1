package cn.tellanor.client.activities;

import cn.tellanor.client.utils.DebugLog;

/**
 * Stops the stream, waiting up to 120000 ms, then releases the audio player. The player is
 * released and its reference cleared even if stop throws IllegalStateException.
 */
class StopGameRunnable implements Runnable {
    private final GameActivity activity;

    StopGameRunnable(GameActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.mStartGameUtils1.stop(true, 120000);
        DebugLog.info(GameActivity.AppName, "stop game succeeded. ");
        DebugLog.info(GameActivity.AppName, "video decoder stopped. ");
        if (activity.m_AudioPlayer != null) {
            try {
                activity.m_AudioPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            activity.m_AudioPlayer.release();
            activity.m_AudioPlayer = null;
        }
        DebugLog.info(GameActivity.AppName, "audio player stopped. ");
    }
}
