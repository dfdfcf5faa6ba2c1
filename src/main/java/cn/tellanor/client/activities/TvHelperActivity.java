package cn.tellanor.client.activities;

import android.os.Bundle;

import cn.tellanor.qipo14.R;

/**
 * How to play with a phone as the gamepad (the TV assistant), whose keys reach the game screen as
 * gamepad broadcasts.
 */
public class TvHelperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen only shows the help layout. It handles no input itself.
        setContentView(R.layout.activity_tv_helper);
    }
}
