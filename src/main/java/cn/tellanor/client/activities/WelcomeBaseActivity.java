/*
 * Abstract welcome screen that later steps build on. onCreate loads preferences, registers two
 * broadcast receivers, binds the views and stores screen metrics in TellanorApplication. It then
 * either shows a notice for one matched device profile or starts an UpdateChecker. After that, the
 * LoadListener and ErrorDialogListener callbacks drive the flow: onLoadStart fetches or shows the
 * channel logo, and onFinish reports hardware, requests region info and opens binding or the
 * subclass's onWelcomeReady. Error and warning callbacks record errorCode, which showLoginChooser
 * later reads, and a marker file in the files root tells a first run from later ones.
 */
package cn.tellanor.client.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tellanor.client.adapters.ViewPagerAdapter;
import cn.tellanor.client.payment.SingleGameFragment;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.ErrorDialogListener;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.LoadListener;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UpdateChecker;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.widgets.CirclePageIndicator;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

@TargetApi(9)
public abstract class WelcomeBaseActivity extends FinalActivity implements LoadListener, ErrorDialogListener {

    /**
     * Static, so the value is shared by every instance; when true, enterApp goes straight to
     * goToMain instead of posting EnterAppRunnable. Set as the app starts: a single-game build
     * names its game in the GAMEID meta-data ("0" in the normal client).
     */
    public static boolean isUpdating = false;

    public static String currentUrl = "";
    public static String lastUrl = "";

    public boolean autoEnter = true;

    /**
     * Set by checkServerLatency. It is true only when the summed connect time is nonzero, so a
     * probe that connects within the same millisecond adds nothing.
     */
    public boolean serverReachable = false;

    /**************** 错误码常量 **************/
    private String errorMessage;

    /**
     * Handled in onError: 999 and 1000 both open a retry/cancel dialog, and 1000 uses the
     * resolve_fail text.
     */
    private final static int ERROR_SERVER_OVERLOAD = 999;

    private final static int ERROR_OVERSEA_SERVER = 1000;

    /**
     * Handled in onWarning by reloading the logo with no message dialog. In showLoginChooser it
     * also keeps the visitor/bind page hidden.
     */
    private final static int ERROR_POLICE_SERVER = -106;

    public RelativeLayout welcomeLayout;

    public RelativeLayout firstUserLayout;

    public UserSettings userSettings;

    public ImageView welcomeIconBk;

    public Animation welcomeAnim;

    /**
     * Created in initViews. showChannelLogo loads the logo into channelImg through it, so
     * initViews must run before any logo is shown.
     */
    private FinalBitmap bitmapLoader;

    /**
     * Registered in registerReceivers from onCreate and unregistered in onDestroy, so both
     * receivers stay matched to the activity's lifetime.
     */
    private ProgressReceiver progressReceiver;

    private ErrorDialogReceiver errorReceiver;

    private ViewPager viewPager;

    private CirclePageIndicator indicator;

    private Button bindButton;

    Button loginButton;

    Button registerButton;

    Button visitorButton;

    private ProgressBar progressBar1;

    ProgressBar progressBar2;

    /**
     * 登入选择项
     */
    private List<View> pageViews;

    /**
     * 频道logo图片
     */
    public ImageView channelImg;

    /**
     * Created only in onCreate's normal branch, so it stays null when the device notice dialog is
     * shown instead.
     */
    UpdateChecker updateChecker;

    /**
     * One dialog instance, reused by every onLoadFailed call.
     */
    GameDialog loadFailDialog;

    /**
     * 错误码
     */
    int errorCode;

    /**
     * Null or empty means no logo is known yet: loadPidLogo then requests one, and showChannelLogo
     * goes straight on to enterApp.
     */
    String pidLogoUrl = ""; // 频道logo地址

    /**
     * Timeout passed to the IP lookup HttpTask in requestIpInfo.
     */
    private final int TIMEUOT_MILLIS = 2000;

    /**
     * Read in navigateFirstStep. When true, RegisterActivity opens with Bind=true instead of
     * calling onWelcomeReady.
     */
    boolean bindRequired = false;

    /**
     * Marker file under the files root. Its absence at onCreate marks a first run on this install.
     * onFinish and showLoginChooser create it.
     */
    File firstUserFlag;

    Handler handler = new WelcomeHandler(this);

    // ===============================================================================

