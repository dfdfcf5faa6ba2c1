package cn.tellanor.client.activities;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the fragment screens: onStarted() runs each time the screen starts and on refresh().
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public abstract void onStarted();

    @Override
    protected void onStart() {
        super.onStart();
        onStarted();
    }

    /**
     * Reruns onStarted() without going through onStart(), so super.onStart() is not called again.
     */
    final void refresh() {
        onStarted();
    }
}
