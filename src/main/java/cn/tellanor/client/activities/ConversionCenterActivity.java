/*
 * Takes a typed recharge code and sends it to the API with the device's uuid and login token;
 * ConversionCallback then updates the balances and closes the screen. A blank code only shows a
 * toast and sends nothing.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * The conversion centre: redeems a recharge code (bought in the shop) for the account
 * (m=money, a=conversion).
 */
public class ConversionCenterActivity extends BaseActivity implements View.OnClickListener {
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_center);
        codeEdit = (EditText) findViewById(R.id.conversion_code_etx);
        findViewById(R.id.conversion_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a code made only of spaces counts as empty and makes no request.
        String code = codeEdit.getText().toString().trim();
        if ("".equals(code)) {
            MessageToast.makeText(this, R.string.conversion_code_empty, Toast.LENGTH_LONG).show();
            return;
        }
        UserSettings userInfo = UserSettings.getInstance(this);
        AjaxParams params = new AjaxParams();
        params.put("m", "money");
        params.put("a", "conversion");
        params.put("deviceid", userInfo.getUuid());
        params.put("logintoken", userInfo.getLoginTokenAfterSync());
        params.put("code", code);
        // The request goes to the API URL from ConStantUrl, and its reply reaches
        // ConversionCallback, which finishes this activity on success.
        new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true, new ConversionCallback(this)).execute();
    }
}
