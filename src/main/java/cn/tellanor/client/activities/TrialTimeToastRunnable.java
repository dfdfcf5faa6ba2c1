package cn.tellanor.client.activities;

import android.view.Gravity;

import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

class TrialTimeToastRunnable implements Runnable {
    final TrialTipRunnable owner;

    TrialTimeToastRunnable(TrialTipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // The gravity is set on a throwaway instance, so it does not affect the toast shown below.
        new MessageToast().setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        // Level 5 shows the five-minute warning; any other level shows the time-over text.
        MessageToast.makeText(owner.owner.activity, owner.level == 5 ? R.string.trial_time_5min : R.string.trial_time_over, 1).show();
    }
}
