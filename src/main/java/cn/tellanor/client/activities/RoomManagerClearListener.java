/*
 * Sets the activity's roomManager to null whenever the dialog it is attached to is dismissed, so
 * the field is empty after every dismissal.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;

class RoomManagerClearListener implements DialogInterface.OnDismissListener {
    final RoomSettingsOpener owner;

    RoomManagerClearListener(RoomSettingsOpener opener) {
        this.owner = opener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.activity.roomManager = null;
    }
}
