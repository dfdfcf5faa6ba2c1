/*
 * Runs the streaming game screen: it connects to the game server through the shared GsSession and
 * shows a loading layer until the stream is ready. It then forwards touch, remote-control,
 * keyboard, Android joystick and exdeviceservice input to the server as mouse, key and
 * XInput-style gamepad events. The static m_GameInfo holds the session's video size, bitrate tiers
 * and frame rate: loadConfig fills it from preferences, the clarity menu and autoSetBitrate
 * rewrite its video_bitrate, and ExitGame replaces it with a fresh GlobalInfo. Per-slot pad state
 * lives in KeyMapper.gamePads, while mVButtons mirrors button bits and the touch pad's sticks;
 * handleGamePad and processJoystickInput update both and finish in onGamePadEvent. Network
 * callbacks are posted to the UI thread, UI commands go through handleUIRequest to UiHandler, and
 * the surface callbacks set mIsStarted, which gates input forwarding and makes onPause end the
 * session.
 */
package cn.tellanor.client.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.ListDialogAdapter;
import cn.tellanor.client.adapters.SecondDialogAdapter;
import cn.tellanor.client.adapters.SecondDialogAdapter.DiloagItemType;
import cn.tellanor.client.entity.ChatEntity;
import cn.tellanor.client.entity.GamePadInfo;
import cn.tellanor.client.games.GameInfo;
import cn.tellanor.client.utils.BitrateListener;
import cn.tellanor.client.utils.ChatListener;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DanmakuTextStuffer;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorListDialog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.GridUtils;
import cn.tellanor.client.utils.GsSession;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.InputDialogKeyListener;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.OnGameNetListener;
import cn.tellanor.client.utils.OnGameStatusListener;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.GamePadView;
import cn.tellanor.client.view.OnJoystickMoveListener;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify$GlsChat;
import com.tellanor.clientcore.GlsNotify$GlsRoomInfo;
import com.tellanor.clientcore.GsNotify$BroadcastPlayerChanged$PlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo$PlayerStatus;
import com.tellanor.clientcore.InputDev$Action;
import com.tellanor.clientcore.InputDev$Mouse;
import com.tellanor.clientcore.InputDev$Xinput;
import com.tellanor.clientcore.util.Util;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * Game streaming screen: shows the video surface and forwards gamepad, key and touch input.
 */
