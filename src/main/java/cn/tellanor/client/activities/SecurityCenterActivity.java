package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

/**
 * Account security: bind or change the phone and the email, and change the password (or, for an
 * account without one, set it through a verify code).
 */
public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneTv;
    private TextView mailTv;
    private TextView pwdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        phoneTv = (TextView) findViewById(R.id.security_phone_tv);
        phoneTv.setOnClickListener(this);
        mailTv = (TextView) findViewById(R.id.security_mail_tv);
        mailTv.setOnClickListener(this);
        pwdTv = (TextView) findViewById(R.id.security_pwd_tv);
        pwdTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return, since the forms opened from here change the account.
        UserSettings userInfo = UserSettings.getInstance(this);
        // An empty phone means none is bound. Otherwise the label carries the bound number.
        phoneTv.setText("".equals(userInfo.getPhone()) ? getString(R.string.unbind_phone)
                : String.format(getString(R.string.bindphone_lab), userInfo.getPhone()));
        // The email row follows the same rule as the phone row.
        mailTv.setText("".equals(userInfo.getEmail()) ? getString(R.string.unbind_mail)
                : String.format(getString(R.string.bindmail_lab), userInfo.getEmail()));
        pwdTv.setText(userInfo.isSetPwd() ? R.string.change_pwd_lab : R.string.not_set_pwd_lab);
    }

    @Override
    public void onClick(View v) {
        UserSettings userInfo = UserSettings.getInstance(this);
        switch (v.getId()) {
            case R.id.security_phone_tv:
                // The current value is read at click time, so the form opens with what onResume
                // last showed.
                openChangeBind(1, userInfo.getPhone());
                break;
            case R.id.security_mail_tv:
                openChangeBind(2, userInfo.getEmail());
                break;
            case R.id.security_pwd_tv:
                // The form is chosen from the current isSetPwd. This is the same test that picked
                // the label in onResume.
                startActivity(new Intent(this, userInfo.isSetPwd() ? SetPwdActivity.class
                        : NewAccountSetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /** The change-bind form for a phone (1) or email (2), showing the value bound now. */
    private void openChangeBind(int type, String account) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", type);
        // When nothing is bound, this is the empty string.
        intent.putExtra("paccount", account);
        // This marks the register form as a change of binding, as opposed to a new account.
        intent.putExtra("change_bind_info", true);
        startActivity(intent);
    }
}
