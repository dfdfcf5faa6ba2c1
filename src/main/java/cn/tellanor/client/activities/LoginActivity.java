/*
 * Signs a user in: the account and password go to ClientHelper.login with this activity as the
 * LoadListener. onFinish then opens MainActivityN and closes this screen, and onError turns the
 * failure code into a dialog. The forgot-password image and the register link both open
 * RegisterActivity, the first with type 4.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.LoadListener;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoadListener {

    private Button loginButton;
    private TextView registerTv;
    private EditText accountEtx;
    private EditText pwdEtx;
    private void initViews() {
        accountEtx = (EditText) findViewById(R.id.account_etx);
        pwdEtx = (EditText) findViewById(R.id.pwd_etx);
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        forgetPwdImg = (ImageView)findViewById(R.id.forget_pwd_img);
        forgetPwdImg.setOnClickListener(this);
        registerTv = (TextView) findViewById(R.id.register_tv);
        registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerTv.getPaint().setAntiAlias(true);
        registerTv.setOnClickListener(this);
        // A passed account_id fills the account field and moves focus to the login button, so only
        // the password is left to enter.
        String account_id = getIntent().getStringExtra("account_id");
        if(account_id != null) {
            accountEtx.setText(account_id);
            accountEtx.clearFocus();
            loginButton.setFocusable(true);
            loginButton.requestFocus();
        }
    }

    /**
     * All spaces are removed from the account, but the password is only trimmed at its ends; if
     * either is empty, a toast is shown and no request is made.
     */
    final void doLogin() {
        String account = accountEtx.getText().toString().replaceAll(" ", "");
        String pwd = pwdEtx.getText().toString().trim();
        if ("".equals(account) || "".equals(pwd)) {
            MessageToast.makeText(this,R.string.login_account_pwd_empty_tips,Toast.LENGTH_LONG).show();
            return;
        }
        ClientHelper.login(this, true, this,true, account, pwd, false, false, null);
    }

    @Override
    public void onLoadStart() {
        //nothing
    }

    @Override
    public void onError(final int code, String ExData) {
        String account = accountEtx.getText().toString().replaceAll(" ","");
        String description = getString(R.string.login_request_fail);
        String btnText = getString(R.string.retry);
        // 1000 maps to the resolve-failure text and 999 keeps the default request-failure text,
        // both with a retry button. 1000, -106 and -121 set their own text, and any other code is
        // formatted with ExData and the code.
        if (code == 1000) {
            description = getString(R.string.resolve_fail);

        } else if (code == -106) {
            // On -106, the account format is checked first: with an "@" it must pass isEmail,
            // otherwise isPhoneNumber; a failure shows a toast and returns without any dialog.
            if(account.contains("@")) {
                if (!ClientHelper.isEmail(account)) {
                    MessageToast.makeText(this, R.string.account_format_error_tips, Toast.LENGTH_LONG).show();
                    return;
                }
            }else {
                if(!ClientHelper.isPhoneNumber(account)){
                    MessageToast.makeText(this, R.string.account_format_error_tips, Toast.LENGTH_LONG).show();
                    return;
                }

            }
            // The label chooses mail or phone by the same "@" test, the account fills two
            // placeholders, and the button becomes the new-user register title.
            description = String.format(getString(R.string.login_account_not_found), account.contains("@")? getString(R.string.mail) : getString(R.string.phone_number), account, account);
            btnText = getString(R.string.new_use_register_title);
        } else if(code == -121){
            description = getString(R.string.not_setpwd_tips);
            btnText = getString(R.string.code_login);
        }else if (code == 999) {
            // keeps the default request-failure text
        } else {
            description = String.format(getString(R.string.login_error),
                ExData,code);
        }
        // The confirm listener gets the code and the account, so its action can differ for
        // not-found, no-password and retry cases.
        final GameDialog confirmDialog = new GameDialog(this);
        confirmDialog.showConfirm(description, new LoginErrorConfirmListener(this,confirmDialog,code,account), btnText, new LoginErrorCancelListener(this,confirmDialog),getString(R.string.dialog_cancel));
        confirmDialog.show();
    }

    @Override
    public void onWarning(int code, String ExData) {
        //nothing
    }

    @Override
    public void onFinish() {
        startActivity(new Intent(this, MainActivityN.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.forget_pwd_img:
                Intent intent = new Intent(this,RegisterActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Declared here but assigned in initViews together with the other views.
     */
    private ImageView forgetPwdImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        initViews();
    }

}