    private void applyUserLevel(int level) {
        // Levels used in this class: 2 after a reachable latency probe, and 1 when unreachable or
        // when requestRegionInfo finds no selected region.
        userSettings.setSelectServerFlag(level);
    }

    // =======================================================

    final void checkServerLatency(String hostname, int port, int times, int timeoutMillis) {
        // Runs the given number of TCP connect probes: maxTime keeps the slowest and totalTime the
        // sum of the successful ones. Sleeps and connects block for at least times × 100 ms plus
        // any connect waits, so this belongs on a worker thread.
        long maxTime = 0;
        long totalTime = 0;
        for (int i = 0; i < times; i++) {

            try {
                // A 100 ms pause before every probe spaces out the attempts.
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // A fresh socket for each attempt. A failed connect is only logged and adds nothing to
            // totalTime or maxTime.
            Socket socket = new Socket();
            try {
                socket.setTcpNoDelay(true);
                long start = System.currentTimeMillis();
                socket.connect(new InetSocketAddress(hostname, port), timeoutMillis);
                long end = System.currentTimeMillis();
                // Wall-clock time of the TCP connect alone, in milliseconds.
                long delay = (end - start);
                maxTime = Math.max(delay, maxTime);
                DebugLog.log(hostname + "--《》《》《》《》《延迟" + delay);
                totalTime += delay;
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent("tellanor.update.server.progress");
            // The per-probe value is 100 / times + 1 with integer division. For example, times 3
            // sends 34 on each of three broadcasts under the tellanor.update.server.progress
            // action.
            intent.putExtra("progress", 100 / times + 1);
            sendBroadcast(intent);
        }

        // A nonzero sum means at least one probe connected in measurable time. With times 0 the
        // loop never runs and this lands in the else branch, so the average below never divides by
        // zero.
        if (0 != totalTime) {
            applyUserLevel(2);
            serverReachable = true;
            // The average is cast through float: a total of 250 ms over 3 probes logs 83.
            DebugLog.log("total==>" + totalTime + "---ava>" + (int) (float) (1.0 * totalTime / times) + "    max" + maxTime);
            // Only the reachable path checks isFinishing. The unreachable path calls enterApp
            // regardless.
            if (!isFinishing()) {
                enterApp();
            }
        } else {
            serverReachable = false;
            applyUserLevel(1);
            enterApp();
        }

    }

    // ------------------------------------------------------------------------------------------------

    /**
     * 打开注册页面
     * 
     * @param doFinish
     */
    void openRegister(boolean doFinish) {
        startActivity(new Intent(this, RegisterActivity.class));
        if (doFinish) {
            this.finish();
        }
    }

    /**
     * 打开登入页面
     * 
     * @param doFinish
     */
    final void openLogin(boolean doFinish) {
        if (userSettings == null) {
            userSettings = UserSettings.initPrefs(this);
        }
        Intent intent = new Intent(this, LoginActivity.class);
        String act;
        // Prefill rule: the phone number wins, email is the fallback, and when both are empty no
        // account_id extra is sent.
        act = userSettings.getPhone();
        if ("".equals(act)) {
            act = userSettings.getEmail();
        }
        if (!("".equals(act))) {
            intent.putExtra("account_id", act);
        }
        startActivity(intent);

        if (doFinish) {
            this.finish();
        }
    }

    private void clearCacheIfChannelChanged() {
        FinalBitmap bitmap = FinalBitmap.create(this);
        // Compares the app's version code with the stored one. On a mismatch, the FinalBitmap
        // cache is cleared and the current code stored, so later starts with the same version skip
        // the clear.
        if (AppInfo2.getVersionCode(this) != userSettings.getVersionCode()) {
            bitmap.clearCache();
            userSettings.setVersionCode(AppInfo2.getVersionCode(this));
        }
    }

    private void initViews() {

        bitmapLoader = FinalBitmap.create(this);

        welcomeIconBk = (ImageView) findViewById(R.id.welcome_icon_bk);
        // 渐显动画
        welcomeAnim = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha_anim);
        // The fade-in runs until showChannelLogo clears it.
        welcomeIconBk.startAnimation(welcomeAnim);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
        firstUserLayout = (RelativeLayout) findViewById(R.id.first_user_layout);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar2.setMax(100);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
    }

    private void registerReceivers() {
        // 注册广播
        progressReceiver = new ProgressReceiver(this);
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("tellanor.update.server.progress");
        registerReceiver(progressReceiver, progressFilter);

        errorReceiver = new ErrorDialogReceiver(this);
        IntentFilter errorFilter = new IntentFilter();
        errorFilter.addAction("tellanor.error.dialog");
        registerReceiver(errorReceiver, errorFilter);
    }

    final void goToMain() {
        ClientHelper.login(this, true, this, false, null, null, true, false, null);
    }

    // =============================================================

    /**
     * 显示渠道logo
     */

    final void showChannelLogo() {
        // With no logo URL there is nothing to show, so the flow moves straight on to enterApp.
        if (pidLogoUrl == null || "".equals(pidLogoUrl)) {
            enterApp();
            return;
        }
        channelImg.setVisibility(View.VISIBLE);
        // On this path enterApp is not called here; ChannelLogoCallback receives the load outcome
        // instead.
        bitmapLoader.display(channelImg, pidLogoUrl, new ChannelLogoCallback(this));

        // Stops the welcome fade-in once the logo view is in use.
        welcomeIconBk.clearAnimation();

    }

    /*************************************** 进入app ******************************************/

    final void enterApp() {
        if (isUpdating) {
            goToMain();
        } else {
            // runOnUiThread runs the runnable at once on the UI thread and posts it otherwise, so
            // this branch works from any thread.
            runOnUiThread(new EnterAppRunnable(this));
        }
    }

    private void navigateFirstStep() {

        // With bindRequired set, the binding variant of RegisterActivity starts and onWelcomeReady
        // is not called. Otherwise the subclass picks the next screen.
        if (bindRequired) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("Bind", true);
            startActivity(intent);
        } else {
            onWelcomeReady();
        }
    }

