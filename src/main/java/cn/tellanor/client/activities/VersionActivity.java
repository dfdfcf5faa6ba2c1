/*
 * Shows the installed version name and, on a click, runs an update check with this activity
 * receiving the checker's reports. A client that is already current is reported through
 * requestIpInfo, failures open error dialogs, and download progress is written into the state
 * text.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ErrorDialogListener;
import cn.tellanor.client.utils.UpdateChecker;
import cn.tellanor.qipo14.R;

/**
 * The installed version, and a check for a newer client, which is downloaded (progress shown here)
 * and installed.
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener, ErrorDialogListener {
    private TextView stateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ((TextView) findViewById(R.id.version_name_tv)).setText(String.format(getString(R.string.version_lab),
                AppInfo2.getVersionName(this)));
        stateTv = (TextView) findViewById(R.id.update_state_tv);
        Button checkButton = (Button) findViewById(R.id.check_update_btn);
        checkButton.setOnClickListener(this);
        // Focus starts on the button, so a key press can start the check without moving focus
        // first.
        checkButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Checked as at start-up, so that an up-to-date client is reported through requestIpInfo.
        new UpdateChecker(this, this).checkUpdate(true);
    }

    @Override
    public void requestIpInfo() {
        stateTv.setText(R.string.latest_version_tips);
    }

    @Override
    public void onErrorDialog(String msg, int code) {
        new ErrorDialog(this, code, msg);
    }

    @Override
    public void onLoadFailed() {
        // Code 998 is the same code the API callbacks use for an empty reply.
        new ErrorDialog(this, 998);
    }

    @Override
    public void onPageStart() {
        // The start of the download is shown as 0 percent; onPageLoaded does not use the url.
        onPageLoaded(null, 0);
    }

    @Override
    public void onPageLoaded(String url, int progress) {
        stateTv.setText(String.format(getString(R.string.download_progress_tips), progress));
    }

    @Override
    public void onPageEnd() {
    }
}
