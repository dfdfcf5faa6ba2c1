package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the home to its recharge page when "cn.tellanor.to_conversion" is broadcast.
 */
class ConversionReceiver extends BroadcastReceiver {
    final MainActivityN activity;

    ConversionReceiver(MainActivityN mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; any matching broadcast opens the recharge page.
        activity.showConversion();
    }
}
