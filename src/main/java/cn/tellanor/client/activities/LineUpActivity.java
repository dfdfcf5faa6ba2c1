/*
 * Runs a queue screen whose state lives in static fields, so other code can read or set the
 * server, rank, VIP count, total, game and save ids without holding an instance. onCreate merges
 * intent extras into those statics and looks up the server name through DbHelper. It then builds
 * the views, registers a receiver for two broadcast actions, refreshes the tips once and starts a
 * 5-second timer; onDestroy undoes the receiver and the timer. When backgroundMode is false,
 * leaving the screen starts LineUpTipsServer, and onCreate stops that service again on entry.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellanor.client.adapters.RegionHotGameAdapter;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.service.LineUpTipsServer;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DbHelper;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.AnimTextView;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.qipo14.R;

import java.util.List;
import java.util.Timer;

public class LineUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set last in onCreate and cleared first in onDestroy, so it is non-null only while a fully
     * built screen exists.
     */
    public static LineUpActivity instance;
    /**
     * -1 means no server chosen yet; onCreate then falls back to the user's selected server, and
     * refreshQueueTips does nothing unless the value is positive.
     */
    public static int serverId = -1;
    public static String serverName = "";
    /**
     * Shown to the user as queueRank + 1, so a stored 0 displays as position 1.
     */
    public static int queueRank = 1;
    public static int vipQueueCount = 0;
    public static int queueTotal = 1;
    public static int gameId;
    public static String gameName;
    private static int packId;
    /**
     * Both start at -1 and are replaced only when the intent carries both the saveid and serialid
     * extras.
     */
    public static int saveId = -1;
    public static int serialId = -1;
    /**
     * When false, finishing plays the lineup page animations and pausing or destroying starts
     * LineUpTipsServer; when true, neither happens.
     */
    public static boolean backgroundMode = true;
    private Timer refreshTimer;
    private Button toRoomButton;
    TextView regionNameTv;
    private TextView gameNameTv;
    TextView lineupStatusTv;
    private ListView hotGameListView;
    RegionHotGameAdapter hotGameAdapter;
    private Button cancelLineupButton;
    private Button backupPageButton;
    UserSettings userInfo;
    private BottomVirtualKeyView bottomKeyView;
    private Button buyVipButton;
    AnimTextView lineupTipsTv;
    private DetailStateHelper lineUpManager;
    GameDialog cancelDialog;
    private QueueStatusReceiver queueReceiver;

    private void initViews() {
        toRoomButton = (Button) findViewById(R.id.to_room_btn);
        toRoomButton.setOnClickListener(this);
        lineupTipsTv = (AnimTextView) findViewById(R.id.lineup_tips_tv);

        bottomKeyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
        bottomKeyView.setLBVisibility(false);
        bottomKeyView.setRBVisibility(false);
        bottomKeyView.setXVisibility(true);
        bottomKeyView.setXtipsTv(getString(R.string.switch_window));

        //当前排队状态
        lineupStatusTv = (TextView) findViewById(R.id.lineup_status_tips_tv);

        regionNameTv = (TextView) findViewById(R.id.reggion_name_tv);
        gameNameTv = (TextView) findViewById(R.id.game_name_tv);
        gameNameTv.setText(gameName);
        // queueTotal fills the count placeholder, and the result is appended after the server name
        // in a single label.
        String regionName = String.format(getString(R.string.lineup_count_tips), queueTotal);
        regionNameTv.setText(serverName + regionName);
        hotGameListView = (ListView) findViewById(R.id.region_hot_game_lv);
        hotGameAdapter = new RegionHotGameAdapter(this);
        hotGameListView.setAdapter(hotGameAdapter);
        cancelLineupButton = (Button) findViewById(R.id.cancel_lineup_btn);
        cancelLineupButton.setOnClickListener(this);
        backupPageButton = (Button) findViewById(R.id.backup_page_btn);
        backupPageButton.setOnClickListener(this);
        buyVipButton = (Button) findViewById(R.id.buy_vip_btn);
        buyVipButton.setOnClickListener(this);

        // An active VIP hides the buy button, so the room button's up-focus points at itself
        // instead of at the hidden view.
        if (userInfo.getVipLevel() > 0 && !userInfo.isVipExpire()) {
            buyVipButton.setVisibility(View.GONE);
            toRoomButton.setNextFocusUpId(R.id.to_room_btn);
        } else {
            buyVipButton.setVisibility(View.VISIBLE);
            toRoomButton.setNextFocusUpId(R.id.buy_vip_btn);
        }
        if (UserSettings.getInstance(this).getVipLevel() > 0 && !userInfo.isVipExpire()) {

            // Example: queueTotal 10 with vipQueueCount 12 gives -2, which is clamped to 1 so the
            // tip never shows zero or a negative count.
            int vipCount = queueTotal - vipQueueCount;
            vipCount = vipCount < 1 ? 1 : vipCount;
            lineupStatusTv.setText(Html.fromHtml(String.format(getString(R.string.lineup_vip_user_tips), vipCount, queueRank + 1)));
        } else {
            lineupStatusTv.setText(Html.fromHtml(String.format(getString(R.string.lineup_normal_user_tips), queueRank + 1, vipQueueCount)));
        }

        // The confirm dialog is built once here and shown later only from the cancel button; its
        // two listeners are separate classes that receive this activity.
        cancelDialog = new GameDialog(this);
        cancelDialog.showTwoButtonDefault
            (
            getString(R.string.cancel_line_dialog_title),
            getString(R.string.cancel_line_dialog_content),
            new CancelLineupOkListener(this),
            getString(R.string.ok),
            new CancelLineupCancelListener(this),
            getString(R.string.cancel)
            );

    }

    public void refreshQueueTips() {
        // Posting through runOnUiThread lets callers on other threads use this method, because the
        // refresher touches views.
        if (serverId > 0) {
            runOnUiThread(new QueueTipsRefresher(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 去VIP购买页面
            case R.id.buy_vip_btn:
                // Outside an update, the button opens the VIP purchase page; during one, it
                // instead requests charge points and hands the result to VipChargePointsCallback.
                if (!WelcomeBaseActivity.isUpdating) {
                    startActivity(new Intent(this, BuyVipActivity.class));
                } else {
                    ClientHelper.requestVipChargePoints(this, new VipChargePointsCallback(LineUpActivity.this));
                }
                break;
            case R.id.to_room_btn:
                Intent intent = new Intent(this, RoomActivity.class);
                // The game id is attached only while updating; otherwise RoomActivity gets no
                // gameid extra.
                if (WelcomeBaseActivity.isUpdating) {
                    intent.putExtra("gameid", gameId);
                }
                startActivity(intent);
                break;
            case R.id.cancel_lineup_btn:
                // The checks avoid showing a dialog on a closing window and avoid calling show on
                // a dialog that is already visible.
                if (!isFinishing() && !cancelDialog.isShowing()) {
                    cancelDialog.show();
                }
                break;

            case R.id.backup_page_btn:
                finish();
                if (!backgroundMode) {
                    overridePendingTransition(R.anim.lineup_page_in_anim, R.anim.lineup_page_out_anim);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup);
        // The tips service is stopped because this screen is now in front; onPause starts it again
        // when backgroundMode is false.
        ClientHelper.stopLineUpTipsService(this);
        lineUpManager = new DetailStateHelper(this);
        Intent intent = getIntent();
        // 0 is the missing-extra default, so a missing extra leaves the static gameId as it was.
        int rid = intent.getIntExtra("gameid", 0);
        String game_name = intent.getStringExtra("game_info");
        // -2 is the missing-extra marker, distinct from the -1 that the static fields start with.
        int saveid = intent.getIntExtra("saveid", -2);
        int serialId = intent.getIntExtra("serialid", -2);
        packId = intent.getIntExtra("packid", 1);
        userInfo = UserSettings.getInstance(this);
        if (game_name != null) {
            gameName = game_name;
        }

        // The local serialId hides the static one, so the static is assigned through
        // this.serialId.
        if (saveid != -2 && serialId != -2) {
            this.saveId = saveid;
            this.serialId = serialId;
        }
        if (LineUpActivity.gameId != rid && rid != 0) {
            LineUpActivity.gameId = rid;
        }

        if (-1 == serverId) {
            serverId = userInfo.getSelectServer();
        }

        // Looks up the server row by id; if none matches, serverName keeps its previous value.
        List<ServerEntity> list = DbHelper.getInstance(this).findAllByWhere(
            ServerEntity.class, "id='" + serverId + "'");
        if (list != null && list.size() > 0) {
            serverName = list.get(0).getName();
        }

        initViews();
        // The receiver is registered before the first refresh so that broadcasts arriving from
        // then on also update the tips.
        queueReceiver = new QueueStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_server_status_action");
        filter.addAction("update_queue_status");
        registerReceiver(queueReceiver, filter);
        refreshQueueTips();
        refreshTimer = new Timer();
        // The first run is at 5 s and then every 5 s; the timer thread stops only through cancel
        // in onDestroy.
        refreshTimer.schedule(new QueueRefreshTask(this), 5 * 1000, 5 * 1000);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        if (queueReceiver != null) {
            unregisterReceiver(queueReceiver);
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Repeats onPause's service start so the tips service is running after this screen is
        // gone.
        if (!backgroundMode) {
            startService(new Intent(this, LineUpTipsServer.class));
            overridePendingTransition(R.anim.lineup_page_in_anim, R.anim.lineup_page_out_anim);
        }
        super.onDestroy();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        int key = KeyMapper.mapKey(event, this);
        boolean result;
        switch (KeyMapper.keyMap.get(key)) {

            // Both mapped codes are consumed on key down so that onKeyUp alone decides what
            // happens.
            case 8192: {
                result = true;
                break;
            }
            case 16384: {
                result = true;
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        int key = KeyMapper.mapKey(event, this);
        boolean result;
        switch (KeyMapper.keyMap.get(key)) {
            // 8192 closes without the page animation; 16384 also plays it when backgroundMode is
            // false.
            case 8192: {
                result = true;
                finish();
                break;
            }
            case 16384: {
                result = true;
                finish();
                if (!backgroundMode) {
                    overridePendingTransition(R.anim.lineup_page_in_anim, R.anim.lineup_page_out_anim);
                }
                break;
            }
            default:
                result = super.onKeyUp(keyCode, event);
                break;

        }
        return result;
    }

    @Override
    protected void onPause() {
        if (!backgroundMode) {
            startService(new Intent(this, LineUpTipsServer.class));
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // VIP state is re-read on every resume, so a purchase made on another screen hides the buy
        // button and switches the tip text on return.
        if (userInfo == null) {
            userInfo = UserSettings.getInstance(this);
        }
        if (userInfo.getVipLevel() > 0 && !userInfo.isVipExpire()) {
            buyVipButton.setVisibility(View.GONE);

            int vipCount = queueTotal - vipQueueCount;
            vipCount = vipCount < 1 ? 1 : vipCount;
            lineupStatusTv.setText(Html.fromHtml(String.format(getString(R.string.lineup_vip_user_tips), vipCount, queueRank + 1)));
        } else {
            buyVipButton.setVisibility(View.VISIBLE);
            lineupStatusTv.setText(Html.fromHtml(String.format(getString(R.string.lineup_normal_user_tips), queueRank + 1, vipQueueCount)));
        }
        super.onResume();
    }
}
