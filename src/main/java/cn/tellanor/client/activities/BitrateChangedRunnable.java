package cn.tellanor.client.activities;

/**
 * Shows in the menu the picture quality the automatic bitrate has moved to.
 */
class BitrateChangedRunnable implements Runnable {
    final GameActivity activity;

    BitrateChangedRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.DropBitrateDisplay(activity.mTempDisplayPostion);
        // Null until the menu's adapter is made; the list refresh is then skipped.
        if (activity.mSecondDialogAdapter != null) {
            activity.mSecondDialogAdapter.notifyDataSetChanged();
        }
    }
}
