package cn.tellanor.client.activities;

import android.os.Bundle;

import cn.tellanor.qipo14.R;

/** The newcomer's introduction of the help centre: how to find, buy and play a game. */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
    }
}
