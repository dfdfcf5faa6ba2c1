package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

/**
 * The account's device here: its number, and unbinding it from the account, which signs the
 * account out on it.
 */
public class DeviceListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ((TextView) findViewById(R.id.device_id_tv)).setText(String.format(getString(R.string.device_id_lab),
                UserSettings.getInstance(this).getDeviceId()));
        findViewById(R.id.unbind_device_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The screen is not closed here; each press asks ClientHelper for the unbind again.
        ClientHelper.unbindCurrentDevice(this);
    }
}
