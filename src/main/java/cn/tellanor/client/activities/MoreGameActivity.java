/*
 * Offers the client download: the download button builds a URL from the ConStantUrl base plus a
 * query made from the user's uuid and channel, and passes it to UpdateChecker. For special
 * channels the button is hidden and the background images change. Key down and key up both go
 * through handleKey, and only keys it does not consume reach the base class.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialogListener;
import cn.tellanor.client.utils.UpdateChecker;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

public class MoreGameActivity extends BaseActivity implements View.OnClickListener, ErrorDialogListener {
    private RelativeLayout rootLayout;
    private Button downloadButton;
    private Button backButton;
    /**
     * Created in onCreate with this activity as its ErrorDialogListener, so the empty page
     * callbacks here are its listener methods.
     */
    private UpdateChecker browser;
    private ImageView maskImage;
    @Override
    public void onPageLoaded(String url, int progress) {

    }

    @Override
    public void onPageStart() {
        //nothing
    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.more_game_back_btn:
                finish();
                break;
            case R.id.more_game_down_btn:
                // The formatted query is joined to the base URL with "?", and true is passed as
                // startDownload's second argument.
                String url = ConStantUrl.getInstance(this).getUrl()+"?"+ String.format(getString(R.string.download_client_url), UserSettings.getInstance(this).getUuid(), ClientHelper.getChannel(this));
                browser.startDownload(url, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moregame);
        downloadButton =(Button) findViewById(R.id.more_game_down_btn);
        downloadButton.setOnClickListener(this);
        // Focus is wired both ways between the two buttons, so the D-pad moves only between
        // download and back.
        downloadButton.setNextFocusDownId(R.id.more_game_back_btn);
        downloadButton.setNextFocusRightId(R.id.more_game_back_btn);
        downloadButton.requestFocus();
        backButton = (Button) findViewById(R.id.more_game_back_btn);
        backButton.setNextFocusUpId(R.id.more_game_down_btn);
        backButton.setNextFocusLeftId(R.id.more_game_down_btn);
        backButton.setOnClickListener(this);

        browser = new UpdateChecker(this, this);
        rootLayout = (RelativeLayout) findViewById(R.id.more_root_layout);
        maskImage = (ImageView) findViewById(R.id.moregame_mask_img);
        if(ClientHelper.isSpecialChannel(this)) {
            downloadButton.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.drawable.more_game_bk21);
            maskImage.setImageResource(R.drawable.more_game_bk22);
        }
    }

    /**
     * Returns true when the key is consumed. Back finishes on both down and up; 32 and 8192 finish
     * only on ACTION_UP; 32768 is swallowed; anything else returns false and goes to the base
     * class.
     */
    private boolean handleKey(int keyCode,KeyEvent event){
        boolean result = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){//back
            finish();
        }else {
            int key = KeyMapper.mapKey(event, this);
            switch (KeyMapper.keyMap.get(key)) {

                case 32:
                case 8192:
                    if(event.getAction() == KeyEvent.ACTION_UP) {
                        finish();
                    }
                    break;
                case 4096:
                    // forwarded as a D-pad center press
                    dispatchKeyEvent(new  KeyEvent(event.getAction(),KeyEvent.KEYCODE_DPAD_CENTER));
                    break;
                case 32768:
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down and up share the same mapping, so a key handled here never reaches the base class
        // on either event.
        boolean result = handleKey(keyCode, event);
        return result ? true : super.onKeyDown(keyCode,event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = this.handleKey(keyCode, event);
        return result ? true : super.onKeyUp(keyCode, event);
    }

}
