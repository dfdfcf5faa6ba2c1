/*
 * Shows a toast at the bottom-left with trial_time_5min when the owner's level is 5, and
 * trial_time_over for any other level. So level 1 from the countdown gives trial_time_over.
 */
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

        MessageToast toast = MessageToast.makeText(owner.owner.activity, owner.level == 5 ? R.string.trial_time_5min : R.string.trial_time_over, 1);
        toast.setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
