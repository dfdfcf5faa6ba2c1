package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Screen holding an invitation field with OK and login buttons; clicks are routed through onClick
 * below.
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.invite_etx)
    private EditText inviteEtx;

    @ViewInject(id = R.id.ok_btn)
    private Button okButton;

    @ViewInject(id = R.id.login_btn)
    private Button loginButton;

    @Override
    public void onClick(View v) {
        // R.id.login_tv opens RegisterActivity and login_btn LoginActivity; ok_btn has no invite
        // request to send and does nothing.
        switch(v.getId()){
            case R.id.login_tv:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.login_btn:
                startActivity(new Intent(this,LoginActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        BottomVirtualKeyView bottomKeyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
        bottomKeyView.setLBVisibility(false);
        bottomKeyView.setRBVisibility(false);
        okButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_tv).setOnClickListener(this);
    }

    /**
     * Back-style handling: if hideSoftInput returns false (taken as no keyboard was hidden), the
     * screen closes; otherwise the press only dismisses the keyboard. Only the back key takes this
     * path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && !ClientHelper.hideSoftInput(this,inviteEtx.getWindowToken())){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
