// Stand-in for the channel payment SDK (com.sdk.commplatform): no payment can be made here, so every payment answers
// "cancelled" (-18003) unless a test sets another result with setNextPayResult.
package com.sdk.commplatform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.listener.CallbackListener;

/** The payment SDK: Init answers 0 (ready), uniPayExt answers the payment's result code; both later on the main thread. */
public class Commplatform {
    public static final int CANCELLED = -18003;
    private static final Commplatform INSTANCE = new Commplatform();
    private static int nextPayResult = CANCELLED;

    public static Commplatform getInstance() {
        return INSTANCE;
    }

    /** For tests: the code the next uniPayExt answers (0 = paid); later payments answer CANCELLED again. */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public void Init(int mode, AppInfo appInfo, final CallbackListener<Integer> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.callback(0, 0);
            }
        });
    }

    public void uniPayExt(Payment payment, Activity activity, final CallbackListener<PayResult> listener) {
        final int code = nextPayResult;
        nextPayResult = CANCELLED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.callback(code, new PayResult());
            }
        });
    }
}
