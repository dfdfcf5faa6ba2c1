/*
 * Closes the game screen. If the activity is not already finishing and its loading dialog is
 * showing, the loading indicator is hidden first; finish() is then always called.
 */
package cn.tellanor.client.activities;

class FinishActivityRunnable implements Runnable {

    private final GameActivity activity;
    
    FinishActivityRunnable(GameActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        // The isFinishing check keeps the loading dialog from being touched while the activity is
        // already closing.
        if (!activity.isFinishing() && activity.mLoadDialog != null
                && activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.hideLoading();
        }
        activity.finish();
    }
}