@SuppressLint("NewApi")
public class GameActivity extends GameBaseActivity implements SurfaceHolder.Callback, View.OnHoverListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, ChatListener, BitrateListener, OnGameStatusListener, OnGameNetListener, GamePadView.GamePadKeyListener,
        com.yunos.tv.exdeviceservice.client.d, com.yunos.tv.exdeviceservice.client.e, com.yunos.tv.exdeviceservice.client.f,
        com.yunos.tv.exdeviceservice.client.g, com.yunos.tv.exdeviceservice.client.h, com.yunos.tv.exdeviceservice.client.i {

    public static GameInfo GAMEINFO;
    /**
     * Set to the newest instance in onCreate and never cleared in the code shown, so it can still
     * point at a finished screen.
     */
    public static GameActivity sGameActivity = null;
    private final static int VOLUME_GRAIN = 5;// 音量调节的级别
    private boolean mIsStarted = false;
    private boolean mIsFullScreen = true;
    /**
     * Used only as the monitor for the timed wait in onTouchEvent, which slows the stream of touch
     * events; no other thread ever notifies it.
     */
    private Object m_TouchSleepObject = new Object();
    /**
     * Minimum gap in milliseconds between two coin insertions made with the RB+BACK combination in
     * handleGamePad, so one held combination inserts once per 2 seconds.
     */
    private static final int MIN_INSERT_COIN_INTERVAL = 2000;
    /**
     * Milliseconds onTouchEvent waits after forwarding each touch event.
     */
    private final int TOUCH_SLEEP_TIME = 30;
    public static String AppName = "Tellanor"; // for DebugLog
    public static Context mContext;
    /**
     * Shared session settings read by the static loadConfig, the clarity code and the bitrate
     * callbacks; ExitGame replaces the whole object, so references held from before exit see the
     * old values.
     */
    public static GlobalInfo m_GameInfo = new GlobalInfo();
    /**
     * True from onCreate until onPause or onDestroy, which lets other screens tell whether a game
     * screen is active.
     */
    public static boolean isGame = false;
    // 需要判断最多打开几个dialog 需要盛放的容器
    List<Dialog> mDialogList;
    private float m_TouchScaleX = 1.0f;// 横向屏幕缩放相对于生成视频的缩放比例
    private float m_TouchScaleY = 1.0f;// 竖向屏幕缩放相对于生成视频的缩放比例
    /**
     * Static so the handler created in onCreate is what handleUIRequest posts to; it is also
     * handed to GsSession, so server-side events reach the same handler.
     */
    private static UiHandler m_UIHandler = null;// ui消息处理
    TextView mGameTipsTv;
    // 投币时用来做投币过滤比较的变量
    private long lastInsertCoinTime = 0;
    // 震动
    private long mHugeVibTime = 0;
    /**
     * Static user settings, reassigned by onCreate and by loadConfig.
     */
    public static UserSettings mMyUser;
    // 投币
    static int mInsertCoin = 0;
    AudioTrack m_AudioPlayer = null;
    int m_videoFrameCache = 0;
    FrameLayout mGamePadControlLayout;
    SurfaceView m_surfaceView;
    // 当前清晰度的位置
    int mDiaplayPostion, mTempDisplayPostion = 0;
    // 初始化显示清晰度的Array
    String[] mDisplayArray;
    public static String FIRSTRUN = "first_run_20141226";
    private boolean mLoadFinish = false;
    private int mLoadFlag = 0;
    private final int mShowAnim = 10;// 显示动画
    /**
     * Time of the first START key-down in the current press, or 0 while START is up; handleKey
     * compares it with mLongKeyStartTime.
     */
    private long mStartButtonFlag = 0;
    /**
     * Hold time in milliseconds after which a repeated START key-down opens the settings menu.
     */
    private final long mLongKeyStartTime = 2000;
    // 虚拟手柄的按键状态
    GamePadInfo mVButtons = new GamePadInfo();
    // 记录所有按键，方便进行管理
    private LinkedList<Integer> mKeyFlagList = new LinkedList<Integer>();
    /**
     * Number of onSwitch calls, and of 9527 markers in mKeyFlagList, needed before the gamepad
     * dialog is offered.
     */
    private final int mMaxShowGamePad = 3;
    private int mShowGamePadCount = 0;// 统计切换手柄显示的次数
    // 记录网络环境不好的时间，1分钟提示一次
    private long mNetBadTime = 0;
    /**
     * History of bad max_delay samples for autoSetBitrate, capped at 37 entries; cleared whenever
     * the bitrate is adjusted or the user switches clarity.
     */
    LinkedList<Integer> mVNLData = new LinkedList<Integer>();
    private final int CONNECT_GS_TIMEOUT = 60 * 2000;
    long mActivityTime = 0;
    /**
     * Delay in milliseconds before HighBitrateTipsTask runs when a user with an expired VIP picks
     * the high clarity.
     */
    private long SETBITRATEDELATTIME = 2500;
    private Timer mSetHightBitrateTipsTimer;// 设置高清时的timer
    // 记录玩家列表
    GsNotify$PlayerInfo$OnePlayerInfo mPlayerArray[] = new GsNotify$PlayerInfo$OnePlayerInfo[1];
    private boolean mIsFromRoomActivity = false;
    /**
     * Bandwidth passed in from the room screen; when it is non-zero it replaces the user's
     * measured bandwidth in the clarity code, and it is sent on to ReconnectGsActivity.
     */
    private int mServerBandKbps = 0;
    // Set when the game server dropped the link: its ticket in GsSession.description stays for ReconnectGsActivity.
    private boolean mReconnect = false;
    /**
     * Passed to ListDialogAdapter when the menu adapter is first built.
     */
    String mOnlineNumStr = "";
    int mRoomId = 0;
    //记录玩家位置
    HashMap<Integer, Integer> mPostionMap = new HashMap<Integer, Integer>();
    LinearLayout mMultiPlayLayout;
    RelativeLayout mBottomMessageLayout;
    // loading画面
    TextView mAnyKeyEnter;
    // 时间超长的提示
    GameDialog mLongTimeDialog;
    // 网络质量
    TextView mNetStatusTv;
    GsSession mStartGameUtils1;
    GameDialog mShowGamdPadDialog;
    RelativeLayout mGamePadLayout;// 加载进度界面
    static RelativeLayout mLoadingLayout;
    AnimationSet mPlayerInAnim, mPlayerOutAnim;
    // 输入框
    GameDialog mInputDialog;
    //获取聊天内容
    List<ChatEntity> mChatList;
    //定制聊天内容
    ChatEntity mCurstumChat1st;
    //弹幕
    master.flame.danmaku.a.y mDanmakuView;
    private master.flame.danmaku.b.c.a_2 mParser;
    LinearLayout mPlayerLayout;
    private LinearLayout mProgressLayout;//加载圈
    //获取聊天内容时间
    long mChatTime = 0;
    private final long CHAT_TIME = 3 * 1000;

    private ImageView mLockIcon;
    private com.yunos.tv.exdeviceservice.client.EXDeviceManager mYunOSDMgr;
    private Thread mTimerThread;
    private Timer mTimer;
    private Animation mPressKeyAnim;
    TellanorListDialog mLeftTellanorDialog;
    private GameDialog mNeedMoneyDialog;
    ListDialogAdapter mListDialogAdapter;
    // 当进入下一层菜单时，第一层设置pannel变小，然后显示第二层pannel,这个是第二层pannel的adapter
    SecondDialogAdapter mSecondDialogAdapter;
    // 点击第二层设置的监听器
    private AdapterView.OnItemClickListener mSecodeMenuClick = new GameDialogItemClickListener(this);
    // 第二层设置获取焦点的监听
    private View.OnFocusChangeListener mDialogListviewFocusChange = new DialogFocusChangeListener(this);
    // 加载dialog
    GameDialog mLoadDialog;

    SharedPreferences mSharedPreferences;
    private int mDialotItemHeight = 0;

    /**
     * CoinHandler is bound to this activity; where messages are posted to it is outside this file.
     */
    Handler coinHandler = new CoinHandler(this);
    // 玩家账号对应的昵称
    HashMap<Integer, String> mPlayMap = new HashMap<Integer, String>();
    /**
     * MultiPlayHideHandler bound to this activity, kept for hiding the multiplayer layout.
     */
    Handler mMulitLayoutHandler = new MultiPlayHideHandler(this);

    /**
     * Sets up the whole screen in a fixed order: read the intent extras, adjust the static
     * GlobalInfo, build the views, menus and dialogs, register with GsSession, load the
     * preferences, compute the touch scale, start the server connection, then start the idle timer
     * and request tips.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sGameActivity = this;
        // 处于游戏状态
        isGame = true;
        Intent intent = getIntent();
        // The room extras decide which bandwidth the clarity code uses; server_band_kbs is read
        // only when the screen was opened from a room.
        mIsFromRoomActivity = intent.getBooleanExtra("from_room_activity", false);
        if (mIsFromRoomActivity) {
            mServerBandKbps = intent.getIntExtra("server_band_kbs", 0);
        }
        mPlayerInAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.player_icon_in);
        mPlayerOutAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.player_icon_out);
        mMyUser = UserSettings.getInstance(this);
        // 低分辨率模式下使用 848x480，码率按比例降低
        if (mMyUser.isLowResolution() && m_GameInfo.video_height > 480) {
            // For example high_bitrate 3000 becomes 1320 and mid_bitrate 2000 becomes 880. Because
            // video_height is then 480, a later onCreate on the same GlobalInfo does not shrink
            // the tiers again.
            m_GameInfo.video_width = 848;
            m_GameInfo.video_height = 480;
            m_GameInfo.low_bitrate = (int) (m_GameInfo.low_bitrate * 0.44F);
            m_GameInfo.mid_bitrate = (int) (m_GameInfo.mid_bitrate * 0.44F);
            m_GameInfo.high_bitrate = (int) (m_GameInfo.high_bitrate * 0.44F);
        }
        // Falls back to the game ID in the shared session description when the caller left it
        // unset; getChatContent and getTips both send this ID, so it must be set before they run.
        if (m_GameInfo.game_id == 0) {
            m_GameInfo.game_id = GsSession.description.GameID;
        }
        // Starts the chat-phrase request early; the callback fills mChatList, which the chat
        // submenu reads later.
        getChatContent();
        mRoomId = intent.getIntExtra("room_id", 0);
        GlsConnectionManager.getInstance().setContext(this);
        GlsConnectionManager.getInstance().setChatListener(this);
        ClientHelper.stopLineUpTipsService(this);
        mActivityTime = System.currentTimeMillis();
        // 设置屏幕长亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 默认的，当前游戏就一个玩家，默认玩家进来是主机
        for (int i = 0; i < mPlayerArray.length; i++) {
            // Only one slot exists. It is the local user, marked ONLINE with the user's nickname,
            // account and VIP level (0 when the VIP has expired). The "--", -9 and EMPTY defaults
            // would apply to any further slot. A non-numeric stored account ID is logged and
            // leaves s_AccountID at its default.
            GsNotify$PlayerInfo$OnePlayerInfo mOnePlayer = new GsNotify$PlayerInfo$OnePlayerInfo();
            mOnePlayer.s_NickName = i == 0 ? UserSettings.getInstance(this).getNickName() : "--";
            try {
                mOnePlayer.s_AccountID = i == 0 ? Integer.parseInt(UserSettings.getInstance(this).getAccountId()) : -9;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mOnePlayer.s_VIPLevel = i == 0 ? (UserSettings.getInstance(this).isVipExpired() ? 0 : UserSettings
                    .getInstance(this).getVipLevel())
                    : 0;
            mOnePlayer.s_PlayerStatus = i == 0 ? GsNotify$PlayerInfo$PlayerStatus.ONLINE : GsNotify$PlayerInfo$PlayerStatus.EMPTY;
            mPlayerArray[i] = mOnePlayer;
        }
        // Applies the saved video window before the layout is set, and also gives every pad slot a
        // 200 ms vibration.
        setFullScreen(true);
        mVNLData = new LinkedList<Integer>();
        setContentView(R.layout.game_activity);
        mContext = this;
        if (DebugLog.enabled) {
            findViewById(R.id.netstatus_framelayout).setVisibility(View.VISIBLE);
        }
        mLockIcon = (ImageView) findViewById(R.id.lock_icon);
        mMultiPlayLayout = (LinearLayout) findViewById(R.id.multiplay_layout);
        mPlayerLayout = (LinearLayout) findViewById(R.id.player_info_layotu);
        mNetStatusTv = (TextView) findViewById(R.id.netstatus_tv);
        mDanmakuView = (master.flame.danmaku.a.y) findViewById(R.id.sv_danmaku);
        ClientHelper.stopLineUpTipsService(this);
        com.umeng.a.a.a_2.a("7-GameActivity");
        // The handler must exist before GsSession receives it on the next lines, because
        // handleUIRequest and the session both post to it.
        m_UIHandler = new UiHandler(this);
        // 利用单例，将UIHander和Listener传入
        mStartGameUtils1 = GsSession.getInstance(mContext);
        mStartGameUtils1.setHandler(m_UIHandler);
        mStartGameUtils1.setPlayerListener(this);
        mAnyKeyEnter = (TextView) findViewById(R.id.any_key_enter);
        mBottomMessageLayout = (RelativeLayout) findViewById(R.id.loadbottom_layout);
        mDialogList = new ArrayList<Dialog>();
        mLoadingLayout = (RelativeLayout) findViewById(R.id.loading);
        ImageView mControlImg = (ImageView) findViewById(R.id.control_img);
        ImageView mRoomImg = (ImageView) findViewById(R.id.room_img);
        mFinalBitmap = FinalBitmap.create(this);
        if (GameDetailActivity.game != null) {
            mFinalBitmap.display(mControlImg, GameDetailActivity.game.getControl_pic());
            mFinalBitmap.display(mRoomImg, GameDetailActivity.game.getRoom_pic());
        }
        // A game_mode above 2 marks host mode: the room picture and danmaku view replace the
        // control picture and the multiplayer layout.
        if (m_GameInfo.game_mode > 2) {
            findViewById(R.id.control_img).setVisibility(View.GONE);
            findViewById(R.id.room_img).setVisibility(View.VISIBLE);
            mDanmakuView.setVisibility(View.VISIBLE);
            mMultiPlayLayout.setVisibility(View.GONE);
            initDanMaku();
        }
        mProgressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        mHelpAnim = AnimationUtils.loadAnimation(this, R.anim.user_center_alert);

        // First build of the side menu; it runs again after initGamePadView, and because the
        // adapters are created only while null, that second call rebuilds the dialog but keeps the
        // same adapters.
        initDialog();
        initLoad();
        initDisplayStr();
        // 输入框
        initInputDialog();

        DebugLog.info("", "clear mLeaveGSMsg");
        // Must run before the client_type checks below and before ConnectGS, since it fills the
        // frame rate, decoder flags and client type in m_GameInfo.
        loadConfig(this);
        int disable_log = DebugLog.enabled ? 0 : 1;
        DebugLog.info("", "client_type: " + m_GameInfo.client_type + " use_mediacodec:" + m_GameInfo.use_mediacodec + " opensl: "
                + m_GameInfo.use_audio_hard + " ffmpeg: " + m_GameInfo.use_ffmpeg + " disable_log: " + disable_log);

        m_surfaceView = (SurfaceView) findViewById(R.id.surface);
        m_surfaceView.getHolder().addCallback(this);
        m_surfaceView.setOnHoverListener(this);
        // 根据机型，只设置一次
        if (m_GameInfo.client_type.contains("stb_leshi")) {
            DebugLog.info("", "set RGBA_8888 for stb_leshi");
            m_surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        // Factors that map screen coordinates back to video coordinates. For example a 1920x1080
        // screen showing a 1280x720 stream gives 1.5 on both axes, so a touch at (960, 540) is
        // sent as (640, 360).
        m_TouchScaleX = (float) (displayMetrics.widthPixels) / (float) (m_GameInfo.video_width);
        m_TouchScaleY = (float) (displayMetrics.heightPixels) / (float) (m_GameInfo.video_height);
        DebugLog.info("", "m_TouchScaleX:" + m_TouchScaleX + " m_TouchScaleY: " + m_TouchScaleY);

        // Listeners are registered before ConnectGS starts the connection thread, so early bitrate
        // and vibration callbacks are not lost.
        mStartGameUtils1.setBitrateListener(this);
        mStartGameUtils1.setVibrationListener(this);
        // 连接GS
        ConnectGS();
        // 使用分离式外设，注册回调函数。
        for (int i = 0; i < 4; ++i) {
            // Hands each of the four slots' separate-controller entity to this activity; onResume
            // repeats this and onPause and ExitGame release them.
            if (KeyMapper.gamePads[i].m_BetopBfmEntity != null) {
                KeyMapper.gamePads[i].m_BetopBfmEntity.TakeOver(this);
            }
        }

        initGamePadView();
        initDialog();

        // 打开淘宝界面dialog
        mOpenTaoBaoUrlDialog = new GameDialog(this);
        // These dialogs are built once here and shown later from menu, input and idle handlers, so
        // those paths do not create their own copies.
        mOpenTaoBaoUrlDialog.showTwoButtonDefault(getString(R.string.open_taobao_title), getString(R.string.open_taobao_tip), new TaobaoShopClickListener(this), getString(R.string.dialog_ok),
                new TaoBaoDialogCloseListener(this), getString(R.string.dialog_cancel));
        mShowGamdPadDialog = new GameDialog(this);
        mShowGamdPadDialog.showThreeButtonDialog(getString(R.string.close_game_dialog_title), getString(R.string.close_gamepad_dialog_tips), new DisableGamePadClickListener(this),
                getString(R.string.disable), new GamePadDialogCancelListener(this), getString(R.string.dialog_cancel), new TaoBaoUrlShowListener(this),
                getString(R.string.buy_game_pad));
        mLongTimeDialog = new GameDialog(this);
        mLongTimeDialog.showOneButton(getString(R.string.long_time_dialog_title), getString(R.string.long_time_dialog_content), new LongTimeDismissListener(this),
                getString(R.string.ok));
        mLongTimeDialog.setOnKeyListener(new LongTimeKeyListener(this));
        mLongTimeDialog.setOnDismissListener(new InputResumeDismissListener(this));
        // IdleCheckTask runs every 5 seconds from now until onDestroy cancels the timer.
        mTimer = new Timer();
        mTimer.schedule(new IdleCheckTask(this), 0, 1000 * 5);
        // getTips also looks up mGameTipsTv, which display_anykeyEnter uses, so it has to run
        // before loading can finish.
        getTips();
    }

    /**
     * Creates an empty mChatList first so the chat submenu can read it before the request returns;
     * GetChatContentCallback fills it from the Chatroom/get_chat_content reply for this device,
     * login token and game.
     */
    private void getChatContent() {
        mChatList = new ArrayList<ChatEntity>();
        AjaxParams map = new AjaxParams();
        map.put("m", "Chatroom");
        map.put("a", "get_chat_content");
        map.put("deviceid", UserSettings.getInstance(this).getDeviceId());
        map.put("logintoken", UserSettings.getInstance(this).getLoginToken());
        map.put("game_id", "" + m_GameInfo.game_id);
        new HttpTask(this, ConStantUrl.getInstance(this).getUrl(), map, false, new GetChatContentCallback(this)).execute();
    }

    /**
     * Called only in host mode from onCreate. When mDanmakuView exists it builds a parser from the
     * bundled comments resource with createParser and passes it and a DanmakuStateListener to the
     * view.
     */
    private void initDanMaku() {
        master.flame.danmaku.b.b.a.c_2.a.a(2, 3.0F).a(false).a(80)
                .a(new DanmakuTextStuffer());
        if (mDanmakuView != null) {
            mParser = createParser(this.getResources().openRawResource(R.raw.comments));
            mDanmakuView.a(new DanmakuStateListener(this));
            mDanmakuView.a(mParser);
            mDanmakuView.b(false);
            mDanmakuView.a(true);
        }
    }

    /**
     * 创建弹幕解析器，没有数据流时使用空解析器
     */
    private master.flame.danmaku.b.c.a_2 createParser(InputStream stream) {
        master.flame.danmaku.b.c.a_2 parser;
        // A null stream gets a DanmakuDrawTask instead of a loaded parser; initDanMaku passes the
        // stream from openRawResource, so the loading branch is the one it uses.
        if (stream == null) {
            parser = new DanmakuDrawTask(this);
        } else {
            master.flame.danmaku.b.a.a_2 loader = master.flame.danmaku.b.a.a.c_2.a(master.flame.danmaku.b.a.a.c_2.a);
            try {
                loader.a(stream);
            } catch (master.flame.danmaku.b.a.b_2 e) {
                e.printStackTrace();
            }
            parser = new master.flame.danmaku.b.c.a.b_2();
            parser.a(loader.a());
        }
        return parser;
    }

    /**
     * 将聊天消息作为弹幕显示在界面上
     */
    final void addDanmaku(GlsNotify$GlsChat chat) {
        // Nothing is shown when no item is created or when the view has been released
        // (onBackPressed and onDestroy set it to null).
        master.flame.danmaku.b.b.c_2 danmaku = master.flame.danmaku.b.c.b_2.a(1);
        if (danmaku != null && mDanmakuView != null) {
            String mChatContent = chat.s_ChatMsg;
            // The text is prefixed with the sender's nickname from mPlayMap, or with the user's
            // own nickname when the chat came from this account; other senders appear without a
            // prefix.
            if (mPlayMap.containsKey(chat.s_AccountID)) {
                mChatContent = mPlayMap.get(chat.s_AccountID) + ":" + chat.s_ChatMsg;
            } else {
                if (UserSettings.getInstance(this).getAccountId().equals(chat.s_AccountID + "")) {
                    mChatContent = UserSettings.getInstance(this).getNickName() + ":" + chat.s_ChatMsg;
                }
            }
            danmaku.b = mChatContent;
            danmaku.l = 5;
            danmaku.m = 1;
            danmaku.t = false;
            danmaku.a = mDanmakuView.c() + 1200;
            danmaku.j = this.getResources().getDimensionPixelSize(R.dimen.text_24);
            danmaku.e = 0xFFFFFFFF;
            danmaku.h = 0xFFFFFFFF;
            mDanmakuView.a(danmaku);
        }
    }

    /**
     * 初始化设置dialog
     */
    private void initDialog() {
        // Builds the two-pane settings dialog: both lists share one focus listener, the first
        // list's clicks and selection changes go to this activity, the second list's clicks go to
        // mSecodeMenuClick, and key listeners are attached once the adapters are set.
        mLeftTellanorDialog = new TellanorListDialog(this, m_GameInfo.gameName);
        mLeftTellanorDialog.getFirstListView().setOnFocusChangeListener(mDialogListviewFocusChange);
        // 第二层pannel需要设置一个监听器，当focus到第二层就不让第一层pannel消失
        mLeftTellanorDialog.getSecondListView().setOnFocusChangeListener(mDialogListviewFocusChange);
        // 需要两种数据，数据之间的adapter要分开
        mSecondMenuDialogParams = (LinearLayout.LayoutParams) mLeftTellanorDialog.getSecondListView().getLayoutParams();
        String[] tellanorDialog;
        // gameType 1 uses the console menu, or the host menu when game_mode is above 2; every
        // other gameType gets the arcade menu.
        if (m_GameInfo.gameType == 1) {
            tellanorDialog = getResources().getStringArray(R.array.list_dialog);
            if (m_GameInfo.game_mode > 2) {
                tellanorDialog = getResources().getStringArray(R.array.list_host_dialog);
            }
        } else {
            tellanorDialog = getResources().getStringArray(R.array.arcade_list_dialog);
        }
        // The adapters are created only while null, so a second initDialog call keeps the existing
        // item data and focus state.
        if (mListDialogAdapter == null) {
            mListDialogAdapter = new ListDialogAdapter(this, tellanorDialog, mOnlineNumStr);
            mListDialogAdapter.setIsHost(m_GameInfo.game_mode > 2);
        }
        mLeftTellanorDialog.getFirstListView().setAdapter(mListDialogAdapter);
        // 设置按键监听
        setListViewKeyListener(mLeftTellanorDialog.getFirstListView());
        String[] tellanorData = getResources().getStringArray(R.array.game_activity_rate_array);
        if (mSecondDialogAdapter == null) {
            mSecondDialogAdapter = new SecondDialogAdapter(this, tellanorData);
        }
        mLeftTellanorDialog.getSecondListView().setAdapter(mSecondDialogAdapter);
        mLeftTellanorDialog.getSecondListView().setOnItemClickListener(mSecodeMenuClick);
        // 设置第二menu的按键事件消费
        setListViewKeyListener(mLeftTellanorDialog.getSecondListView());
        mLeftTellanorDialog.getFirstListView().setOnItemClickListener(this);
        mLeftTellanorDialog.getFirstListView().setOnItemSelectedListener(this);
        // A measured height of 0 (the list not yet laid out) falls back to the height saved by an
        // earlier run; a non-zero height is saved for next time. ShowSecondMenu aligns the second
        // pane with this value.
        mDialotItemHeight = GridUtils.getItemHeight(mLeftTellanorDialog.getFirstListView());
        if (mDialotItemHeight != 0) {
            mMyUser.setDialogItemHeight(mDialotItemHeight);
        } else {
            mDialotItemHeight = mMyUser.getDialogItemHeight();
        }
    }

    /**
     * 触屏手柄：支持且已启用时显示虚拟手柄
     */
    private void initGamePadView() {
        // The virtual pad is added only when the device supports it (getSupportGamePad is 1) and
        // the user has shown it before or has used the touch screen; onTouchEvent calls this again
        // to re-add the pad after onSwitch has hidden it.
        mGamePadControlLayout = (FrameLayout) findViewById(R.id.game_pad_layout);
        if (mMyUser.getSupportGamePad() == 1 && (mMyUser.isGamePadShown() || mMyUser.isTouchScreenUsed())) {
            mGamePadControlLayout.setVisibility(View.VISIBLE);
            GamePadView mGamePadView = new GamePadView(this, this);
            mGamePadControlLayout.removeAllViews();
            mGamePadControlLayout.addView(mGamePadView);
        }
    }

    // 第二层pannel的布局参数
    private LinearLayout.LayoutParams mSecondMenuDialogParams;

    /**
     * Compares the label with list_dialog_array: entries 1 and 8 have a submenu only in host mode
     * (game_mode above 2), entries 3 to 6 always have one, and any other label has none.
     */
    public boolean HaveSecondMenu(String name) {
        String[] tellanorDialog = getResources().getStringArray(R.array.list_dialog_array);
        if (name.equals(tellanorDialog[1]) && m_GameInfo.game_mode > 2 || name.equals(tellanorDialog[8]) && m_GameInfo.game_mode > 2) {
            return true;
        } else if (name.equals(tellanorDialog[3]) || name.equals(tellanorDialog[4]) || name.equals(tellanorDialog[5]) || name.equals(tellanorDialog[6])) {
            return true;
        }
        return false;
    }

    private Animation mHelpAnim;

    boolean mSelectPlayerList = false;

    /**
     * 监听第一层dialog的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View item, int position, long id) {
        // Sending mouse position (0, 0) and stamping mActivityTime also makes a menu click count
        // as user activity.
        if (mStartGameUtils1 != null) {
            mStartGameUtils1.sendMousePos(0, 0);
            mActivityTime = System.currentTimeMillis();
        }

        if (mListDialogAdapter != null && mListDialogAdapter.getCount() > 0) {
            mSelectPlayerList = false;
            String mItemName = mListDialogAdapter.getItemString(position);
            if (mListDialogAdapter != null) {
                mListDialogAdapter.setIsFocuse(true);
            }
            if (mSecondDialogAdapter != null) {
                mSecondDialogAdapter.setIsFocuse(false);
            }
            String[] tellanorDialog = getResources().getStringArray(R.array.list_dialog_array);
            // Items are matched by their label against list_dialog_array, not by position, because
            // the console, host and arcade menus list different items.
            if (mItemName.equals(tellanorDialog[0])) {
                mLeftTellanorDialog.hideMenu();
            } else if (mItemName.equals(tellanorDialog[1])) {
                // 如果有二级目录，则执行二级目录
                if (m_GameInfo.game_mode > 2) {
                    ShowSecondMenu(position);
                } else {
                    // Outside host mode, entry 1 toggles the loading layer as a help screen with
                    // the control picture: a hidden layer is shown without its bottom and progress
                    // parts, and a visible layer is hidden only after its progress part is already
                    // gone, so a load in progress is not covered.
                    if (mLoadingLayout.getVisibility() == View.GONE) {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.loadbottom_layout).setVisibility(View.GONE);
                        findViewById(R.id.progress_layout).setVisibility(View.GONE);
                        findViewById(R.id.control_img).setVisibility(View.VISIBLE);
                    } else if (findViewById(R.id.progress_layout).getVisibility() == View.GONE) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }
                    mLeftTellanorDialog.hideMenu();
                }
            } else if (mItemName.equals(tellanorDialog[2])) {// 投币
                // Inserts a coin for slot 0 at the game's price, with no interval check, unlike
                // the RB+BACK combination.
                mStartGameUtils1.insertCoin(0, m_GameInfo.price);
            } else if (mItemName.equals(tellanorDialog[3])) {/* 切换位置 */
                mSelectPlayerList = true;
                ShowSecondMenu(position);
            } else if (mItemName.equals(tellanorDialog[4])) {// 设置清晰度
                ShowSecondMenu(position);
            } else if (mItemName.equals(tellanorDialog[5])) {
                // 自动降清晰度
                ShowSecondMenu(position);
            } else if (mItemName.equals(tellanorDialog[6])) {
                // 操作方式
                ShowSecondMenu(position);
            } else if (mItemName.equals(tellanorDialog[7])) {// 退出游戏
                // Command 6 is the same exit request the back key sends from onKeyUp.
                handleUIRequest("", 6);
                mLeftTellanorDialog.hideMenu();
            } else if (mItemName.equals(tellanorDialog[8])) {// 聊天
                ShowSecondMenu(position);
            } else {
                mLeftTellanorDialog.hideMenu();
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View item, int position, long id) {
        // Moving the selection already opens or hides the matching submenu, so the user can
        // preview it without clicking.
        ShowSecondMenu(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {

    }

    /**
     * 显示第二级菜单
     *
     * @param position 第一层菜单中的位置
     */
    private void ShowSecondMenu(int position) {
        // Fills the second pane for the chosen item (hosting tips, player list, clarity,
        // auto-lower setting, control mode or chat phrases) and shows it, or hides the pane when
        // the item has no submenu.
        mSelectPlayerList = false;
        if (mStartGameUtils1 != null) {
            mStartGameUtils1.sendMousePos(0, 0);
            mActivityTime = System.currentTimeMillis();
        }
        if (mListDialogAdapter != null && mListDialogAdapter.getCount() > position) {
            if (HaveSecondMenu(mListDialogAdapter.getItemString(position))) {
                // 第二层与所选项对齐
                if (mSecondMenuDialogParams == null) {
                    mSecondMenuDialogParams = (LinearLayout.LayoutParams) mLeftTellanorDialog.getSecondListView().getLayoutParams();
                }
                // Aligns the second pane with the chosen row; for example an item height of 60 at
                // position 4 gives a top margin of 240.
                mSecondMenuDialogParams.topMargin = mDialotItemHeight * position;
                mLeftTellanorDialog.getSecondListView().setLayoutParams(mSecondMenuDialogParams);
                boolean isFocus = false;
                String[] tellanorDialog = getResources().getStringArray(R.array.list_dialog_array);
                if (tellanorDialog[1].equals(mListDialogAdapter.getItemString(position)) && m_GameInfo.game_mode > 2) {
                    mSecondDialogAdapter.setmType(SecondDialogAdapter.DiloagItemType.OPTIONTIPS);
                    String[] tellanorData = getResources().getStringArray(R.array.game_option_tips_array);
                    mSecondDialogAdapter.setmData(tellanorData);
                } else if (tellanorDialog[3].equals(mListDialogAdapter.getItemString(position))) {
                    mSelectPlayerList = true;
                    mSecondDialogAdapter.setmType(SecondDialogAdapter.DiloagItemType.PLAYLIST);
                    mSecondDialogAdapter.setmPlayerArray(mPlayerArray);
                } else if (tellanorDialog[4].equals(mListDialogAdapter.getItemString(position))) {
                    DebugLog.info("清晰度。。。。。。。。。。。");
                    mSecondDialogAdapter.setmType(SecondDialogAdapter.DiloagItemType.DEFINITION);
                    String[] tellanorData = getResources().getStringArray(R.array.game_activity_rate_array);
                    mSecondDialogAdapter.setmData(tellanorData);
                } else if (tellanorDialog[5].equals(mListDialogAdapter.getItemString(position))) {
                    mSecondDialogAdapter.setmType(SecondDialogAdapter.DiloagItemType.AUTORATE);
                    String[] tellanorData = getResources().getStringArray(R.array.game_activity_autolow_array);
                    mSecondDialogAdapter.setmData(tellanorData);
                } else if (tellanorDialog[6].equals(mListDialogAdapter.getItemString(position))) {
                    mSecondDialogAdapter.setmType(SecondDialogAdapter.DiloagItemType.SOFTGAMEPAD);
                    String[] tellanorData = getResources().getStringArray(R.array.game_activity_softgamepad_array);
                    mSecondDialogAdapter.setmData(tellanorData);
                } else if (tellanorDialog[8].equals(mListDialogAdapter.getItemString(position))) {
                    // 聊天
                    mSecondDialogAdapter.setmType(SecondDialogAdapter.DiloagItemType.CHAT);
                    // Cached chat phrases are stored as JSON. When server phrases have arrived,
                    // the first cached entry is kept aside in mCurstumChat1st and dropped from the
                    // list before the server phrases are appended; an empty cache shows the server
                    // phrases alone.
                    String str = UserSettings.getInstance(this).getChatMsgCache();
                    if (!"".equals(str)) {
                        List<ChatEntity> dataList = new ArrayList<ChatEntity>();
                        dataList = com.a.a.JSON.parseArray(str, ChatEntity.class);
                        if (mChatList.size() > 0) {
                            mCurstumChat1st = dataList.get(0);
                            dataList.remove(0);
                        }
                        dataList.addAll(mChatList);
                        mSecondDialogAdapter.setmChatData(dataList);
                    } else {
                        mSecondDialogAdapter.setmChatData(mChatList);
                    }
                    // Only the chat submenu moves focus to a set index (8); the others just
                    // measure the list on the next lines.
                    GridUtils.setFocusIndex(mLeftTellanorDialog.getSecondListView(), 8);
                    isFocus = true;
                }
                mLeftTellanorDialog.getSecondListView().setVisibility(View.VISIBLE);
                if (!isFocus) {
                    GridUtils.getItemHeight(mLeftTellanorDialog.getSecondListView());
                }
                // Attached again after the data change because DialogKeyListener takes the adapter
                // count at the moment it is built.
                setListViewKeyListener(mLeftTellanorDialog.getSecondListView());
            } else {
                DebugLog.info("不显示。。。。。。。。。。。。。。。。。");
                // INVISIBLE rather than GONE keeps the pane's space, so the first pane does not
                // move.
                mLeftTellanorDialog.getSecondListView().setVisibility(View.INVISIBLE);
            }
        }
    }

    // 图片加载器
    private FinalBitmap mFinalBitmap;
    GameDialog mOpenTaoBaoUrlDialog;

    /**
     * Does nothing for a null list or one with no adapter yet; the item count passed to
     * DialogKeyListener is fixed at this call, so callers run it again after changing the list
     * data.
     */
    private void setListViewKeyListener(ListView listview) {
        if (listview != null) {
            DebugLog.info("LISTVIEW 不为空。。。。");
            ListAdapter mAdater = listview.getAdapter();
            if (mAdater != null) {
                int count = mAdater.getCount();
                listview.setOnKeyListener(new DialogKeyListener(this, listview, count));
            }

        }
    }

    /**
     * 进入游戏前的加载界面
     */
    private void initLoad() {
        // Builds the loading dialog and watches the load layout's layout passes through
        // LayoutAdjustListener.
        mLoadDialog = new GameDialog(this);
        mLoadDialog.showLoadingMessage(null);
        mPressKeyAnim = AnimationUtils.loadAnimation(this, R.anim.press_key_alpha_anim);
        mGamePadLayout = (RelativeLayout) findViewById(R.id.load_layout_bk);
        mGamePadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjustListener(this));

        // The countdown thread starts only when payment_type is 0.
        if (GameActivity.m_GameInfo.payment_type == 0) {
            CountDown();
        }
    }

    /**
     * 初始化聊天输入框
     */
    private void initInputDialog() {
        // Builds the chat input dialog: OK sends the EditText's text through InputOkClickListener,
        // Cancel closes it, and InputDialogKeyListener handles keys while the dialog is open.
        mInputDialog = new GameDialog(this);
        View mInputView = View.inflate(this, R.layout.layout_dialog_change_nick, null);
        RelativeLayout mContentLayout = (RelativeLayout) mInputView.findViewById(R.id.content_layout);
        ImageView mLeftImg = (ImageView) mInputView.findViewById(R.id.left_img);
        ImageView mRightImg = (ImageView) mInputView.findViewById(R.id.right_img);
        mContentLayout.getViewTreeObserver().addOnPreDrawListener(new InputDialogPreDrawListener(this, mContentLayout, mLeftImg, mRightImg));
        EditText mInputEt = (EditText) mInputView.findViewById(R.id.nick_edittext);
        mInputEt.setHint(getString(R.string.please_input_text));
        mInputEt.setSelection(mInputEt.getText().length());
        Button mOkBtn = (Button) mInputView.findViewById(R.id.ok_btn);
        mOkBtn.setText(getString(R.string.ok));
        mOkBtn.setOnClickListener(new InputOkClickListener(this, mInputEt));
        Button mCancelBtn = (Button) mInputView.findViewById(R.id.cancel_btn);
        mCancelBtn.setText(getString(R.string.dialog_cancel));
        mCancelBtn.setOnClickListener(new InputCancelClickListener(this));
        mInputDialog.setCustomView(mInputView);
        mInputDialog.setOnKeyListener(new InputDialogKeyListener(this, mInputEt));
    }

    /**
     * 初始化清晰度对应的字符串
     */
    @SuppressLint("CommitPrefEdits")
    private void initDisplayStr() {
        // The clarity labels must be loaded before SetDisplayDefintion, which clamps the saved
        // position to their count.
        mDisplayArray = getResources().getStringArray(R.array.game_activity_rate_array);
        // 这里读取一下，默认清晰度
        mSharedPreferences = getSharedPreferences("set_xml_20150730", MODE_PRIVATE);
        SetDisplayDefintion();
    }

    /**
     * 根据保存的设置和带宽确定清晰度
     */
    public void SetDisplayDefintion() {
        // Saved clarity index, 0 when none is stored; positions are 0 automatic, 1 high, 2
        // standard, 3 smooth, as in setDefintion.
        mDiaplayPostion = mSharedPreferences.getInt("VideoBitrate", 0);
        // A user without an active VIP who had position 1 (high) saved is moved to position 2, and
        // the change is written back.
        if (mMyUser.getVipLevel() <= 0 || mMyUser.isVipExpired()) {
            if (mDiaplayPostion == 1) {
                mDiaplayPostion = 2;
                mSharedPreferences.edit().putInt("VideoBitrate", mDiaplayPostion).commit();
            }
        }
        // A saved index beyond the current label array, for example 5 with four labels, becomes
        // the last index.
        if (mDiaplayPostion > mDisplayArray.length - 1) {
            mDiaplayPostion = mDisplayArray.length - 1;
        }

        // When perf_key_skip_bw_check is set, the saved clarity is used without checking it
        // against bandwidth.
        boolean mIsSkip = getSharedPreferences("set_xml_20150730", 0).getBoolean("perf_key_skip_bw_check", false);
        DebugLog.info("MyUser.getInstances(GameActivity.this).getBandWidth()==>"
                + (mIsFromRoomActivity ? mServerBandKbps == 0 ? mMyUser.getBandWidth() : mServerBandKbps : mMyUser.getBandWidth()));
        // 如果带宽满足不了，自动降低
        if (!mIsSkip) {
            TextView mTipTv = (TextView) findViewById(R.id.load_tips3);
            findViewById(R.id.load_layout_bk).setVisibility(View.VISIBLE);
            // The bandwidth used is the room's server value when the screen came from a room and
            // that value is non-zero, otherwise the user's measured bandwidth. For example with
            // high 3000, mid 2000 and bandwidth 2500, a saved high clarity drops to standard (2);
            // with bandwidth 1500 it drops to smooth (3). Automatic (0) is never changed here.
            if (mDiaplayPostion > 0) {
                switch (mDiaplayPostion) {
                    case 1:
                        // 如果当前是高清
                        if (m_GameInfo.high_bitrate > (mIsFromRoomActivity ? mServerBandKbps == 0 ? UserSettings.getInstance(this).getBandWidth() : mServerBandKbps
                                : UserSettings.getInstance(this).getBandWidth())) {
                            if (m_GameInfo.mid_bitrate < (mIsFromRoomActivity ? mServerBandKbps == 0 ? UserSettings.getInstance(this).getBandWidth() : mServerBandKbps
                                    : UserSettings.getInstance(this).getBandWidth())) {
                                mDiaplayPostion = 2;
                            } else {
                                mDiaplayPostion = 3;
                            }
                        }
                        break;

                    case 2:
                        // 如果当前是标清
                        if (m_GameInfo.mid_bitrate > (mIsFromRoomActivity ? mServerBandKbps == 0 ? UserSettings.getInstance(this).getBandWidth() : mServerBandKbps
                                : UserSettings.getInstance(this).getBandWidth())) {
                            mDiaplayPostion = 3;
                        }
                        break;

                    case 3:
                        // 如果当前是流畅
                        if (m_GameInfo.low_bitrate > (mIsFromRoomActivity ? mServerBandKbps == 0 ? UserSettings.getInstance(this).getBandWidth() : mServerBandKbps
                                : UserSettings.getInstance(this).getBandWidth())) {
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        // false because the bitrate is only staged in m_GameInfo here; ConnectGS sends it when the
        // session starts.
        setDefintion(mDiaplayPostion, false);

    }

    /**
     * 清晰度设置
     */
    public String SwitchDisplay() {
        // Cycles through the clarity positions and wraps to 0 after the last, for example 3
        // becomes 0 with four labels; the new index is saved and sent to the server at once.
        mDiaplayPostion++;
        if (mDiaplayPostion > mDisplayArray.length - 1) {
            mDiaplayPostion = 0;
        }
        // Delay history collected at the old bitrate would skew autoSetBitrate after a manual
        // switch, so it is cleared.
        mVNLData.clear();
        mSharedPreferences.edit().putInt("VideoBitrate", mDiaplayPostion).commit();
        String defintion = mDisplayArray[mDiaplayPostion];
        // 设置码率
        setDefintion(mDiaplayPostion, true);
        return defintion;
    }

    /**
     * 设置清晰度
     *
     * @param position 清晰度位置
     * @param sendToGs 是否把码率发送给GS
     */
    public void setDefintion(int position, boolean sendToGs) {
        // With an expired VIP, choosing high (1) only schedules a single tip 2.5 s later and
        // returns with the bitrate untouched; any other choice cancels a tip still pending.
        if (mMyUser.isVipExpired()) {
            // 选择高清时延时提示一次，不改变码率
            if (position == 1) {
                if (mSetHightBitrateTipsTimer == null) {
                    mSetHightBitrateTipsTimer = new Timer();
                    mSetHightBitrateTipsTimer.schedule(new HighBitrateTipsTask(this), SETBITRATEDELATTIME);
                }
                return;
            } else {
                if (mSetHightBitrateTipsTimer != null) {
                    mSetHightBitrateTipsTimer.cancel();
                    mSetHightBitrateTipsTimer = null;
                }
            }
        }
        DebugLog.info("postion===?" + position);
        switch (position) {
            case 0:
                // 根据带宽自动选择
                float currentBitrate = (mIsFromRoomActivity ? mServerBandKbps == 0 ? UserSettings.getInstance(this).getBandWidth() : mServerBandKbps : UserSettings
                        .getInstance(this).getBandWidth());
                DebugLog.info("bandwidth==========>" + currentBitrate);
                float udpPts = 1.0F;
                if (!UserSettings.getInstance(this).isLowResolution()) {
                    udpPts = 0.44F;
                }
                // Automatic mode picks the highest tier below the scaled bandwidth; the scale is
                // 0.44 unless low resolution is on, in which case it is 1.0. For example bandwidth
                // 5000 at full resolution gives 2200: high 3000 is too much, mid 2000 fits, so
                // 2000 is used.
                if (m_GameInfo.high_bitrate < currentBitrate * udpPts) {
                    m_GameInfo.video_bitrate = m_GameInfo.high_bitrate;
                } else if (m_GameInfo.mid_bitrate < currentBitrate * udpPts) {
                    m_GameInfo.video_bitrate = m_GameInfo.mid_bitrate;
                } else {
                    if (m_GameInfo.low_bitrate < currentBitrate * udpPts) {
                        m_GameInfo.video_bitrate = m_GameInfo.low_bitrate;
                    } else {
                        // When even the low tier does not fit, the unscaled bandwidth itself
                        // becomes the bitrate, for example 1000 when low_bitrate is 1200.
                        m_GameInfo.video_bitrate = (int) currentBitrate;
                    }
                }
                DebugLog.info("m_GameInfo.video_bitrate===>" + m_GameInfo.video_bitrate);
                break;

            case 1:
                // 高清，为服务器上预配的码率
                m_GameInfo.video_bitrate = m_GameInfo.high_bitrate;
                mSharedPreferences.edit().putInt("VideoBitrate", position).commit();
                break;
            case 2:
                // 标清，为服务器预配的码率
                m_GameInfo.video_bitrate = m_GameInfo.mid_bitrate;
                mSharedPreferences.edit().putInt("VideoBitrate", position).commit();
                break;
            case 3:
                // 流畅，不超过服务器预配的码率
                m_GameInfo.video_bitrate = (int) (UserSettings.getInstance(getBaseContext()).getBandWidth() * 1024.0F);
                // Smooth takes bandwidth times 1024, capped at the low tier and floored at 1024.
                // For example bandwidth 2 gives 2048, the cap with low_bitrate 1500 gives 1500,
                // and the floor leaves 1500.
                m_GameInfo.video_bitrate = Math.min(m_GameInfo.video_bitrate, m_GameInfo.low_bitrate);
                m_GameInfo.video_bitrate = Math.max(1024, m_GameInfo.video_bitrate);
                SharedPreferences prefs = getSharedPreferences("set_xml_20150730", MODE_PRIVATE);
                boolean mIsShiGuang = prefs.getBoolean("perf_key_low_rate", false);
                // With perf_key_low_rate set, the floor and the cap meet, so smooth is exactly
                // 1024.
                if (mIsShiGuang) {
                    m_GameInfo.video_bitrate = Math.min(1024, m_GameInfo.video_bitrate);
                }
                mSharedPreferences.edit().putInt("VideoBitrate", position).commit();
                break;
            default:
                m_GameInfo.video_bitrate = m_GameInfo.mid_bitrate;
                break;
        }

        // Only a live change is sent to the server, and the 200 ms vibration on every pad slot
        // tells the user it took effect.
        if (sendToGs) {
            Vibration(-1, 200, 0, 0);
            mStartGameUtils1.resetVideoBitrate(m_GameInfo.video_bitrate);
        }
        DebugLog.debug("ZQ", "重设码率==?" + m_GameInfo.video_bitrate);
    }

    // 根据传进来的位置，确定UI应该显示的清晰度
    public void DropBitrateDisplay(int bitRate) {
        // Negative positions become 0; the new position is stored and saved only while the menu
        // adapter exists, otherwise the call is ignored.
        if (bitRate < 0) {
            bitRate = 0;
        }
        try {
            if (mDiaplayPostion != bitRate) {
                if (mListDialogAdapter == null) {
                } else {
                    mDiaplayPostion = bitRate;
                    mSharedPreferences.edit().putInt("VideoBitrate", mDiaplayPostion).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DebugLog.warn("onConfigurationChanged", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shorthand that posts with arg1 set to 1.
     */
    protected void handleUIRequest(String msg, int command) {
        handleUIRequest(msg, command, 1);
    }

    /**
     * Posts a message whose what is the command, obj the text and arg1 the size to UiHandler, so
     * it is handled on the handler's thread; nothing is posted before onCreate creates the
     * handler.
     */
    protected void handleUIRequest(String msg, int command, int size) {
        if (m_UIHandler != null) {
            Message message = m_UIHandler.obtainMessage(command);
            message.obj = msg;
            message.arg1 = size;
            m_UIHandler.sendMessage(message);
        }
    }

    // 从码流中取出指定类型的NAL单元（以 00 00 00 01 起始码开头）
    private byte[] getNAL_Frame(byte[] bitStream, int tag) {
        // Scans start codes in order until a NAL header's low five bits equal the tag, then copies
        // from that start code up to the next one or the end of the stream. For example in 00 00
        // 00 01 67 AA 00 00 00 01 68 BB, tag 7 returns the first six bytes, since 0x67 & 0x1f is
        // 7.
        int sps_start = 0;
        int sps_end = 0;
        sps_start = getStartCodeIndex(0, bitStream);
        while (sps_start != -1) {
            // The byte after the four-byte start code is the NAL header; the H.264 unit type sits
            // in its low five bits.
            if ((bitStream[sps_start + 4] & 0x1f) == tag) {
                sps_end = getStartCodeIndex(sps_start + 4, bitStream);
                break;
            } else {
                sps_start = getStartCodeIndex(sps_start + 4, bitStream);
            }
        }
        if (sps_start != -1) {
            // The copy keeps the leading start code. Returns null when no unit of that type is
            // found.
            int len = (sps_end != -1 ? sps_end : bitStream.length) - sps_start;
            byte[] sps = new byte[len];
            System.arraycopy(bitStream, sps_start, sps, 0, len);
            return sps;
        }
        return null;
    }

    /**
     * H.264 NAL unit type 8 is the picture parameter set.
     */
    private byte[] getPPS(byte[] bitStream) {
        return getNAL_Frame(bitStream, 8);
    }

    /**
     * H.264 NAL unit type 7 is the sequence parameter set.
     */
    private byte[] getSPS(byte[] bitStream) {
        return getNAL_Frame(bitStream, 7);
    }

    // 查找起始码 00 00 00 01 的位置，找不到返回 -1
    private int getStartCodeIndex(int start, byte[] bitStream) {
        // Returns the index of the first 00 00 00 01 at or after start, or -1; three-byte start
        // codes are not matched.
        for (; start < bitStream.length; start++) {
            if (bitStream[start] == 0 && bitStream[start + 1] == 0 && bitStream[start + 2] == 0 && bitStream[start + 3] == 1) {
                return start;
            }
        }
        return -1;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCombKey(CombKeyEvent combkey_event) {

    }

    @Override
    public void onDKey(DKeyEvent dkey_event) {
        // Handles key events from the external-device service. Each key in the event is either a
        // gamepad key, sent to handleGamePad with the device's user slot, or any other key, sent
        // to the server as a key event.
        if (com.yunos.tv.exdeviceservice.a_2.a) {
            com.yunos.tv.exdeviceservice.a_2.a("TestSDK-DKeyEvent: " + dkey_event);
        }

        int device_id = dkey_event.a();
        EXDevice device = mYunOSDMgr.a(device_id);
        // Events from unknown devices, or devices that fail the check on the looked-up device, are
        // dropped.
        if (device == null || device.b() != 1) {
            return;
        }

        int cnt = dkey_event.c().a;
        for (int i = 0; i < cnt; i++) {
            // Every key in the event is treated as a press unless its action entry is 1.
            int action = 0;
            if (dkey_event.c().c[i] == 1) {// KEY_ACTION_RELEASE
                action = 1;
            }
            int keycode = dkey_event.c().b[i];
            // D-pad keys, the generic BUTTON_1 to BUTTON_16 range and the standard A to MODE range
            // are treated as gamepad keys.
            if ((keycode >= KeyEvent.KEYCODE_DPAD_UP && keycode <= KeyEvent.KEYCODE_DPAD_RIGHT)
                    || (keycode >= KeyEvent.KEYCODE_BUTTON_1 && keycode <= KeyEvent.KEYCODE_BUTTON_16)
                    || (keycode >= KeyEvent.KEYCODE_BUTTON_A && keycode <= KeyEvent.KEYCODE_BUTTON_MODE)) {
                int user_index = KeyMapper.getExDeviceUserIndex(device);
                boolean ret = device.a(dkey_event);
                DebugLog.debug("Tellanor", "onDKey. keycode: " + keycode + " action: " + action + " deviceId: " + device_id + " device: " + device.d()
                        + " user_index: " + user_index + " sendsyskey: " + ret);
                handleGamePad(user_index, keycode, action);
            } else {
                // Other keys go straight to the server, for example keyboard keys from an external
                // device.
                InputDev$Action action_type = InputDev$Action.DOWN;
                if (action == 1) {
                    action_type = InputDev$Action.UP;
                }
                onKeyEvent(keycode, action_type);
            }

        }
    }

    /**
     * Keeps the low 8 bits, so 260 becomes 4 and 255 becomes -1 as a signed byte.
     */
    public byte int2Byte(int val) {
        return (byte) (val & 0xff);
    }

    @Override
    public void onEXDevice(EXDeviceEvent exdevice_event) {
        if (com.yunos.tv.exdeviceservice.a_2.a) {
            com.yunos.tv.exdeviceservice.a_2.a("TestSDK-onEXDevice: " + exdevice_event);
        }

        // Get ID and state of current device that generate this event.
        int device_id = exdevice_event.a();
        // The state field tells disconnect (0) from connect (2), as the log labels say; other
        // values are only logged.
        com.yunos.tv.exdeviceservice.exdevice.b_2 state = exdevice_event.c();

        EXDeviceManager mgr = mYunOSDMgr;
        EXDevice device = mgr.a(device_id);

        if (state.a == 0) {
            DebugLog.error("onEXDevice", "DEV_STATE_DISCONNECTED: " + device_id);
            // Clears the first of the four slots bound to the device, so a disconnected pad stops
            // reporting stale buttons.
            for (int i = 0; i < 4; ++i) {
                GamePadInfo gamepad = KeyMapper.gamePads[i];
                if (gamepad.isTheDeviceID(device_id)) {
                    DebugLog.error("onEXDevice", "DEV_STATE_DISCONNECTED:" + device_id + " index:" + i + " name:" + gamepad.getDeviceName());
                    gamepad.clear();
                    break;
                }
            }
        } else if (state.a == 2) {
            DebugLog.error("onEXDevice", "DEV_STATE_CONNECTED: " + device_id);
            // Get Motion/XINPUT Devices.
            int user_index = KeyMapper.getExDeviceUserIndex(device);
            // Connection only logs the slot, and only for slots above 0.
            if(user_index > 0) {
                DebugLog.error("onEXDevice", "DEV_STATE_CONNECTED:" + device_id + " index:" + user_index + " name:" + KeyMapper.gamePads[user_index].getDeviceName());
            }
        } else {
            DebugLog.info("onEXDevice", "device:" + device_id + " state:" + state.a);
        }
    }

    @Override
    public void onAMouse(AMouseEvent amouse_event) {
        if (com.yunos.tv.exdeviceservice.a_2.a) {
            com.yunos.tv.exdeviceservice.a_2.a("TestSDK-AMouseEvent: " + amouse_event);
        }
    }

    @Override
    public void onJMotion(JMotionEvent jmotion_event) {
        if (com.yunos.tv.exdeviceservice.a_2.a) {
            com.yunos.tv.exdeviceservice.a_2.a("TestSDK-JMotionEvent: " + jmotion_event);
        }
        // Converts the event's six axes into the slot's LX, LY, RX, RY, L2 and R2 values and sends
        // the whole pad state to the server.
        int device_id = jmotion_event.a();
        EXDevice device = mYunOSDMgr.a(device_id);
        int user_index = KeyMapper.getExDeviceUserIndex(device);
        if (user_index >= 0) {
            GamePadInfo gamepad = KeyMapper.gamePads[user_index];
            boolean changed = false;
            // Y axes use a negative range so the vertical direction is flipped relative to the
            // device's value; triggers use 0 to 255. Every axis is evaluated, since each call is
            // or-ed into changed.
            changed |= updateJMotionValue(jmotion_event, 0, 32767, gamepad.LX, gamepad);
            changed |= updateJMotionValue(jmotion_event, 1, -32767, gamepad.LY, gamepad);
            changed |= updateJMotionValue(jmotion_event, 2, 32767, gamepad.RX, gamepad);
            changed |= updateJMotionValue(jmotion_event, 3, -32767, gamepad.RY, gamepad);
            changed |= updateJMotionValue(jmotion_event, 4, 255, gamepad.L2, gamepad);
            changed |= updateJMotionValue(jmotion_event, 5, 255, gamepad.R2, gamepad);

            DebugLog.debug("onJMotion",
                    "gamePad: mode:" + gamepad.m_mode + " wbuttons:" + gamepad.wButtons + " L2:" + gamepad.L2 + " R2:" + gamepad.R2 + " LX:" +
                            gamepad.LX + " LY:" + gamepad.LY + " RX:" + gamepad.RX + " RY:" + gamepad.RY + " deviceId: " + device_id + " device: " + device.d() + " user_index: " + user_index);
            // The state is sent even when no axis changed.
            onGamePadEvent(user_index, gamepad.wButtons, gamepad.L2, gamepad.R2, gamepad.LX, gamepad.LY, gamepad.RX, gamepad.RY);
        }
    }

    /**
     * Reads one axis, clamps it to -1..1, zeroes a dead zone and scales it to the given range; it
     * stores the result in the pad and returns true only when the value passes the library's
     * validity check and differs from origin_val.
     */
    boolean updateJMotionValue(JMotionEvent jmotion_event, int axis_code, int val_range, int origin_val, GamePadInfo gamepad) {
        boolean changed = false;
        float v = 0;
        v = jmotion_event.c().b(axis_code);

        // Keeps the value in -1..1 so the scaled result cannot exceed the range.
        if (v > 1) {
            v = 1;
        } else if (v < -1) {
            v = -1;
        }

        // A dead zone of 0.02 stops a resting stick from sending small noise.
        if(Math.abs(v) < 0.02f) {
            v = 0;
        }

        // Truncates toward zero, for example 0.5 with range 32767 gives 16383 and with range
        // -32767 gives -16383.
        int value = (int) (val_range * v);

        boolean valid = false;
        if (com.yunos.tv.exdeviceservice.motion.b_2.a(v) && com.yunos.tv.exdeviceservice.motion.b_2.a(axis_code)) {
            valid = true;
        }
        // The switch also writes the value into the pad, so a later call compares against the
        // value stored here.
        if(valid && value != origin_val) {
            changed = true;

            // 轴 0~5 依次对应 LX、LY、RX、RY、L2、R2
            switch (axis_code) {
            case 0:
                gamepad.LX = value;
                break;

            case 1:
                gamepad.LY = value;
                break;

            case 2:
                gamepad.RX = value;
                break;

            case 3:
                gamepad.RY = value;
                break;

            case 4:
                gamepad.L2 = value;
                break;

            case 5:
                gamepad.R2 = value;
                break;

            default:
                changed = false;
                break;
            }
        }
        return changed;
    }

    @Override
    public void onMSensor(MSensorEvent msensor_event) {
    }

    @Override
    public void onFailed() {
        DebugLog.debug("TellanorYunOS", "onFailed");
    }

    @Override
    public void onSuccess() {
        DebugLog.debug("TellanorYunOS", "onSuccess");
    }

    @Override
    public void onAUp(int keyCode) {
        // Each touch-pad button release adds a 0 marker, pushing older onSwitch markers out of the
        // 20-entry window in addFlagToList.
        addFlagToList(0);
        super.onAUp(keyCode);
    }

    @Override
    public void onADown(int keyCode) {
        super.onADown(keyCode);
    }

    @Override
    public void onSwitch() {
        // Each switch hides the touch pad, counts one switch and adds the 9527 marker that
        // addFlagToList looks for.
        mShowGamePadCount++;
        addFlagToList(9527);
        mGamePadControlLayout.setVisibility(View.GONE);
    }

    /**
     * 记录按键，切换手柄的次数达到上限时弹出手柄设置对话框
     */
    private void addFlagToList(Integer key) {
        // The window holds the last 20 markers: at 20 the oldest is dropped before the new one is
        // added.
        if (mKeyFlagList.size() >= 20) {
            mKeyFlagList.remove(0);
            mKeyFlagList.add(key);
        } else {
            mKeyFlagList.add(key);
        }
        boolean shouldShow = false;
        // The dialog is offered when there have been at least three switches and at least three
        // 9527 markers remain in the window; both counters are then reset. For example three
        // switches with ten button releases in between qualify, while three switches spread over
        // more than 20 markers do not.
        if (mShowGamePadCount >= mMaxShowGamePad) {
            int showGamePadFlagCount = 0;
            for (int i = 0; i < mKeyFlagList.size(); i++) {
                if (9527 == mKeyFlagList.get(i)) {
                    showGamePadFlagCount++;
                }
            }
            if (showGamePadFlagCount >= mMaxShowGamePad) {
                mShowGamePadCount = 0;
                mKeyFlagList.clear();
                shouldShow = true;
            }
        }
        if (shouldShow) {
            // The dialog is not shown twice or while the activity is finishing.
            if (mShowGamdPadDialog.isShowing() || isFinishing()) {
            } else {
                mShowGamdPadDialog.show();
            }
        }
    }

    @Override
    public void onBDown(int keyCode) {
        super.onBDown(keyCode);
    }

    @Override
    public void onBUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onBUp(keyCode);
    }

    @Override
    public void onLbDown(int keyCode) {
        super.onLbDown(keyCode);
    }

    @Override
    public void onLbUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onLbUp(keyCode);
    }

    @Override
    public void onLtDown(int keyCode) {
        super.onLtDown(keyCode);
    }

    @Override
    public void onLtUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onLtUp(keyCode);
    }

    @Override
    public void onRbDown(int keyCode) {
        super.onRbDown(keyCode);
    }

    @Override
    public void onRbUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onRbUp(keyCode);
    }

    @Override
    public void onRtdown(int keyCode) {
        super.onRtdown(keyCode);
    }

    @Override
    public void onRtUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onRtUp(keyCode);
    }

    @Override
    public void onStartDown(int keyCode) {
        super.onStartDown(keyCode);
    }

    @Override
    public void onStartUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onStartUp(keyCode);
    }

    @Override
    public void onXDown(int keyCode) {
        super.onXDown(keyCode);
    }

    @Override
    public void onXUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onXUp(keyCode);
    }

    @Override
    public void onYDown(int keyCode) {
        super.onYDown(keyCode);
    }

    @Override
    public void onYUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onYUp(keyCode);
    }

    @Override
    public void onBackDown(int keyCode) {
        super.onBackDown(keyCode);
    }

    @Override
    public void onBackUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onBackUp(keyCode);
    }

    @Override
    public void onDpadUpDown(int keyCode) {
        super.onDpadUpDown(keyCode);
    }

    @Override
    public void onDpadUpUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onDpadUpUp(keyCode);
    }

    @Override
    public void onDpadLeftDown(int keyCode) {
        super.onDpadLeftDown(keyCode);
    }

    @Override
    public void onDpadLeftUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onDpadLeftUp(keyCode);
    }

    @Override
    public void onDpadRightDown(int keyCode) {
        super.onDpadRightDown(keyCode);
    }

    @Override
    public void onDpadRightUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onDpadRightUp(keyCode);
    }

    @Override
    public void onDpadDownDown(int keyCode) {
        super.onDpadDownDown(keyCode);
    }

    @Override
    public void onDpadDownUp(int keyCode) {
        // 将按键事件放到队列中
        addFlagToList(0);
        super.onDpadDownUp(keyCode);
    }

    public void onGamePadEvent(int index, int wButtons, int L2, int R2, int LX, int LY, int RX, int RY) {
        // Packs the pad state into an XInput record with the slot as a byte; sticks and triggers
        // are cut to short, so values are expected in the ranges the callers use (±32767 and
        // 0..255).
        byte gamepadIndex = int2Byte(index);
        InputDev$Xinput xinput = new InputDev$Xinput();
        xinput.sLeftTrigger = (short) L2;
        xinput.sRightTrigger = (short) R2;
        xinput.sButtons = wButtons;
        xinput.sThumbLX = (short) LX;
        xinput.sThumbLY = (short) LY;
        xinput.sThumbRX = (short) RX;
        xinput.sThumbRY = (short) RY;
        mStartGameUtils1.sendGamePadEvent(gamepadIndex, xinput);
    }

    /**
     * Sends a non-gamepad key straight to the server with the given action.
     */
    public void onKeyEvent(int keycode, InputDev$Action action) {
        mStartGameUtils1.sendKeyEvent(keycode, action);
    }

    public boolean ismIsFullScreen() {
        return mIsFullScreen;
    }

    public void setmIsFullScreen(boolean mIsFullScreen) {
        this.mIsFullScreen = mIsFullScreen;
    }

    /**
     * 设置全屏。
     */
    public void setFullScreen(boolean value) {
        // The video window comes from a space-separated "x y w h" setting: the 720 one when
        // ClientHelper.is720p is set, otherwise the 1080 one. Fewer than four fields, or a
        // non-numeric field, leaves the window unchanged.
        try {
            String sw = UserSettings.getInstance(this).getIs720();
            String[] sws = sw.split(" ");
            if (ClientHelper.is720p) {
                DebugLog.info("MyUser.getInstances(this).getIs720()==>" + UserSettings.getInstance(this).getIs720());
            } else {
                sw = UserSettings.getInstance(this).getIs1080();
                sws = sw.split(" ");
                DebugLog.info(sws.length + " MyUser.getInstances(this).getIs1080()==>" + UserSettings.getInstance(this).getIs1080());
            }
            // Four space-separated numbers are required, for example "0 0 1280 720"; they set the
            // native video window and are copied into m_GameInfo's axis fields.
            if (sws.length > 3) {
                DebugLog.info("X=>" + Integer.parseInt(sws[0]) + "Y==>" + Integer.parseInt(sws[1]) + "---" + Integer.parseInt(sws[2]) + "---"
                        + Integer.parseInt(sws[3]));
                Util.SetVideoWindow(Integer.parseInt(sws[0]), Integer.parseInt(sws[1]), Integer.parseInt(sws[2]), Integer.parseInt(sws[3]));
                m_GameInfo.axis_x = Integer.parseInt(sws[0]);
                m_GameInfo.axis_y = Integer.parseInt(sws[1]);
                m_GameInfo.axis_w = Integer.parseInt(sws[2]);
                m_GameInfo.axis_h = Integer.parseInt(sws[3]);
            }
        } catch (Exception e3) {
            try {
                e3.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // 震动一下
        try {
            // A 200 ms vibration on every pad slot marks the change; it runs even when the window
            // setting failed.
            Vibration(-1, 200, 0, 0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 保存当前音量设置
     */
    private void updateVolumeAndUI() {
        // Stores the current volume in the preferences as a string, the form loadConfig reads
        // back.
        float ratio = (float) m_GameInfo.sound_volume / 100;
        SharedPreferences mSettings = getSharedPreferences("set_xml_20150730", MODE_PRIVATE);
        SharedPreferences.Editor edit = mSettings.edit();
        edit.putString("perf_key_sound_volume", String.valueOf(m_GameInfo.sound_volume));
        edit.commit();
    }

    /**
     * 读取游戏配置，返回客户端类型
     */
    public static String loadConfig(Context context) {
        // Fills the static m_GameInfo from the shared preferences and the device build and returns
        // the client type; it can run without an activity, and a null context returns "" with
        // nothing changed.
        if (context == null) {
            return "";
        }
        mMyUser = UserSettings.getInstance(context);
        SharedPreferences prefs = context.getSharedPreferences("set_xml_20150730", 0);
        m_GameInfo.gsm_ip = prefs.getString("perf_key_gsm_ip", "");
        // Stored as strings, so a non-numeric value throws NumberFormatException out of this
        // method.
        m_GameInfo.sound_volume = Integer.valueOf(prefs.getString("perf_key_sound_volume", "100"));
        String gsmPort = prefs.getString("perf_key_gsm_port", "8080");
        // An empty stored port falls back to 8080.
        String port = gsmPort.isEmpty() ? "8080" : gsmPort;
        m_GameInfo.gsm_port = Integer.valueOf(port);
        m_GameInfo.h264_profile = Integer.valueOf(prefs.getString("perf_key_h264_profile", "1"));
        m_GameInfo.game_fps = Integer.valueOf(prefs.getString("perf_key_video_framerate", "30"));
        // The frame rate is clamped to 5..60; autoSetBitrate divides by it, so it cannot be 0
        // after this call.
        if (m_GameInfo.game_fps < 5) {
            m_GameInfo.game_fps = 5;
        } else if (m_GameInfo.game_fps > 60) {
            m_GameInfo.game_fps = 60;
        }
        m_GameInfo.uuid = mMyUser.getDeviceId();
        m_GameInfo.client_type = "";
        // The client type is the lower-case device model; the surface setup compares it by
        // substring.
        String model = Build.MODEL.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        m_GameInfo.client_type = model;
        if (m_GameInfo.client_type.isEmpty()) {
            m_GameInfo.client_type = "unknown_" + model.replace(' ', '_');
        }
        // On the first run the decoder flags are read and logged once, then the FIRSTRUN flag is
        // written false.
        if (prefs.getBoolean(FIRSTRUN, true)) {
            m_GameInfo.use_mediacodec = prefs.getBoolean("perf_key_use_mediacodec", false);
            m_GameInfo.use_ffmpeg = prefs.getBoolean("perf_key_use_ffmpeg", false);
            m_GameInfo.use_audio_hard = prefs.getBoolean("perf_key_use_audio_hard_decode", false);
            DebugLog.info(AppName, "UUID: " + m_GameInfo.uuid + " clientType: " + m_GameInfo.client_type + " cpuCores: " + KeyMapper.getCpuCores()
                    + " model: " + model + " hardware: " + hardware + " use_mediacodec: " + m_GameInfo.use_mediacodec
                    + " use_ffmpeg: " + m_GameInfo.use_ffmpeg + " use_audio_hard: " + m_GameInfo.use_audio_hard
                    + " ffmpeg_thread_count: " + m_GameInfo.ffmpeg_thread_count);
            prefs.edit().putBoolean(FIRSTRUN, false).commit();
        }
        try {
            // An unreadable thread count or 0 falls back to the number of CPU cores.
            m_GameInfo.ffmpeg_thread_count = Integer.parseInt(prefs.getString("perf_key_ffmpeg_core", "0"));
        } catch (Exception e) {
            prefs.edit().putInt("perf_key_ffmpeg_core", KeyMapper.getCpuCores());
            e.printStackTrace();
        }
        if (m_GameInfo.ffmpeg_thread_count == 0) {
            prefs.edit().putInt("perf_key_ffmpeg_core", KeyMapper.getCpuCores());
            m_GameInfo.ffmpeg_thread_count = KeyMapper.getCpuCores();
        }
        DebugLog.info(AppName, "UUID: " + m_GameInfo.uuid + " clientType: " + m_GameInfo.client_type + " cpuCores: " + KeyMapper.getCpuCores()
                + " model: " + model + " hardware: " + hardware + " use_mediacodec: " + m_GameInfo.use_mediacodec
                + " use_ffmpeg: " + m_GameInfo.use_ffmpeg + " use_audio_hard: " + m_GameInfo.use_audio_hard
                + " ffmpeg_thread_count: " + m_GameInfo.ffmpeg_thread_count);
        // The decoder flags are read again on every call, so later preference changes take effect.
        m_GameInfo.use_mediacodec = prefs.getBoolean("perf_key_use_mediacodec", false);
        m_GameInfo.use_ffmpeg = prefs.getBoolean("perf_key_use_ffmpeg", false);
        m_GameInfo.use_audio_hard = prefs.getBoolean("perf_key_use_audio_hard_decode", false);
        // 软解时按CPU核数和游戏类型降低帧率
        if (m_GameInfo.use_ffmpeg) {
            // Software decoding lowers the frame rate: four or more cores give 30 for gameType 2
            // and 20 otherwise, fewer cores give 20 and 10.
            if (KeyMapper.getCpuCores() >= 4) {
                if (m_GameInfo.gameType == 2) {
                    m_GameInfo.game_fps = 30;
                } else {
                    m_GameInfo.game_fps = 20;
                }
            } else if (m_GameInfo.gameType == 2) {
                m_GameInfo.game_fps = 20;
            } else {
                m_GameInfo.game_fps = 10;
            }
            // A user soft frame rate overrides those defaults once spaces are removed, for example
            // " 25 " becomes 25; empty, "0" or non-numeric values keep the default.
            String softFps = prefs.getString("perf_key_video_framerate_soft", "").replace(" ", "");
            if (!softFps.equals("") && !softFps.equals("0")) {
                try {
                    m_GameInfo.game_fps = Integer.parseInt(softFps);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.info(AppName, "UUID: " + m_GameInfo.uuid + " cpuCores: " + KeyMapper.getCpuCores() + " gameType: " + m_GameInfo.gameType
                    + " game_fps: " + m_GameInfo.game_fps);
        }
        return m_GameInfo.client_type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the game as running again and gives the separate-controller entities back to this
        // activity, since onPause released them.
        TellanorApplication.gameFinished = false;
        if (mDanmakuView != null && mDanmakuView.a() && mDanmakuView.b()) {
            mDanmakuView.f();
        }
        com.umeng.a.a.a_2.b(this);
        if (mIsStarted) {
            DebugLog.debug("Tellanor", "onResume");
        }

        // 恢复时，需要重新设置震动
        for (int i = 0; i < 4; ++i) {
            if (KeyMapper.gamePads[i].m_BetopBfmEntity != null) {
                KeyMapper.gamePads[i].m_BetopBfmEntity.TakeOver(this);
            }

        }

    }

    @Override
    public void onPause() {
        // Leaving the screen ends the session: controllers are released, the server address is
        // cleared unless a reconnect is pending, and a started stream is stopped through ExitGame.
        isGame = false;
        if (mDanmakuView != null && mDanmakuView.a()) {
            mDanmakuView.e();
        }

        for (int i = 0; i < 4; ++i) {
            if (KeyMapper.gamePads[i].m_BetopBfmEntity != null) {
                KeyMapper.gamePads[i].m_BetopBfmEntity.Release();
            }
        }
        // Leaving the screen clears the server address (unless kept for a reconnect) and ends a started session.
        if (!mReconnect) {
            GsSession.description.GsServerAddr="";
        }
        super.onPause();
        com.umeng.a.a.a_2.a(this);
        // Only a session whose surface was ready is stopped here; a pause during loading leaves it
        // running.
        if (mIsStarted) {
            DebugLog.debug("Tellanor", "onPause");
            DebugLog.info("GameActivity onPause()");
            ExitGame(true);
        }

    }

    public void ExitGame(boolean directly) {
        try {
            // Shows the loading dialog while stopping unless the activity is already finishing or
            // the dialog is showing; any error is only logged.
            if (isFinishing()) {
            } else {
                if (mLoadDialog.isShowing()) {

                } else {
                    mLoadDialog.showLoading();
                }

            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The shared settings are replaced here, so reconnectGs builds its intent from m_GameInfo
        // before calling this method.
        m_GameInfo = new GlobalInfo();
        // 释放手柄资源。
        for (int i = 0; i < 4; ++i) {
            if (KeyMapper.gamePads[i].m_BetopBfmEntity != null) {
                KeyMapper.gamePads[i].m_BetopBfmEntity.Release();
            }
        }
        com.umeng.a.a.a_2.b("7-GameActivity");
        DebugLog.debug(AppName, "stopping game... ");
        DebugLog.debug(AppName, "stopping game... 1");
        // The video window is restored before the game is stopped.
        if (!mIsFullScreen) {
            setFullScreen(true);
        }
        DebugLog.debug(AppName, "stopping game... 2");
        // Stops the session and finishes the activity; KickClient makes sure the stop runs only
        // once even if several exit paths arrive here.
        exitGame(directly);
        mInsertCoin = 0;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.debug("Tellanor", "surfaceChanged");
        // The first size change after the surface is created saves the volume and marks the stream
        // as started; surfaceDestroyed clears the flag, so a new surface goes through this again.
        if (!mIsStarted) {
            DebugLog.debug("Tellanor", "Start");
            updateVolumeAndUI();
            mIsStarted = true;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 根据机型，只执行一次
        if (m_GameInfo.client_type.contains("stb_leshi")) {
            // Posts an empty frame once so this model's surface takes the RGBA_8888 format set in
            // onCreate.
            DebugLog.info("", "lockCanvas for stb_leshi");
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops input forwarding and the stop in onPause until a new surface arrives.
        mIsStarted = false;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Hover positions are scaled to video coordinates and sent as mouse moves; returning false
        // lets other listeners still see the event.
        int x = (int) (event.getX() / m_TouchScaleX);
        int y = (int) (event.getY() / m_TouchScaleY);
        mActivityTime = System.currentTimeMillis();
        mStartGameUtils1.sendMousePos(x, y);
        DebugLog.debug("Tellanor",
                "onHover x: " + event.getX() + " y: " + event.getY() + " scale_x: " + x + " scale_y: " + y + " action: " + event.getAction());
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean handled = false;
        // Joystick moves from a mapped device replay every batched historical sample before the
        // current one, so fast stick motion is not lost.
        if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) && event.getAction() == MotionEvent.ACTION_MOVE && mIsStarted) {
            int user_index = KeyMapper.getUserIndex(event.getDevice(), this);
            if (user_index == -1) {
                DebugLog.warn("Tellanor", "onGenericMotionEvent. Fail to get user_index.");
            } else {
                final int history_size = event.getHistorySize();
                // Historical samples are oldest first, so the server receives the states in time
                // order.
                for (int j = 0; j < history_size; j++) {
                    processJoystickInput(user_index, KeyMapper.gamePads[user_index], event, j);
                }
                processJoystickInput(user_index, KeyMapper.gamePads[user_index], event, -1);
                handled = true;
            }
        } else {
            handled = super.onGenericMotionEvent(event);
        }

        return handled;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        DebugLog.debug("Tellanor", "dispatchGenericMotionEvent.  Action:" + event.getAction() + " Device:" + event.getDeviceId() + " Source:" + event.getSource());
        // While streaming, moves from joysticks with no slot are dropped before any view sees
        // them.
        if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) && event.getAction() == MotionEvent.ACTION_MOVE && mIsStarted
                && KeyMapper.getUserIndex(event.getDevice(), this) == -1) {
            DebugLog.info("Tellanor", "onGenericMotionEvent. Fail to get user_index. device:" + event.getDeviceId());
            return false;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public void onDestroy() {
        // Stops both timers and releases the danmaku view; the server address and token are kept
        // only when a reconnect is pending.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mSetHightBitrateTipsTimer != null) {
            mSetHightBitrateTipsTimer.cancel();
        }
        if (mDanmakuView != null) {
            mDanmakuView.g();
            mDanmakuView = null;
        }
        if (!mReconnect) {
            GsSession.description.GsServerAddr="";
            GsSession.description.OpToken="";
        }
        // Flags the main screen and the application that the game has ended.
        MainActivityN.returnedFromGame = true;
        TellanorApplication.gameFinished = true;
        isGame = false;
        super.onDestroy();
    }

    /**
     * 返回时释放弹幕视图
     */
    @Override
    public void onBackPressed() {
        // The danmaku view is released here as well, after the default back handling.
        super.onBackPressed();
        if (mDanmakuView != null) {
            mDanmakuView.g();
            mDanmakuView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mActivityTime = System.currentTimeMillis();
        boolean ret;
        // Volume keys always go to the system; every other key is consumed while streaming, and
        // before that it falls back to the default handling only when handleKey did not use it.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ret = super.onKeyDown(keyCode, event); // Let the system handle it
        } else {
            if (mIsStarted) {
                handleKey(event);
                ret = true;
            } else {
                ret = handleKey(event);
                if (!ret) {
                    ret = super.onKeyDown(keyCode, event);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mActivityTime = System.currentTimeMillis();
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ret = super.onKeyUp(keyCode, event); // Let the system handle
        } else {
            // 虚拟按键值
            int key = KeyMapper.mapKey(event, this);
            // The key's gamepad bit is cleared in mVButtons before any other handling, so a
            // release clears it even when the key is then consumed by the back or menu branch.
            int gamePadKey = KeyMapper.keyMap.get(key);
            // 释放按键计算
            mVButtons.wButtons = mVButtons.wButtons & (~gamePadKey);
            if (mIsStarted) {
                // The back key asks to exit only when it is not scan code 158 from a gpio-keys
                // device and does not come from a gamepad; otherwise it is passed on to handleKey
                // like any other key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DebugLog.debug(
                            "Tellanor",
                            "onKeyUp. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " source: " + event.getSource()
                                    + " deviceId: " + event.getDeviceId() + " device: " + (event.getDevice() == null));

                    String name = "";
                    // Any StackOverflowError while reading the device name leaves the name empty.
                    try {
                        if (event.getDevice() != null && event.getDevice().getName() != null) {
                            name = event.getDevice().getName().toLowerCase();
                        }
                    } catch (StackOverflowError e) {
                    }

                    // 非 gpio-keys 的返回键且不是手柄来源时请求退出
                    if ((event.getScanCode() != 158 || !name.contains("gpio-keys"))
                            && (event.getSource() & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD) {
                        // Command 6 is the same exit request the exit menu item sends.
                        handleUIRequest("", 6);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // The menu key opens the settings panel instead of going to the server.
                    showConfig();
                    return true;
                }
                // The result is ignored: every other key is consumed while streaming.
                handleKey(event);
                ret = true;
            } else {
                // Before streaming, keys handleKey does not use fall back to the default handling.
                ret = handleKey(event);
                if (!ret) {
                    ret = super.onKeyUp(keyCode, event);
                }
            }
        }
        return ret;

    }

    public void showConfig() {
        // Opens the side menu only when it is not already open and the activity is not finishing;
        // the item height is measured again now that the list is laid out, and any error is
        // ignored.
        try {
            if (mLeftTellanorDialog != null && !mLeftTellanorDialog.isShowing() && !isFinishing()) {
                mLeftTellanorDialog.showMenu();
                mDialotItemHeight = GridUtils.getItemHeight(mLeftTellanorDialog.getFirstListView());
                DebugLog.info("mDialotItemHeight==========>" + mDialotItemHeight);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理按键事件 处理手柄和遥控器消息
     *
     * @param event 按键事件
     */
    private boolean handleKey(KeyEvent event) {
        boolean handled = false;
        // Once loading has finished, any key first hides the loading layer, then the key is
        // handled as usual.
        if (mLoadingLayout.getVisibility() == View.VISIBLE && mLoadFinish) {
            hideLoading();
        }
        // 如果是手柄按键，或者遥控器。
        int key = KeyMapper.mapKey(event, this);
        int gamePadKey = KeyMapper.keyMap.get(key);
        int action = event.getAction();
        // 按下置位，抬起清位
        if (action == KeyEvent.ACTION_DOWN) {
            // A press sets the key's bit in mVButtons and any other action clears it; for a key
            // with no mapping the bit value is 0 and nothing changes.
            mVButtons.wButtons = mVButtons.wButtons | gamePadKey;
        } else {
            // 将对应位取反
            mVButtons.wButtons = mVButtons.wButtons & (~gamePadKey);
        }
        // 当手柄按键为start的时候，并且一直按着这个键的时间超过2秒就弹出二级菜单
        if (gamePadKey == 16) {
            // The menu opens on a repeated key-down arriving more than 2 s after the first one; a
            // release or any other action resets the timer, so a quick tap never opens it.
            if (action == KeyEvent.ACTION_DOWN) {
                if (0 == mStartButtonFlag) {
                    mStartButtonFlag = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - mStartButtonFlag > mLongKeyStartTime) {
                        mStartButtonFlag = 0;
                        showConfig();
                    }
                }
            } else {
                mStartButtonFlag = 0;
            }
        }
        // game_id 为 1016 的游戏：确认键映射为 START+A，下键映射为 R1+SELECT
        if (m_GameInfo.game_id == 1016) {
            if (key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER) {
                handleGamePad(0, KeyEvent.KEYCODE_BUTTON_START, action);
                // The down key is not consumed here: it also falls through to the normal d-pad
                // handling below.
                handleGamePad(0, KeyEvent.KEYCODE_BUTTON_A, action);
            } else if (key == KeyEvent.KEYCODE_DPAD_DOWN) {
                handleGamePad(0, KeyEvent.KEYCODE_BUTTON_R1, action);
                handleGamePad(0, KeyEvent.KEYCODE_BUTTON_SELECT, action);
            }
        }
        // D-pad keys from a device whose source is 0x101 (the keyboard source value) are left out
        // of the gamepad path and go on as keyboard keys.
        if ((key >= KeyEvent.KEYCODE_DPAD_UP && key <= KeyEvent.KEYCODE_DPAD_RIGHT && event.getSource() != 0x00000101)
                || (key >= KeyEvent.KEYCODE_BUTTON_A && key <= KeyEvent.KEYCODE_BUTTON_MODE) // 手柄键值区间
                || (key >= KeyEvent.KEYCODE_BUTTON_1 && key <= KeyEvent.KEYCODE_BUTTON_16)) { // 手柄扩展按键区间
            int user_index = (event.getDeviceId() + 12345);
            // The slot is looked up through KeyMapper unless the device is null and the
            // computed index is in 0 to 3.
            if (event.getDevice() != null || user_index < 0 || user_index >= 4) {
                user_index = KeyMapper.getUserIndex(event.getDevice(), this);
            }

            // A key from a device that cannot be mapped to a slot returns handled as false, so
            // before streaming the default handling can take it.
            if (user_index != -1) {
                handled = handleGamePad(user_index, key, action);
            }
        } else {
            // Non-gamepad keys reach the server only while streaming, from a keyboard-class
            // source, and after the loading layer is gone.
            if (mIsStarted && ((event.getSource() & InputDevice.SOURCE_KEYBOARD) != 0) && mLoadingLayout.getVisibility() == View.GONE) {
                if (action == KeyEvent.ACTION_DOWN) {
                    onKeyEvent(key, InputDev$Action.DOWN);
                } else if (action == KeyEvent.ACTION_UP) {
                    onKeyEvent(key, InputDev$Action.UP);
                }
                handled = true;
            }
        }
        return handled;
    }

    private boolean handleGamePad(int user_index, int keycode, int action) {
        boolean handled = true;

        // Slots 0 to 4 pass this check; keys with no gamepad mapping are rejected before any state
        // changes.
        if (user_index < 0 || user_index > 4) {
            DebugLog.warn("ZQ", "handleGamePad. wrong user_index: " + user_index);
            return false;
        }

        GamePadInfo mGamePad = KeyMapper.gamePads[user_index];

        // keyMap gives the bit for the key; 0 means the key has no bit.
        int gamePadKey = KeyMapper.keyMap.get(keycode);
        if (gamePadKey == 0) {
            DebugLog.warn("ZQ", "handleGamePad. unknown keyCode: " + keycode);
            return false;
        }

        boolean press = (action == KeyEvent.ACTION_DOWN);
        switch (gamePadKey) {
            case 0x100000: // 左扳机
                if (press) {
                    // A trigger key press gives full pull 255 unless the analog trigger already
                    // holds a value, which is kept; a release sets it to 0. For example L2 at 128
                    // stays 128 on press.
                    mGamePad.L2 = ((mGamePad.L2 == 0) ? 255 : mGamePad.L2);
                    mVButtons.L2 = mGamePad.L2 != 0 ? mGamePad.L2 : 255;
                } else {
                    mGamePad.L2 = 0;
                    mVButtons.L2 = mGamePad.L2;
                }
                if (press) {
                    mGamePad.wButtons = mGamePad.wButtons | gamePadKey;
                    mVButtons.wButtons = mVButtons.wButtons | gamePadKey;
                } else {
                    mGamePad.wButtons = mGamePad.wButtons & (~gamePadKey);
                    mVButtons.wButtons = mVButtons.wButtons & (~gamePadKey);
                }
                break;

            case 0x200000: // 右扳机
                if (press) {
                    mGamePad.R2 = ((mGamePad.R2 == 0) ? 255 : mGamePad.R2);
                    mVButtons.R2 = mGamePad.R2 != 0 ? mGamePad.R2 : 255;
                } else {
                    mGamePad.R2 = 0;
                    mVButtons.R2 = mGamePad.R2;
                }
                if (press) {
                    mGamePad.wButtons = mGamePad.wButtons | gamePadKey;
                    mVButtons.wButtons = mVButtons.wButtons | gamePadKey;
                } else {
                    mGamePad.wButtons = mGamePad.wButtons & (~gamePadKey);
                    mVButtons.wButtons = mVButtons.wButtons & (~gamePadKey);
                }
                break;

            default:
                if (press) {
                    mGamePad.wButtons = mGamePad.wButtons | gamePadKey;
                    mVButtons.wButtons = mVButtons.wButtons | gamePadKey;
                } else {
                    mGamePad.wButtons = mGamePad.wButtons & (~gamePadKey);
                    mVButtons.wButtons = mVButtons.wButtons & (~gamePadKey);
                }
                break;
        }

        // Combinations are checked after the bit update: LB+BACK clears the pad's buttons and
        // opens the menu without sending anything, so the game does not see the combination.
        if ((mGamePad.wButtons & 0x100) != 0 && (mGamePad.wButtons & 0x20) != 0) {
            DebugLog.info("ZQ", "同时按下LB+BACK(SELECT)就显示设置界面");
            mGamePad.wButtons = 0;

            showConfig();
        } else {
            // 街机游戏：RB+BACK 投币
            if (m_GameInfo.gameType == 2 && System.currentTimeMillis() - lastInsertCoinTime > MIN_INSERT_COIN_INTERVAL &&
                    (mGamePad.wButtons & 0x200) != 0 && (mGamePad.wButtons & 0x20) != 0) {
                // For example two RB+BACK presses 1.5 s apart insert only one coin.
                lastInsertCoinTime = System.currentTimeMillis();
                mStartGameUtils1.insertCoin(user_index, m_GameInfo.price);
                handled = true;
            } else {
                if ((mGamePad.wButtons & 0x100000) != 0 && (mGamePad.wButtons & 0x20) != 0) {
                    // Left trigger plus BACK runs GamePadMenuRunnable on the UI thread instead of
                    // sending the state.
                    runOnUiThread(new GamePadMenuRunnable(this));
                } else {
                    // 虚拟手柄摇杆有值时使用虚拟摇杆数据
                    if (user_index == 0 && (mVButtons.LX != 0 || mVButtons.LY != 0 || mVButtons.RX != 0 || mVButtons.RY != 0)) {
                        onGamePadEvent(user_index, mGamePad.wButtons, mGamePad.L2, mGamePad.R2, mVButtons.LX, mVButtons.LY, mVButtons.RX, mVButtons.RY);
                    } else {
                        onGamePadEvent(user_index, mGamePad.wButtons, mGamePad.L2, mGamePad.R2, mGamePad.LX, mGamePad.LY, mGamePad.RX, mGamePad.RY);
                    }
                }
            }
        }

        return handled;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Any touch counts as activity and shows the virtual pad on devices that support it,
        // marking the touch screen as used so the pad comes back on later launches.
        mActivityTime = System.currentTimeMillis();
        DebugLog.info("mMyUser.isSupportGamePad()==>" + mMyUser.getSupportGamePad() + "--" + (mGamePadControlLayout.getVisibility() == View.GONE) + "---"
                + mMyUser.isGamePadShown());
        // 触屏把手柄操作展示出来
        if (mMyUser.getSupportGamePad() == 1) {
            if (!mMyUser.isTouchScreenUsed()) {
                mMyUser.setTouchScreenUsed(true);
            }
            if (mGamePadControlLayout.getVisibility() == View.GONE) {
                // 重新显示下
                mGamePadControlLayout.setVisibility(View.VISIBLE);
                initGamePadView();
            }

            if (!mMyUser.isGamePadShown()) {
                mGamePadControlLayout.setVisibility(View.VISIBLE);
                mMyUser.setGamePadShown(true);
            }
        }
        // Once loading has finished, the first touch hides the loading layer.
        if (mLoadingLayout.getVisibility() == View.VISIBLE && mLoadFinish) {
            hideLoading();
        }
        // Before streaming, touches get the default handling and are not sent.
        if (!mIsStarted) {
            return super.onTouchEvent(motionevent);
        }
        // A touch is sent as a left mouse button: down moves and presses, move only moves, up
        // releases; coordinates are scaled by m_TouchScaleX and m_TouchScaleY.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            DebugLog.verbose("Himi", "ACTION_DOWN");
            mStartGameUtils1.sendMousePos((int) (motionevent.getX() / m_TouchScaleX), (int) (motionevent.getY() / m_TouchScaleY));
            mStartGameUtils1.sendMouseClick((int) (motionevent.getX() / m_TouchScaleX), (int) (motionevent.getY() / m_TouchScaleY), InputDev$Mouse.MOUSE_LEFT,
                    InputDev$Action.DOWN);
        } else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            DebugLog.verbose("Himi", "ACTION_UP");
            mStartGameUtils1.sendMouseClick((int) (motionevent.getX() / m_TouchScaleX), (int) (motionevent.getY() / m_TouchScaleY), InputDev$Mouse.MOUSE_LEFT,
                    InputDev$Action.UP);
        } else if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
            DebugLog.verbose("Himi", "ACTION_MOVE");
            mStartGameUtils1.sendMousePos((int) (motionevent.getX() / m_TouchScaleX), (int) (motionevent.getY() / m_TouchScaleY));
        }
        synchronized (m_TouchSleepObject) {
            try {
                // Blocks the UI thread for up to 30 ms per touch event, which limits how fast
                // touches are sent.
                m_TouchSleepObject.wait(TOUCH_SLEEP_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Shows the pad again if the stored flag was reset while the touch was handled.
        if (mMyUser.getSupportGamePad() == 1) {
            if (!UserSettings.getInstance(this).isGamePadShown()) {
                // 重新显示下
                mGamePadControlLayout.setVisibility(View.VISIBLE);
                UserSettings.getInstance(this).setGamePadShown(true);
            }
        }
        return true;
    }

    @Override
    public void autoSetBitrate(int max_delay, int avg_delay) {
        // A frame rate of 0 means the settings were reset, for example by ExitGame; loadConfig
        // sets it to at least 5, so the divisions below cannot divide by zero.
        if(m_GameInfo.game_fps == 0){
            loadConfig(this);
        }
        if(!UserSettings.getInstance(this).isAutoBitrateEnabled()){
            //不主动调整码率
            DebugLog.info("禁用了自动降速。。。");
        }else{
            DebugLog.info("m_GameInfo.game_fps==>?"+m_GameInfo.game_fps);
            // Only samples slower than one frame interval count; at 30 fps that is 1000 / 30 = 33
            // ms with integer division.
            if(max_delay > 0 && max_delay > 1000 / m_GameInfo.game_fps) {
                DebugLog.info("ZQ", "Net Quality Bad=" + max_delay);
                long now_timestamp = System.currentTimeMillis();

                // The network warning is posted at most once a minute.
                if (now_timestamp - mNetBadTime >= 60000) {
                    mNetBadTime = now_timestamp;
                    handleUIRequest(getString(R.string.net_is_bad_tips), 0);
                }
                // An entry is dropped only once there are more than 36, so the history peaks at 37
                // entries.
                if (mVNLData.size() > 36) {
                    mVNLData.removeFirst();
                }
                mVNLData.add(max_delay);
                // 全部记录中各延迟级别的次数
                int delay35msflag = 0;
                int delay37msflag = 0;
                int delay100msflag = 0;
                int delay200msflag = 0;

                // 最近12次记录中各延迟级别的次数
                int recent35msCnt = 0;
                int recent37msCnt = 0;
                int recent100msCnt = 0;
                int recent200msCnt = 0;
                int recentCount = 0;

                // Walks newest to oldest, counting every entry and, separately, only the latest
                // 12.
                for (int i = mVNLData.size() - 1; i >= 0; i--) {
                    int one_delay = mVNLData.get(i);
                    if(recentCount < 12) {
                        ++recentCount;
                        // Thresholds are multiples of the integer frame interval; at 30 fps they
                        // are 198 ms, 99 ms, 36.63 ms and 34.65 ms. A sample over a higher
                        // threshold also counts for every lower one.
                        if (one_delay >= 1000 / m_GameInfo.game_fps * 6) {
                            ++recent200msCnt;
                        }

                        if(one_delay >= 1000 / m_GameInfo.game_fps * 3) {
                            ++recent100msCnt;
                        }

                        if(one_delay >= 1000 / m_GameInfo.game_fps * 1.11) {
                            ++recent37msCnt;
                        }

                        if(one_delay >= 1000 / m_GameInfo.game_fps * 1.05) {
                            ++recent35msCnt;
                        }
                    }

                    if (one_delay >= 1000 / m_GameInfo.game_fps * 6) {
                        ++delay200msflag;
                    }

                    if(one_delay >= 1000 / m_GameInfo.game_fps * 3) {
                        ++delay100msflag;
                    }

                    if(one_delay >= 1000 / m_GameInfo.game_fps * 1.11) {
                        ++delay37msflag;
                    }

                    if(one_delay >= 1000 / m_GameInfo.game_fps * 1.05) {
                        ++delay35msflag;
                    }
                }

                int currenVideoBitrate = m_GameInfo.video_bitrate;

                // Too many slow samples overall (18 or more over the lowest threshold or 10 over
                // the next) post a kick warning instead of a change; otherwise any one count at
                // its limit triggers an adjustment.
                if(delay35msflag < 18 && delay37msflag < 10) {
                    if (delay37msflag >= 3 || delay35msflag >= 5 || delay100msflag >= 3 || delay200msflag >= 3) {
                        if (!mMyUser.isLowResolution()) {
                            // At full resolution a bitrate above 1500 first drops 500, then drops
                            // another 1500 if three recent samples were very slow, another 500 if
                            // three were slow, or gains 300 if only mild delays were seen. For
                            // example 4000 with three recent slow samples gives 3000.
                            if (m_GameInfo.video_bitrate > 1500) {
                                currenVideoBitrate = currenVideoBitrate - 500;
                                if (recent200msCnt >= 3) {
                                    currenVideoBitrate = currenVideoBitrate - 1500;
                                } else if (recent100msCnt >= 3) {
                                    currenVideoBitrate = currenVideoBitrate - 500;
                                } else if (recent35msCnt >= 5) {
                                    currenVideoBitrate = currenVideoBitrate + 300;
                                }
                                //清除掉统计数据，等下一次出现当前的4种情况时再以当前的码率为基数增减
                                mVNLData.clear();
                            }
                        } else {
                            // The low-resolution steps are the full-resolution ones times 0.44:
                            // 220, 660 and 132 instead of 500, 1500 and 300, with a 660 threshold
                            // instead of 1500.
                            if (m_GameInfo.video_bitrate > 660) {
                                currenVideoBitrate = currenVideoBitrate - 220;
                                if (recent200msCnt >= 3) {
                                    currenVideoBitrate = currenVideoBitrate - 660;
                                } else if (recent100msCnt >= 3) {
                                    currenVideoBitrate = currenVideoBitrate - 220;
                                } else if (recent35msCnt >= 5) {
                                    currenVideoBitrate = currenVideoBitrate + 132;
                                }
                                //清除掉统计数据，等下一次出现当前的4种情况时再以当前的码率为基数增减
                                mVNLData.clear();
                            } else {
                                DebugLog.info("m_GameInfo.video_bitrat <660");
                            }
                        }
                        DebugLog.info("currenVideoBitrate===?" + currenVideoBitrate + "m_GameInfo.video_bitrate--" + m_GameInfo.video_bitrate);
                        DebugLog.warn("ZQ", "delay35msflag=" + delay35msflag + "  delay37msflag=" + delay37msflag + "  delay100msflag=" + delay100msflag + "  delay200msflag=" + delay200msflag);
                    }
                } else {
                    // The warning text depends on the resolution mode.
                    String str = mContext.getString(R.string.kick_tips_720);
                    if (mMyUser.isLowResolution()) {
                        str = mContext.getString(R.string.kick_tips_480);
                    }
                    handleUIRequest(str, 0);
                }

                // Floors of 1500 at full resolution and 660 at low resolution; for example
                // low-resolution 1000 minus 220 and 660 gives 120, raised to 660.
                if (!mMyUser.isLowResolution() && currenVideoBitrate < 1500) {
                    currenVideoBitrate = 1500;
                } else if (mMyUser.isLowResolution() && currenVideoBitrate < 660) {
                    currenVideoBitrate = 660;
                }

                if (currenVideoBitrate != m_GameInfo.video_bitrate) {
                    m_GameInfo.video_bitrate = currenVideoBitrate;
                    // 更改清晰度状态给用户
                    if(m_GameInfo.video_bitrate <= m_GameInfo.low_bitrate){
                        // The displayed clarity follows the tier the new bitrate falls in, for
                        // example 3000 with mid 2500 and high 4000 shows high (1); a bitrate above
                        // the high tier leaves the shown value unchanged.
                        mTempDisplayPostion = 3;
                        DebugLog.info("自动降码率===>"+"流畅  "+m_GameInfo.video_bitrate);
                    }else
                    if(m_GameInfo.video_bitrate <= m_GameInfo.mid_bitrate){
                        mTempDisplayPostion = 2;
                        DebugLog.info("自动降码率===>"+"标清  "+m_GameInfo.video_bitrate);
                    }else
                    if(m_GameInfo.video_bitrate <= m_GameInfo.high_bitrate){
                        mTempDisplayPostion = 1;
                        DebugLog.info("自动降码率===>"+"高清 "+ m_GameInfo.video_bitrate);
                    }
                    // The UI update is posted to the UI thread, then the bitrate is sent and every
                    // pad slot vibrates for 200 ms.
                    runOnUiThread(new BitrateChangedRunnable(this));
                    mStartGameUtils1.resetVideoBitrate(m_GameInfo.video_bitrate);
                    Vibration(-1,200,0,0);
                } else {
                    DebugLog.info("当前码率和要设的码率相等 ......");
                }
            }

            // Delay figures are shown on screen only in debug builds, and only when auto bitrate
            // is on.
            if (DebugLog.enabled) {
                runOnUiThread(new NetQualityRunnable(this, max_delay, avg_delay));
            }
        }
    }

    @Override
    public OnJoystickMoveListener LeftJoyStickListener(int index) {
        // The index is ignored and a new listener is created for each call.
        return new LeftJoystickListener(this);
    }

    @Override
    public OnJoystickMoveListener RightJoyStickListener(int index) {
        // The index is ignored and a new listener is created for each call.
        return new RightJoystickListener(this);
    }

    private static float getCenteredAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
        // Returns 0 when the device has no range for the axis or the value is within the 0.02 dead
        // zone; otherwise the value is clamped to -1..1. historyPos -1 reads the current value,
        // any other value a batched sample.
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            float axisValue = (historyPos < 0) ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);
            if (axisValue > 1.0f) {
                return 1.0f;
            }
            if (axisValue < -1.0f) {
                return -1.0f;
            }
            // 死区
            if (Math.abs(axisValue) > 0.02f) {
                return Math.abs(axisValue) > 1.0f ? (axisValue / (Math.abs(axisValue))) : axisValue;
            }
        }
        return 0;
    }

    private void processJoystickInput(int user_index, GamePadInfo mGamePad, MotionEvent event, int historyPos) {
        // Rebuilds the slot's d-pad bits, sticks and, by controller mode, triggers from one motion
        // sample, then sends the full state.
        int mCurWButtons = mGamePad.wButtons;
        // 十字键X轴
        float mFloatVZ = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_X, historyPos);
        // Hat X above 0.9 sets bit 8, below -0.9 sets bit 4, near 0 clears both; values in between
        // keep the previous bits.
        if (mFloatVZ > 0.9f) {
            mGamePad.wButtons |= 8;
        } else if (Math.abs(mFloatVZ) < 0.1f) {
            // 需要考虑对角线的情况
            mGamePad.wButtons &= ~8;
            mGamePad.wButtons &= ~4;
        } else if (mFloatVZ < -0.9f) {
            mGamePad.wButtons |= 4;
        }

        // 十字键Y轴
        float mFloatRZ = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_Y, historyPos);
        // Hat Y above 0.9 sets bit 2, below -0.9 sets bit 1, near 0 clears both.
        if (mFloatRZ > 0.9f) {
            mGamePad.wButtons |= 2;
        } else if (Math.abs(mFloatRZ) < 0.1f) {
            // 需要考虑对角线的情况
            mGamePad.wButtons &= ~2;
            mGamePad.wButtons &= ~1;
        } else if (mFloatRZ < -0.9f) {
            mGamePad.wButtons |= 1;
        }

        // 取得摇杆X、Y值。
        mGamePad.LX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_X, historyPos) * 32767.0F);
        // Android reports upward stick motion as negative Y, so Y axes are negated to make up
        // positive.
        mGamePad.LY = -(int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Y, historyPos) * 32767.0F);
        // Mode 2 reads the right stick from Z/RZ and, unless m_dropGasBrake is set, the triggers
        // from brake and from the larger of gas and throttle; m_brakeOnLeft chooses which trigger
        // gets the brake.
        if (mGamePad.m_mode == 2) {
            mGamePad.RX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos) * 32767.0F);
            mGamePad.RY = -(int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) * 32767.0F);

            if (!mGamePad.m_dropGasBrake) {
                float mBrake = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_BRAKE, historyPos);
                float mGas = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_GAS, historyPos);
                float mThrottle = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_THROTTLE, historyPos);
                float mAccelerate = Math.max(mGas, mThrottle);
                if (mGamePad.m_brakeOnLeft) {
                    mGamePad.L2 = (int) (mBrake * 255);
                    mGamePad.R2 = (int) (mAccelerate * 255);
                } else {
                    mGamePad.L2 = (int) (mAccelerate * 255);
                    mGamePad.R2 = (int) (mBrake * 255);
                }
                DebugLog.debug("Tellanor", "gamePad: brake:" + mBrake + " gas:" + mGas + " throttle:" + mThrottle + " gamepad.L2:" + mGamePad.L2 + " R2:" + mGamePad.R2);
            }
        } else if (mGamePad.m_mode == 1) {
            // Mode 1 reads LTRIGGER/RTRIGGER with the right stick on Z/RZ when m_hasLTRT is set;
            // when m_hasRXRYRZ is also set, the block below overwrites both.
            if (mGamePad.m_hasLTRT) {
                mGamePad.RX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos) * 32767.0F);
                mGamePad.RY = -(int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) * 32767.0F);
                float mGasLT = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_LTRIGGER, historyPos);
                float mGasRT = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RTRIGGER, historyPos);
                mGamePad.L2 = (int) (mGasLT * 255);
                mGamePad.R2 = (int) (mGasRT * 255);
                DebugLog.debug("Tellanor", "gamePad: AXIS_LTRIGGER:" + mGasLT + " AXIS_RTRIGGER:" + mGasRT + " gamepad.L2:" + mGamePad.L2 + " R2:" + mGamePad.R2);
            }
            if (mGamePad.m_hasRXRYRZ) {
                mGamePad.RX = (int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RX, historyPos) * 32767.0F);
                mGamePad.RY = -(int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RY, historyPos) * 32767.0F);
                // Z and RZ rest at -1 on these pads, so -1..1 maps to 0..254; a value in the dead
                // zone reads as 0 and gives 127.
                mGamePad.L2 = (int) ((getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos) + 1.0f) * 127);
                mGamePad.R2 = (int) ((getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) + 1.0f) * 127);
            }
        } else {
            // Other modes take right X from whichever of Z and RX moves further, right Y from RZ,
            // and leave the triggers unchanged.
            float mRXY = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_Z, historyPos);
            float mRXRZ = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RX, historyPos);

            if (Math.abs(mRXY) > Math.abs(mRXRZ)) {
                mGamePad.RX = (int) (mRXY * 32767.0F);
            } else {
                mGamePad.RX = (int) (mRXRZ * 32767.0F);
            }

            mGamePad.RY = -(int) (getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_RZ, historyPos) * 32767.0F);
        }

        DebugLog.debug("processJoystickInput", "gamePad: mode:" + mGamePad.m_mode + " wbuttons:" + mGamePad.wButtons + " L2:" + mGamePad.L2 + " R2:" + mGamePad.R2 + " LX:" + mGamePad.LX + " LY:" + mGamePad.LY + " RX:" + mGamePad.RX + " RY:" + mGamePad.RY + " HAT_X:" + mFloatVZ + " HAT_Y:" + mFloatRZ);

        onGamePadEvent(user_index, mGamePad.wButtons, mGamePad.L2, mGamePad.R2, mGamePad.LX, mGamePad.LY, mGamePad.RX, mGamePad.RY);
    }

    // 关闭所有记录的dialog
    public void DismissLeftDialog() {
        // Dismisses every dialog recorded in mDialogList.
        for (int i = 0; i < mDialogList.size(); i++) {
            mDialogList.get(i).dismiss();
        }
    }

    final void KickPlayer(GsNotify$PlayerInfo$OnePlayerInfo playerInfo) {
        // Kicks only after the user confirms; KickConfirmListener does the kick and closes the
        // dialog.
        if (mStartGameUtils1 != null) {
            // 弹出确认Dialog，需要用户确认。
            GameDialog mGameDialog = new GameDialog(this);
            mGameDialog.showTwoButtonDefault(getString(R.string.kick_btn_lab), String.format(getString(R.string.kick_dialog_tips), playerInfo.s_NickName),
                    new KickConfirmListener(this, mGameDialog, playerInfo), getString(R.string.ok), new DismissOnlyClickListener(this, mGameDialog), getString(R.string.cancel));
            mGameDialog.show();
        }
    }

    /**
     * 切换位置的确认对话框
     */
    final void switchPlyerPostion(int position, boolean isMaster) {
        // The seat is shown one-based, so position 0 appears as seat 1; the wording differs for
        // the room owner.
        DebugLog.info("isMaster===>" + isMaster);
        GameDialog mGameDialog = new GameDialog(this);
        String tips = String.format(isMaster ? getString(R.string.master_switch_postion_tips)
                : getString(R.string.player_switch_postion_tips), position + 1);
        mGameDialog.showTwoButtonDefault(getString(R.string.switch_postion_title), tips, new SwitchPositionConfirmListener(this, mGameDialog, position), getString(R.string.ok),
                new DismissOnlyClickListener(this, mGameDialog), getString(R.string.cancel));
        mGameDialog.show();
    }

    GameDialog roomManager = null;

    // 震动
    public void Vibration(int index, int time, int big, int small) {
        DebugLog.info("TAG","Vibration: user:"+index+" vibMilliSeconds:"+time+" left:"+big+" right:"+small);
        // Index -1 vibrates all four slots.
        if (index == -1) {
            for(int i = 0; i < 4; ++i) {
                VibrationOne(i, time, big, small);
            }
        }else {
            VibrationOne(index, time, big, small);
        }
    }

    @Override
    public void Vibration(int index, int big, int small) {
        // Server vibration gives motor strengths 0..65535; the duration is the stronger motor as a
        // percent of full scale, for example 40000 gives 61 ms. A motor above 35000 gives 1000 ms
        // instead, at most once every 1.1 s; between those, strong requests keep the short
        // duration. Both motors at 0 give 0.
        int mVibTime = 0;
        if (big > 0 || small > 0) {
            // 最大占空比
            mVibTime = (int) (100 * Math.max(big / (float) 65535, small / (float) 65535));
            if (big > 35000 || small > 35000) {
                if (System.currentTimeMillis() - mHugeVibTime > 1100) {
                    mVibTime = 1000;
                    mHugeVibTime = System.currentTimeMillis();
                }
            }
        }
        Vibration(index, mVibTime, big, small);
    }

    // 手柄硬件
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void VibrationOne(int index, int time, int big, int small) {
        // Slots outside 0..3 and empty slots are skipped.
        if (index < 0 || index > 3 || KeyMapper.gamePads[index].isNull()) {
            return;
        }

        if (KeyMapper.gamePads[index].m_BetopBfmEntity != null) {
            // Separate controllers take 8-bit motor values, for example 65535 / 257 = 255 and
            // 40000 / 257 = 155.
            int leftMortorValue = big / 257;
            int rightMortorValue = small / 257;
            KeyMapper.gamePads[index].m_BetopBfmEntity.Vibration((byte) leftMortorValue, (byte) rightMortorValue);
        } else if (KeyMapper.gamePads[index].m_VirtualJoystickEntity != null) {
            KeyMapper.gamePads[index].m_VirtualJoystickEntity.Vibration(big, small);
        } else {
            // The pad's own vibrator is used only for a positive duration and on Android 4.1 or
            // newer.
            if (time > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    KeyMapper.gamePads[index].Vibrate(time, big, small);
                }
            }
        }
    }

    @Override
    public void getChatMessage(GlsNotify$GlsChat glsChat) {
        // Chat is handled on the UI thread because it updates views.
        runOnUiThread(new ChatMessageRunnable(this, glsChat));
    }

    @Override
    public void getRoomInfo(GlsNotify$GlsRoomInfo glsRoomInfo) {
        runOnUiThread(new RoomSettingsOpener(this, glsRoomInfo));
    }

    @Override
    public void PlayerSwitchPostion(int s_OldPos, int s_NewPos) {
        // 当用户交换位置时回调，切到主UI线程显示
        runOnUiThread(new PlayerPositionSwitchRunnable(this, s_OldPos, s_NewPos));
    }

    @Override
    public void PlayerSwitchPostion(GsNotify$BroadcastPlayerChanged$PlayerInfo mLeightPlayer,
                                    GsNotify$BroadcastPlayerChanged$PlayerInfo mSwitchPlayer) {
        runOnUiThread(new PlayerSwitchRunnable(this, mLeightPlayer, mSwitchPlayer));
    }

    @Override
    public void PlayerJoin(GsNotify$BroadcastPlayerChanged$PlayerInfo playerInfo) {
        runOnUiThread(new PlayerJoinRunnable(this, playerInfo));

    }

    @Override
    public void PlayerQuit(GsNotify$BroadcastPlayerChanged$PlayerInfo playerInfo) {
        runOnUiThread(new PlayerQuitRunnable(this, playerInfo));
    }

    @Override
    public void PlayerListChange(GsNotify$PlayerInfo playerInfo) {
        // An update without a player array is ignored; the array is replaced before the UI refresh
        // is posted.
        if (playerInfo.s_PlayerInfos != null) {
            DebugLog.info("玩家列表发生变化......");
            mPlayerArray = playerInfo.s_PlayerInfos;
            runOnUiThread(new PlayerListRunnable(this));
        }
    }

    /**
     * 踢
     *
     * @param s_AccountID 被踢玩家的账号
     */
    @Override
    public void PlayerKick(int s_AccountID) {
        DebugLog.info("玩家被踢...." + s_AccountID + "---" + mPostionMap.containsKey(s_AccountID));
        // A kicked account is reported as a quit from its recorded seat; accounts with no recorded
        // seat are ignored.
        if (mPostionMap.containsKey(s_AccountID)) {
            int index = mPostionMap.get(s_AccountID);
            GsNotify$BroadcastPlayerChanged$PlayerInfo mLeavePlayerInfo = new GsNotify$BroadcastPlayerChanged$PlayerInfo();
            mLeavePlayerInfo.s_Index = index;
            mLeavePlayerInfo.s_AccountID = s_AccountID;
            PlayerQuit(mLeavePlayerInfo);
        }

    }

    /**
     * 开始倒计时
     */
    private void CountDown() {
        // Runs the countdown on its own thread; initLoad starts it only when payment_type is 0.
        mTimerThread = new Thread(new CountdownRunnable(this));
        mTimerThread.start();
    }

    public void ConnectGS() {
        // Connects on a new thread so the UI thread is not blocked.
        new StartGameThread(this).start();
    }

    /** The game server dropped the link (it keeps the seat): ends this screen and offers to reconnect with its settings. */
    void reconnectGs() {
        // The flag must be set before ExitGame, because onPause and onDestroy check it to keep the
        // server address and token for ReconnectGsActivity.
        mReconnect = true;
        startActivity(new Intent(this, ReconnectGsActivity.class).putExtra("from_room_activity", mIsFromRoomActivity)
                .putExtra("server_band_kbs", mServerBandKbps).putExtra("room_id", mRoomId)
                .putExtra("GAMEACTIVITY_RECONNECT_GLOBALINFO", m_GameInfo));
        // ExitGame resets m_GameInfo, so the intent is built from the current settings first.
        ExitGame(true);
    }

    public void display_anykeyEnter() {
        // Marks loading as finished so the next key or touch hides the loading layer; if the layer
        // is visible it also vibrates, hides the tips and shows the press-any-key text.
        mLoadFinish = true;
        if (mLoadingLayout.getVisibility() == View.VISIBLE && mLoadFinish) {
            // 振动提示加载完成
            Vibration(-1, 200, 0, 0);
            mGameTipsTv.setVisibility(View.GONE);

            mAnyKeyEnter.setText(R.string.any_key_enter);
            mAnyKeyEnter.startAnimation(mHelpAnim);
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加载界面，显示游戏画面
     */
    public void hideLoading() {
        // Does nothing until loading has finished; it then applies the video window and shows the
        // surface.
        if (mLoadFinish) {
            setFullScreen(mIsFullScreen);
            mLoadingLayout.setVisibility(View.GONE);
            m_surfaceView.setVisibility(View.VISIBLE);
            // Arcade games (gameType 2) show the coin hint toast.
            if (m_GameInfo.gameType == 2) {
                MessageToast mCoinToast = MessageToast.makeText(this, getResources().getString(R.string.coin), Toast.LENGTH_LONG);
                mCoinToast.show();
                mCoinToast.show();
            }
        }
    }

    /**
     * 获取线路相关的提示语
     */
    private void getTips() {
        // The tips view is looked up before the request so display_anykeyEnter can hide it; the
        // Tips/get_tip reply goes to GameTipCallback.
        mGameTipsTv = (TextView) this.findViewById(R.id.game_tips_tv);
        UserSettings mUserSettings = UserSettings.getInstance(this);
        AjaxParams params = new AjaxParams();
        params.put("deviceid", mUserSettings.getDeviceId());
        params.put("m", "Tips");
        params.put("a", "get_tip");
        params.put("logintoken", mUserSettings.getLoginToken());
        params.put("gameid", "" + m_GameInfo.game_id);
        HttpTask mTask = new HttpTask(this, ConStantUrl.getInstance(this).getUrl(), params, false, new GameTipCallback(this));
        mTask.execute();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void exitGame(boolean directly) {
        // The stop is started at most once, but the finish is posted on every call.
        KickClient(directly);
        runOnUiThread(new FinishActivityRunnable(this));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void KickClient(final boolean directly) {
        // 标记不能重复点击退出
        exitgameFlag++;
        // The counter is raised before the lock; the first caller starts StopGameRunnable on its
        // own thread and every later caller returns early.
        synchronized (this) {
            if (exitgameFlag > 1) {
                DebugLog.debug(AppName, "exitGame stopping_game=true... ");
                return;
            } else {
                DebugLog.debug(AppName, "exitGame stopping_game=false... ");
            }
            new Thread(new StopGameRunnable(this)).start();
        }

    }

    /**
     * 退出游戏的调用次数，防止重复退出
     */
    private int exitgameFlag = 0;

}