    // --------------------------------------获取区信息-----------------------------------------
    private void requestRegionInfo() {
        if (userSettings == null) {
            userSettings = UserSettings.initPrefs(this);
        }
        // No selected region (0 or negative) sets level 1 and sends no request.
        if (userSettings.getSelectServer() <= 0) {
            applyUserLevel(1);
            return;
        }

        // Request fields: m=Client and a=region_info, plus device id, post-sync login token and
        // the region id as text. RegionInfoCallback handles the reply.
        AjaxParams params = new AjaxParams();
        params.put("a", "region_info");
        params.put("m", "Client");
        params.put("deviceid", userSettings.getUuid());
        params.put("logintoken", userSettings.getLoginTokenAfterSync());
        params.put("regionid", userSettings.getSelectServer() + "");
        new HttpTask(this, ConStantUrl.getInstance(this).getUrl(), params, false, new RegionInfoCallback(this)).execute();
    }

    // --------------------------------------硬件信息上报------------------------------------------

    private void reportHardwareInfo() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("m", "Anony");
            params.put("a", "report");
            UserSettings settings = UserSettings.initPrefs(this);
            params.put("deviceid", settings.getUuid());
            params.put("type", "hwinfo");
            // Build strings are URL-encoded as UTF-8. Every Java runtime supports UTF-8, and any
            // other failure is only logged, so a failed report never stops onFinish.
            params.put("model", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            params.put("hardware", URLEncoder.encode(android.os.Build.HARDWARE, "UTF-8"));
            params.put("product", URLEncoder.encode(android.os.Build.PRODUCT, "UTF-8"));
            params.put("display", URLEncoder.encode(android.os.Build.DISPLAY, "UTF-8"));
            params.put("manu", URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
            params.put("ua", ClientHelper.getUserAgent(this));
            params.put("cpucores", ClientHelper.getCpuCoreCount() + "");
            // camera is 1 when the preferences mark the device as a phone, and 0 otherwise.
            params.put("camera", UserSettings.initPrefs(this.getApplicationContext()).isPhone() ? "1" : "0");
            params.put("avcdec", ClientHelper.getHardwareDecoderNames(this));
            new HttpTask(this, ConStantUrl.getInstance(this).getUrl(), params, false, new HardwareReportCallback(this)).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************************************
     * 欢迎页流程结束后回调，由子类决定跳转页面
     ****************************************************/
    public abstract void onWelcomeReady();

    // ---------------------------------------------------------------------------
    // 错误监听
    @Override
    public void onError(int code, String message) {

        // Code and message are stored so later steps, such as showLoginChooser, see the last
        // failure.
        errorCode = code;
        errorMessage = message;
        DebugLog.log("错误代码===》" + errorCode);

        // 如果有请求用户信息失败，就到这里处理
        switch (code) {
        // 999 and 1000 share one retry/cancel dialog. Only the text differs: 1000 uses
        // resolve_fail and 999 uses request_user_info_fail.
        case ERROR_SERVER_OVERLOAD:
        case ERROR_OVERSEA_SERVER:

            String failMsg = getString(R.string.request_user_info_fail);
            if (code == ERROR_OVERSEA_SERVER) {
                failMsg = getString(R.string.resolve_fail);
            }

            final GameDialog dialog = new GameDialog(this);
            dialog.showConfirm(failMsg, new ErrorRetryClickListener(this, dialog), getString(R.string.retry),
                    new ErrorCancelClickListener(this, dialog), getString(R.string.dialog_cancel));
            dialog.show();
            break;

        // Any other code shows the message as a long toast and then opens the login screen,
        // finishing this one.
        default:
            MessageToast.makeText(WelcomeBaseActivity.this, message, Toast.LENGTH_LONG).show();
            openLogin(true);
        }

    }

    /**
     * 弹出错误提示对话框
     */
    @Override
    public void onErrorDialog(String msg, int code) {
        // A null message shows nothing. Otherwise error_tips is formatted with the message first
        // and the code second.
        if (msg != null) {
            GameDialog dialog = new GameDialog(this);
            dialog.showMessage(String.format(getString(R.string.error_tips), msg, code),
                    new ErrorDialogOkClickListener(this, dialog), getResources().getString(R.string.ok));
            dialog.setOnDismissListener(new ErrorDialogDismissListener(this));
            dialog.show();
        }
    }

    /*********************************** ip信息配置 **********************************/

    @Override
    public void onLoadStart() {
        // Clears the previous error before loading, so an old -106 no longer hides the visitor
        // page in showLoginChooser.
        this.errorCode = 0;
        loadPidLogo();
    }

    @Override
    public void requestIpInfo() {

        AjaxParams params = new AjaxParams();
        // Looks up the stored IP address with a 2000 ms timeout. IpInfoCallback takes the reply.
        params.put("ip", userSettings.getIpAddress());
        new HttpTask(this, "http://ip.taobao.com/service/getIpInfo.php", params, false, new IpInfoCallback(this),
                TIMEUOT_MILLIS).execute();
    }

    @Override
    public void onWarning(int code, String message) {

        // Stored the same way as in onError, so showLoginChooser sees warning codes too.
        errorCode = code;
        errorMessage = message;
        DebugLog.log("错误代码===》" + errorCode);

        switch (code) {
        // -106 reloads the channel logo and blanks the message, so no dialog follows.
        case ERROR_POLICE_SERVER:

            loadPidLogo();
            message = "";

            break;

        // 996 shows a fixed toast saying email and phone may not be empty, and blanks the message
        // so the generic dialog is skipped.
        case 996:
            message = "";
            MessageToast.makeText(this, "邮箱和手机号不能为空...", Toast.LENGTH_LONG).show();
            break;

        // 997 and 998 mirror onError's 1000 and 999: a retry/cancel dialog, with 997 using
        // resolve_fail.
        case 997:
        case 998:

            String failMsg = getString(R.string.request_user_info_fail);
            if (code == 997) {
                failMsg = getString(R.string.resolve_fail);
            }

            final GameDialog dialog = new GameDialog(this);
            dialog.showConfirm(failMsg, new WarningRetryClickListener(this, dialog), getString(R.string.retry),
                    new WarningCancelClickListener(this, dialog), getString(R.string.dialog_cancel));
            dialog.show();
            message = "";
            break;
        default:
            break;
        }

        // Reached only for other codes with a non-empty message, because every case above blanks
        // it.
        if (message != null && !"".equals(message)) {
            GameDialog dialog = new GameDialog(this);
            dialog.showMessage(message, new WarningOkClickListener(this, dialog), getResources().getString(R.string.ok));
            dialog.setOnDismissListener(new WarningDismissListener(this));
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        // A finished load clears any earlier error code.
        errorCode = 0;

        // Hardware info is sent only while the report flag in the preferences is false.
        if (!(UserSettings.initPrefs(WelcomeBaseActivity.this).isReport())) {
            reportHardwareInfo();
        }

        // Creating the marker here means the next onCreate no longer treats the install as new.
        if (!firstUserFlag.exists()) {
            try {
                firstUserFlag.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Region info is requested before the first screen is chosen.
        requestRegionInfo();
        navigateFirstStep();
    }

    @Override
    public void onLoadFailed() {
        // Reuses the one loadFailDialog. The retry and cancel listeners get the activity, not the
        // dialog.
        loadFailDialog.showConfirm(getString(R.string.load_fail), new LoadFailRetryClickListener(this),
                getString(R.string.retry), new LoadFailCancelClickListener(this), getString(R.string.dialog_cancel));
        loadFailDialog.show();
    }

    /***************************** 显示登入选择页 **********************************/

    public boolean showLoginChooser() {
        // Acts only while the chooser is hidden, so a second call builds nothing and returns
        // false. True means the page was just built.
        if (firstUserLayout.getVisibility() == View.GONE) {
            try {
                // Showing the chooser also writes the first-run marker.
                firstUserFlag.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            channelImg.setVisibility(View.GONE);
            firstUserLayout.setVisibility(View.VISIBLE);

            welcomeLayout.setVisibility(View.GONE);

            // A single-page list for the ViewPager, which the indicator follows.
            pageViews = new ArrayList<View>();
            View v = View.inflate(this, R.layout.layout_choose_login, null);
            // 登录
            loginButton = (Button) v.findViewById(R.id.welcome_login_btn);
            loginButton.setOnKeyListener(new LoginKeyListener(this));
            loginButton.setOnClickListener(new LoginClickListener(this));
            // 游客登陆
            visitorButton = (Button) v.findViewById(R.id.welcome_visitor_btn);
            visitorButton.setOnKeyListener(new VisitorKeyListener(this));
            visitorButton.setOnClickListener(new VisitorClickListener(this));
            // 注册
            registerButton = (Button) v.findViewById(R.id.welcome_register_btn);
            // Register takes focus first, so key navigation starts on it.
            registerButton.requestFocus();
            registerButton.setOnKeyListener(new RegisterKeyListener(this));
            registerButton.setOnClickListener(new RegisterClickListener(this));

            // The visitor/bind layout replaces the new-device one when the last error was not -106
            // and no email or phone is stored. The button fields are then pointed at that layout's
            // bind, visitor and login buttons, while the listeners set above stay on the hidden
            // ones.
            if (ERROR_POLICE_SERVER != errorCode && "".equals(userSettings.getEmail()) && "".equals(userSettings.getPhone())) { // 从未用Email或者手机登入过
                v.findViewById(R.id.visitor_layout).setVisibility(View.VISIBLE);
                v.findViewById(R.id.newdevice_layout).setVisibility(View.GONE);
                loginButton.clearFocus();
                bindButton = (Button) v.findViewById(R.id.bind_btn);
                bindButton.requestFocus();
                bindButton.setOnClickListener(new BindClickListener(this));
                visitorButton = (Button) v.findViewById(R.id.visitor_btn);
                visitorButton.setOnClickListener(new BindVisitorClickListener(this));
                loginButton = (Button) v.findViewById(R.id.login_btn);
                loginButton.setOnClickListener(new BindLoginClickListener(this));
            }
            pageViews.add(v);
            viewPager.setAdapter(new ViewPagerAdapter(pageViews));

            indicator.setViewPager(viewPager);

            return true;
        } else {
            return false;
        }
    }

    /*********************************** pid配置 **********************************/
    public void loadPidLogo() {
        // Fetches the logo URL only when none is known, and PidLogoCallback handles the reply.
        // Otherwise the known logo is shown at once.
        if (pidLogoUrl == null || "".equals(pidLogoUrl)) {
            AjaxParams params = new AjaxParams();
            params.put("m", "Client");
            params.put("a", "pid_logo");
            params.put("pid", ClientHelper.getChannel(WelcomeBaseActivity.this));
            params.put("product", "0");
            params.put("client_type", "0");
            new HttpTask(WelcomeBaseActivity.this, ConStantUrl.getInstance(WelcomeBaseActivity.this).getUrl(), params, false,
                    new PidLogoCallback(this)).execute();
        } else {
            DebugLog.log("mPidLogUrl...." + pidLogoUrl);
            showChannelLogo();
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUpdating = !"0".equals(SingleGameFragment.getGameId(this));
        // Keyed by the concrete subclass's class name, so each subclass gets its own entry in
        // activityMap.
        TellanorApplication.activityMap.put(WelcomeBaseActivity.this.getClass().getName(), this);
        // 友盟统计，开始记录
        try {
            com.umeng.a.a.a_2.a(DebugLog.channel);
            com.umeng.a.a.a_2.c(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_pbs_welcome);
        ClientHelper.startBackgroundTask(WelcomeBaseActivity.this);
        channelImg = (ImageView) findViewById(R.id.channel_img);

        // 初始化用户设置
        userSettings = UserSettings.initPrefs(this);
        DebugLog.log("UA==>" + ClientHelper.getUserAgent(this));
        // 注册广播
        registerReceivers();

        // 加载ui控件
        initViews();

        // Created once here, so onLoadFailed always has a dialog to reuse.
        loadFailDialog = new GameDialog(WelcomeBaseActivity.this);
        firstUserFlag = new File(AppInfo2.getFilesRoot(this) + "/first_user_file_flag");
        // A first install on a phone, with no marker file yet, turns on low progressive mode.
        if (!(firstUserFlag.exists()) && userSettings.isPhone()) { // 第一次安装检测到是手机降低清晰度
            userSettings.setLowProgressive(true);
        }
        // 渠道变化时清除图片缓存
        clearCacheIfChannelChanged();

        Log.e("ZQ", "CHANNEL=>" + ClientHelper.getChannel(this) + "---" + StartGameActivity.getLaunchTag(this) + "----"
                + ClientHelper.getSignatureHash(this, this.getPackageName()));
        ClientHelper.getSignatureHash(this, this.getPackageName());

        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size and density go into static TellanorApplication fields for use outside this
        // screen.
        TellanorApplication.screenWidth = dm.widthPixels;
        TellanorApplication.screenHeight = dm.heightPixels;

        TellanorApplication.density = dm.density;

        DebugLog.logTag("ZQ", "" + TellanorApplication.screenWidth + "____" + TellanorApplication.screenHeight + "____" + dm.density + "___" + dm.densityDpi + "--"
                + getResources().getInteger(R.integer.game_list_dialog_hight));

        DebugLog.log("--->" + UserSettings.initPrefs(this).getUuid());

        try {
            com.umeng.a.a.a_2.a("1-welcome");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*------------------------------特定酷开盒子机型提示---------------------------------*/
        if (ClientHelper.getChannel(WelcomeBaseActivity.this).contains("coocaa") && "Obbetia".equals(Util.GetSystemProperties("ro.product.brand")) && ("9R10".equals(Util.GetSystemProperties("ro.build.skymodel")) || "9R15".equals(Util.GetSystemProperties("ro.build.skymodel"))) && ("E710U".equals(Util.GetSystemProperties("ro.build.skytype")) || "E690U".equals(Util.GetSystemProperties("ro.build.skytype")))
                && "RTD2995|01".equals(Util.GetSystemProperties("ro.build.skymid"))) {

            // For the one device profile matched by channel and system properties, only this
            // notice dialog appears, and the update check is not started here.
            GameDialog dialog = new GameDialog(this);
            dialog.showMessage(getString(R.string.coocaa_tips), new CoocaaTipsClickListener(this, dialog), getString(R.string.ok));
            dialog.show();

        } else {

            // Only this branch creates updateChecker, and checkUpdate(true) begins the check.
            updateChecker = new UpdateChecker(WelcomeBaseActivity.this, this);
            updateChecker.checkUpdate(true);

            // Below API 16 a centered long toast asks for a system update, but the flow goes on.
            if (android.os.Build.VERSION.SDK_INT < 16) {
                MessageToast toast = MessageToast.makeText(WelcomeBaseActivity.this, R.string.dialog_android_update_prompt, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    // 结束
    @Override
    protected void onDestroy() {
        // appClosed becomes true here and returns to false in onResume.
        TellanorApplication.appClosed = true;
        try {
            com.umeng.a.a.a_2.b("1-welcome");// 友盟统计
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onCreate registers both receivers unconditionally, so these two calls match that
        // registration.
        unregisterReceiver(progressReceiver);
        unregisterReceiver(errorReceiver);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        // System.gc only asks the runtime to collect; it does not force it.
        System.gc();
        super.onLowMemory();
    }

    @Override
    protected void onResume() {

        // Marks the app as open again each time this screen returns to the foreground.
        TellanorApplication.appClosed = false;
        super.onResume();
    }

}
