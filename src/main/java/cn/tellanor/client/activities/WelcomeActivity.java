package cn.tellanor.client.activities;

import android.content.Intent;

/**
 * The launcher: the welcome flow of WelcomeBaseActivity, then the home screen.
 */
public class WelcomeActivity extends WelcomeBaseActivity {

    /** True when the app was started straight into one game; this client starts at the home screen. */
    public static boolean isDirectLaunch = false;

    /** True to show no message after a successful coin insert. */
    public static boolean silentCoinInsert = false;

    @Override
    public void onWelcomeReady() {
        // Called once the welcome flow is done; from here the app always opens the home screen.
        startActivity(new Intent(this, MainActivityN.class));
        // Finishing takes the welcome screen off the back stack, so Back from the home screen does
        // not return here.
        finish();
    }

    /**
     * Page start and end need nothing here; only the download progress is shown.
     */
    @Override
    public void onPageStart() {
    }

    /** Shows the download of a newer client on the second progress bar. */
    @Override
    public void onPageLoaded(String url, int progress) {
        progressBar2.setProgress(progress);
    }

    @Override
    public void onPageEnd() {
    }
}
