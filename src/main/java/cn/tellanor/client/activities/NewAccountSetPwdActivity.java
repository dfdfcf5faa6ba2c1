/*
 * Lets the user pick which bound account, email or phone, receives the password-change flow. Each
 * row shows its value and is hidden when that value is an empty string. Tapping a row opens
 * RegisterActivity with type 3, that account as paccount, and can_edit_account false.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

/**
 * Description:更改密码前选择更改密码的方式
 */
public class NewAccountSetPwdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout bindMailLayout ;
    private LinearLayout bindPhoneLayout ;
    private TextView bindMailTv ;
    private TextView bindPhoneTv ;

    private void initViews() {
        UserSettings userInfo = UserSettings.getInstance(this);
        bindMailLayout = (LinearLayout) findViewById(R.id.bind_mail_layout);
        bindMailLayout.setOnClickListener(this);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.bind_phone_layout);
        bindPhoneLayout.setOnClickListener(this);
        bindMailTv = (TextView) findViewById(R.id.bind_mail_tv);
        bindMailTv.setText(String.format(getString(R.string.bindmail_lab), userInfo.getEmail()));
        bindPhoneTv = (TextView) findViewById(R.id.bind_phone_tv);
        bindPhoneTv.setText(String.format(getString(R.string.bindphone_lab), userInfo.getPhone()));
        // Only an exact empty string hides a row; a null value is not equal to "" and leaves the
        // row visible.
        if("".equals(userInfo.getEmail())) {
            bindMailLayout.setVisibility(View.GONE);
        }else{
            bindMailLayout.setVisibility(View.VISIBLE);
        }
        if("".equals(userInfo.getPhone())){
            bindPhoneLayout.setVisibility(View.GONE);
        }else{
            bindPhoneLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows send the same extras and differ only in the account value passed as
            // paccount.
            case R.id.bind_phone_layout:
                Intent phoneIntent = new Intent(this,RegisterActivity.class);
                phoneIntent.putExtra("type", 3);
                phoneIntent.putExtra("paccount", UserSettings.getInstance(this).getPhone());
                phoneIntent.putExtra("can_edit_account", false);
                startActivity(phoneIntent);
                break;
            case R.id.bind_mail_layout:
                Intent intent = new Intent(this,RegisterActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("paccount", UserSettings.getInstance(this).getEmail());
                intent.putExtra("can_edit_account", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setpwd);
        initViews();
    }
}
