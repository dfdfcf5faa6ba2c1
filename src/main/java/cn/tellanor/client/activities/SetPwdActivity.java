package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;

import cn.tellanor.client.payment.SetPwdFragment;
import cn.tellanor.qipo14.R;

/**
 * Change of password: old and new password (page 0); a forgotten old one is recovered through a
 * verify code sent to the bound phone or email (page 1).
 */
public class SetPwdActivity extends BaseFragmentActivity {

    /**
     * Nothing is needed here when started.
     */
    @Override
    public void onStarted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // The screen opens on page 0, the old-and-new password form.
        switchPage(0);
    }

    public void switchPage(int page) {
        if (page == 1) {
            // Page 1 is a separate activity, so this screen stays beneath it.
            startActivity(new Intent(this, NewAccountSetPwdActivity.class));
        } else {
            // Allowing state loss avoids the exception a commit throws after the state was saved.
            // The replacement may then not survive a restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.set_pwd_layout, new SetPwdFragment())
                    .commitAllowingStateLoss();
        }
    }
}
