package cn.tellanor.client.activities;

import android.os.Bundle;

/**
 * The game-pack page; GameDetailActivity closes it when its game cannot be played.
 */
public class PackageActivity extends BaseActivity {

    /** The open page, or null. */
    static PackageActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the newest page, so only that one can be reached through the field.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared so that the static field does not keep a destroyed activity.
        instance = null;
        super.onDestroy();
    }
}
