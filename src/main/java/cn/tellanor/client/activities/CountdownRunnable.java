/*
 * Runs a countdown on the thread that executes it. Each pass decrements the static
 * GameActivity.m_GameInfo.left_milliseconds by one, stopping once the value reaches 1 or the
 * activity is finishing. When the value hits 300 or 60, it posts a TrialTipRunnable to the UI
 * thread with level 5 or 1.
 */
package cn.tellanor.client.activities;

class CountdownRunnable implements Runnable {
    final GameActivity activity;

    CountdownRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (GameActivity.m_GameInfo.left_milliseconds > 1 && !activity.isFinishing()) {
            GameActivity.m_GameInfo.left_milliseconds--;
            int level = 0;
            if (GameActivity.m_GameInfo.left_milliseconds == 300) {
                level = 5;
            } else if (GameActivity.m_GameInfo.left_milliseconds == 60) {
                level = 1;
            }

            if (level != 0) {
                activity.runOnUiThread(new TrialTipRunnable(this, level));
            }

            try {
                // One decrement per second sets the pace. An interrupt is only logged, and the
                // loop carries on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
