/*
 * Collects static helpers that the client's screens share: screen-size scaling read from
 * TellanorApplication, hardware and network probes, text validators, dialogs, and server requests.
 * Each request builds AjaxParams, sends them through an HttpTask to ConStantUrl's URL, and hands
 * the reply to a callback object; most requests read the device id and login token from
 * UserSettings. Some static fields hold state that several methods share: the three network states
 * that getNetworkType writes, use3gDialog and use3gTipsSuppressed used by the 3G warning,
 * currentGameId read by pickObservableGame, and a cached user agent. joinLineUpOrSelectServer is
 * the queue entry point. It chooses between the 3G warning, the queue screen, a requeue prompt, a
 * game-info request and server selection.
 */
package cn.tellanor.client.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.client.activities.GameActivity;
import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.activities.LoginActivity;
import cn.tellanor.client.activities.MainActivityN;
import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.client.activities.WelcomeBaseActivity;
import cn.tellanor.client.entity.AXISEntity;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.service.LineUpTipsServer;
import cn.tellanor.client.wxapi.PwdEncryptor;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify.GlsObservableGameList;
import com.tellanor.clientcore.GoogleAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.tsz.afinal.http.AjaxParams;

/**
 * TargetApi only silences lint for Jelly Bean calls such as MediaCodecList;
 * getHardwareDecoderNames still checks SDK_INT at run time before using them.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ClientHelper {
    /**
     * Replaced by a new GameDialog on every showGameInfoDialog call, before that method decides
     * whether to send a request.
     */
    public static GameDialog hostDialog;
    /**
     * Starts true, and nothing in this class changes it.
     */
    public static boolean is720p = true;

    /**
     * Written as a side effect of getNetworkType. A lookup that throws leaves the value from an
     * earlier call rather than resetting it to null.
     */
    public static NetworkInfo.State wifiState = null;
    public static NetworkInfo.State mobileState = null;
    public static NetworkInfo.State ethernetState = null;
    /**
     * When true, joinLineUpOrSelectServer goes past the 3G check and show3gDialog builds the
     * dialog but never shows it. Nothing in this class sets it.
     */
    public static boolean use3gTipsSuppressed = false;

    /**
     * -1 stands for no current game. pickObservableGame compares the first listed game's s_GSID
     * against it.
     */
    public static int currentGameId = -1;

    /**
     * Kept between calls so that show3gDialog can tell whether a warning is already on screen and
     * avoid stacking a second one.
     */
    static GameDialog use3gDialog;

    /**
     * Filled lazily by getUserAgent and reused afterwards. It stays null if building the WebView
     * fails, so the next call tries again.
     */
    private static String userAgent;

    /**
     * Divides the screen width by p and then applies a correction chosen by size and density.
     * Widths above 1920 get no correction. Small screens (width under 1000 and height under 665)
     * divide by 1.2. Density exactly 2 at width 1280 or less divides by 1.22. Density above 2
     * divides by 1.2. For example, width 1280, density 2 and p 10 give 128 / 1.22 ≈ 104.9. Because
     * p is a float, p = 0 yields infinity instead of throwing.
     */
    public static float scaleWidth(float p) {
        if (TellanorApplication.screenWidth > 1920) {
            if (TellanorApplication.density >= 2) {
                return TellanorApplication.screenWidth / p;
            } else {
                return TellanorApplication.screenWidth / p;
            }
        } else if (TellanorApplication.screenWidth < 1000
                && TellanorApplication.screenHeight < 665) {
            return (TellanorApplication.screenWidth / p) / (float) 1.2;
        } else {
            if (TellanorApplication.density == 2
                    && TellanorApplication.screenWidth <= 1280) {
                if (TellanorApplication.density >= 2) {
                    return TellanorApplication.screenWidth / p / 1.22f;
                }
                return TellanorApplication.screenWidth / p;
            }
            if (TellanorApplication.density > 2)
                return (TellanorApplication.screenWidth / p) / (float) 1.2;
            return TellanorApplication.screenWidth / p;
        }
    }

    /**
     * Counts the entries in the sysfs cpu directory that CpuFilter accepts. listFiles returns null
     * when the directory can't be read, and the resulting NullPointerException falls into the
     * catch, so any failure reports 1 core.
     */
    public static int getCpuCoreCount() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            return files.length;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Returns false below Gingerbread, because Camera.getNumberOfCameras and getCameraInfo only
     * exist from API 9. One CameraInfo is reused for every index, and the loop stops at the first
     * camera whose facing matches.
     */
    static private boolean hasCameraFacing(int facing) {
        if (ClientHelper.getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }

        return false;
    }

    static public boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    static public boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * The back camera is checked first, so the front-camera scan only runs when no back camera is
     * found.
     */
    static public boolean hasAnyCamera() {
        return hasBackCamera() || hasFrontCamera();
    }

    /**
     * Integer division truncates at each step, so 200000 seconds gives 2 days rather than about
     * 2.3.
     */
    public static int secondsToDays(long seconds) {
        return (int) (seconds / 60 / 60 / 24);
    }

    /**
     * Counts a month as 31 days (2678400 seconds) and truncates, so 5000000 seconds gives 1 month.
     */
    public static int secondsToMonths(long seconds) {
        return (int) (seconds / 60 / 60 / 24 / 31);
    }

    /**
     * 将 px 值按 scaledDensity 转换为 sp 值
     */
    public static int pxToSp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
        // example, 31 px at scaledDensity 2 is 15.5, which becomes 16.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据带宽和ping值判断网络状况
     * @param context
     * @param serverEntity
     * @return
     */
    public static int getNetworkQuality(Context context, ServerEntity serverEntity) {
        // The thresholds are strict, and ping only matters above 8. Bandwidth 10 with max ping 100
        // gives 0. Bandwidth 10 with ping 120 gives 1. Exactly 8 gives 1, exactly 3 gives 2, and
        // exactly 1 gives 3.
        float band = serverEntity.getBandwidth();
        if(band > 8){
            if(serverEntity.getMax_ping() <= 100)
                return 0; //极好
            else
                return 1; //良好
        } else if(band > 3){
            return 1; //良好
        } else if(band > 1){
            return 2; // 一般
        } else
                return 3; // 差
    }

    /**
     * 判断手柄上svice值.并将结果转换为界面显示坐标数据
     * @param svice
     * @param corrdinateX
     * @param corrdinateY
     * @return
     */
    public static AXISEntity calculateAxis(int svice,int corrdinateX,int corrdinateY) {
        // Maps the angle in svice to a point on the edge of a unit square. 0 gives the top (Y =
        // 1), ±90 the sides (X = ±1) and 180 the bottom (Y = -1). Angles in between are
        // interpolated linearly along the edge, and the sign of svice chooses the right or left
        // half.
        AXISEntity axisEntity = new AXISEntity();
        // Switching on the magnitude lets one case serve both signs. Exact multiples of 45 hit the
        // fixed cases, and every other angle is interpolated in default.
        switch (Math.abs(svice)) {
            // At 0 the Y value depends on corrdinateX. A positive X gives (0, 1), and zero or
            // negative gives (0, 0).
            case 0:
                axisEntity.AXIS_X = 0f;
                if (corrdinateX > 0) {
                    axisEntity.AXIS_Y = 1f;
                } else {
                    axisEntity.AXIS_Y = 0f;
                }

                break;
            case 90:
                if (svice > 0) {
                    axisEntity.AXIS_X = 1f;
                } else {
                    axisEntity.AXIS_X = -1f;
                }
                axisEntity.AXIS_Y = 0f;
                break;
            case 180:
                axisEntity.AXIS_X = 0;
                axisEntity.AXIS_Y = -1f;
                break;
            // Corner values: ±45 gives (±1, 1) and ±135 gives (±1, -1).
            case 45:
                if (svice > 0) {
                    axisEntity.AXIS_X = 1f;
                } else {
                    axisEntity.AXIS_X = -1f;
                }
                axisEntity.AXIS_Y = 1f;
                break;
            case 135:
                if (svice > 0) {
                    axisEntity.AXIS_X = 1f;
                } else {
                    axisEntity.AXIS_X = -1f;
                }
                axisEntity.AXIS_Y = -1f;
                break;
            default:
                //0-45
                if (Math.abs(svice) < 45) {
                    if (svice > 0) {
                        axisEntity.AXIS_X = Math.abs(svice) / 45f;
                    } else {
                        axisEntity.AXIS_X = -Math.abs(svice) / 45f;
                    }
                    axisEntity.AXIS_Y = 1f;
                }
                //45-90
                else if (Math.abs(svice) > 45 && Math.abs(svice) < 90) {
                    if (svice > 0) {
                        axisEntity.AXIS_X = 1f;
                    } else {
                        axisEntity.AXIS_X = -1f;
                    }
                    // Across 45 to 90 degrees, Y falls from 1 to 0. For example, 60 degrees gives
                    // (90 - 60) / 45 ≈ 0.67.
                    axisEntity.AXIS_Y = (90 - Math.abs(svice)) / 45f;
                }
                //90-135
                else if (Math.abs(svice) > 90 && Math.abs(svice) < 135) {
                    if (svice > 0) {
                        axisEntity.AXIS_X = 1f;
                    } else {
                        axisEntity.AXIS_X = -1f;
                    }
                    // From 90 to 135 degrees Y falls from 0 to -1. For example, 120 gives -(30 /
                    // 45) ≈ -0.67.
                    axisEntity.AXIS_Y = -((Math.abs(svice)-90)/45f);
                    DebugLog.log(axisEntity.AXIS_X + "==Y轴坐标==>" + axisEntity.AXIS_Y);
                }
                //135-180
                else if (Math.abs(svice) > 135) {
                    // From 135 to 180 degrees X shrinks back toward 0 along the bottom edge. 150
                    // gives (180 - 150) / 45 ≈ 0.67.
                    if (svice > 0) {
                        axisEntity.AXIS_X = (180 - svice) / 45f;
                    } else {
                        // For a negative svice, 180 + svice is the distance from 180. -150 gives
                        // -(30) / 45 ≈ -0.67.
                        axisEntity.AXIS_X = -(180 + svice) / 45f;
                    }
                    axisEntity.AXIS_Y = -1f;
                }
                break;
        }
        return axisEntity;
    }

    /**
     * Returns the first game unless its s_GSID equals currentGameId. In that case it returns the
     * first game with a higher s_GSID, or null if the array holds only that one game. If no later
     * game has a higher id, the current game is returned. With currentGameId 5, ids [5, 3, 8] give
     * the game with id 8, and ids [5, 3] give the game with id 5.
     */
    public static GlsObservableGameList.ObservableGame pickObservableGame(GlsObservableGameList.ObservableGame[] oog) {
        if(oog == null || oog.length <= 0)
            return null;
        GlsObservableGameList.ObservableGame gos = oog[0];
        if(currentGameId == gos.s_GSID) {
            if(oog.length > 1) {
                // Starting at 0 is harmless, since oog[0] has the current id and can't pass the
                // greater-than test.
                for (int i = 0; i < oog.length; i++) {
                    GlsObservableGameList.ObservableGame gs = oog[i];
                    if (gs.s_GSID > currentGameId) {
                        gos = gs;
                        break;
                    }
                }
            } else {
                gos = null;
            }
        }
        return gos;
    }

    /**
     * This falls back to "tellanor" only when the package lookup fails. Missing metadata or a missing
     * UMENG_CHANNEL key throws instead.
     */
    public static String getChannel(Context context) {
        String channel = "tellanor";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // toString lets a metadata value that the manifest parsed as a number come back as
            // text. The metadata is re-read on every call, including the repeated calls from
            // isSpecialChannel, isGalaChannel, reportDeviceInfo and login.
            channel = appInfo.metaData.get("UMENG_CHANNEL").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Picks one of three formats. Under 60 seconds it shows seconds only. Under an hour it shows
     * minutes and seconds, so 125 gives 2 minutes 5 seconds. From an hour up it shows hours and
     * minutes and drops the seconds, so 3725 gives 1 hour 2 minutes. Negative input takes the
     * seconds-only branch.
     */
    public static String formatDuration(Context context, int seconds) {
        String temp = null;
        if(seconds < 60) {
            temp = seconds + context.getString(R.string.second_lab);
        } else {
            int minutes = seconds / 60;
            int second = seconds % 60;
            if (minutes >= 60) {
                int hours = minutes / 60;
                minutes = minutes % 60;
                temp = hours + context.getString(R.string.hour_lab)
                        + minutes + context.getString(R.string.minute_lab);
            } else {
                temp = minutes + context.getString(R.string.minute_lab)
                        + second + context.getString(R.string.second_lab);
            }
        }
        return temp;
    }

    /**
     * Returns null for anything that is not a regular file, and for any read or digest failure.
     * Otherwise the file is streamed through MD5 in 1024-byte chunks.
     */
    public static String md5OfFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest positive. toString(16) writes no leading zeros, so a digest
        // that starts with zero bytes gives fewer than 32 hex characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * Encodes one char at a time and stops before the first char that would push the running byte
     * count past the limit. In UTF-8 with a limit of 4, "ab中" counts 1, 2 and then 5, so the
     * result is "ab". An unknown encoding name throws UnsupportedEncodingException.
     */
    public static String truncateToBytes(String input, int bytes, String defaultEncode) throws UnsupportedEncodingException {
        if (input == null) {
            return null;
        }

        StringBuilder buffer = new StringBuilder();
        int encodedBytes = 0;
        for(char c: input.toCharArray()) {
            encodedBytes += String.valueOf(c).getBytes(defaultEncode).length;
            if(encodedBytes > bytes) {
                break;
            }
            buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * The confirm button goes to ConversionClickListener with the activity, and the cancel button
     * only dismisses the dialog.
     */
    public static void showUnBuyGameDialog(Activity activity) {
        GameDialog dialog = new GameDialog(activity);
        dialog.showConfirm(activity.getString(R.string.un_buy_game),
                new ConversionClickListener(dialog, activity),
                activity.getString(R.string.dialog_top_up),
                new DismissClickListener(dialog),
                activity.getString(R.string.dialog_cancel));
        dialog.show();
    }

    /**
     * 加入排队与选择服务器
     * @param activity
     * @param gameId
     */
    public static void joinLineUpOrSelectServer(Activity activity, String gameId)
    {
        // On a mobile network the 3G warning comes first, and the rest of this method does not
        // run. FlagSetCallback is given the activity and gameId for when the user confirms.
        if((MainActivityN.isMobileNetwork) && (!use3gTipsSuppressed))
        {
            ClientHelper.show3gDialog(activity, new FlagSetCallback(activity, gameId));
            return;
        }
        else if ((UserSettings.get(activity).getSelectServerFlag() == 2) && (UserSettings.get(activity).getSelectServer() != -999) && (!UserSettings.get(activity).isIpChange()))
        {
            // While the queue service runs, the same game reopens the queue screen. A different
            // game asks whether to requeue, showing the current queued game's name. gameId must
            // parse as an int here.
            if (ClientHelper.isServiceRunning(activity, "cn.tellanor.client.service.LineUpTipsServer"))
            {
                if (LineUpActivity.gameId == Integer.parseInt(gameId))
                {
                    activity.startActivity(new Intent(activity, LineUpActivity.class));
                }
                else
                {
                    GameDialog dialog = new GameDialog(activity);
                    String str = String.format(activity.getString(R.string.change_game_dialog_content), LineUpActivity.gameName);
                    dialog.showTwoButtonDefault(activity.getString(R.string.change_game), str, new LineUpClickListener(dialog, activity, gameId), activity.getString(R.string.relineup_btn), new DismissClickListener(dialog), activity.getString(R.string.cancel));
                    dialog.show();
                }
                return;
            }
            // With no queue service running, the game's details are requested before queueing.
            showGameInfoDialog(activity, gameId);
            return;
        }
        // An IP change takes priority for the message. Otherwise flag 1 shows the
        // interrupted-selection text, and any other value shows the not-selected text. Either way
        // SelectServerActivity opens with select_server_after_back set.
        if(UserSettings.get(activity).isIpChange()) {
            MessageToast.makeText(activity, R.string.ip_change_reselect_server, Toast.LENGTH_LONG).show();
        } else{
        int tips = UserSettings.get(activity).getSelectServerFlag() == 1 ? R.string.select_server_break : R.string.not_select_server_tips;
        MessageToast.makeText(activity, tips, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(activity, SelectServerActivity.class);
        intent.putExtra("select_server_after_back", true);
        activity.startActivity(intent);
    }

    private static void showGameInfoDialog(final Activity activity, final String gameId) {
        // Bounds are set to each icon's minimum size, because a Drawable with zero bounds draws
        // nothing where the callback places it.
        Drawable moneryIcon = activity.getResources().getDrawable(R.drawable.tellanor_money_icon);
        moneryIcon.setBounds(0, 0, moneryIcon.getMinimumWidth(), moneryIcon.getMinimumHeight());
        Drawable goldIcon = activity.getResources().getDrawable(R.drawable.main_title_gold_icon);
        goldIcon.setBounds(0, 0, goldIcon.getMinimumWidth(), goldIcon.getMinimumHeight());
        hostDialog = new GameDialog(activity);
        // The icons and the host dialog are always created, but the request is only sent when
        // gameId is non-null.
        if (gameId != null)
        {
            // Asks for game_info on the GameList module for this game, using the synced login
            // token. GameDetailCallback receives both icons and the activity to build its display.
            AjaxParams params = new AjaxParams();
            params.put("m", "GameList");
            params.put("a", "game_info");
            params.put("deviceid", UserSettings.get(activity).getUuid());
            params.put("logintoken", UserSettings.get(activity).getLoginTokenAfterSync());
            params.put("gameid", gameId);
            HttpTask gameTask = new HttpTask(activity, ConStantUrl.get(activity).getUrl(), params, true,
                    new GameDetailCallback(moneryIcon, goldIcon, activity));
            gameTask.execute(new String[0]);
        }
    }

    public static boolean isNumeric(String str) {
        // "*" allows zero digits, so the empty string counts as numeric, and only ASCII 0–9 match.
        // A null argument throws from matcher. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isNumericLongerThan4(String verificationCode) {
        // Requires at least five digits: "1234" is false and "12345" is true.
        return isNumeric(verificationCode) && verificationCode.length() > 4;
    }

    /**
     * 11 位手机号校验
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return false;
        }
        // Because && binds tighter than ||, prefixes 13, 15, 18 and 17 pass on the second digit
        // alone, while 14 passes only as 147. So "14712345678" passes and "14612345678" fails.
        if (!(phone.charAt(0) == '1' && (phone.charAt(1) == '3'
                || phone.charAt(1) == '5' || phone.charAt(1) == '8' || phone.charAt(1) == '7'
                || phone.charAt(1) == '4' && phone.charAt(2) == '7'))) {
            return false;
        }
        // The digit loop runs after the prefix check, so letters after the first three characters
        // are caught here.
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // Allows letters, digits, underscore, dot and hyphen before the @. After it come one or
        // more dot-terminated labels, then a final alphanumeric group of at least two characters.
        return email.matches("^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$");
    }

    public static boolean containsChinese(String str) {
        // find succeeds if any single char falls in the CJK Unified Ideographs range
        // U+4E00–U+9FA5. A null argument throws.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 监测指定Service in AndroidManifest.xml
     *
     * @return true：运行，false：未运行，
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean serviceRunning = false;
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // At most 200 running services are examined. The match compares the full class name
        // exactly, so callers pass the fully qualified name.
        List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(200);

        Iterator<ActivityManager.RunningServiceInfo> i = l
                .iterator();
        while (i.hasNext()) {
            ActivityManager.RunningServiceInfo runningServiceInfo = i
                    .next();
            if (runningServiceInfo.service.getClassName()
                    .equals(serviceName)) {
                serviceRunning = true;
            }
        }
        return serviceRunning;

    }

    /**
     * 停止排队Service
     *
     * @param context
     */
    public static void stopLineUpTipsService(Context context) {
        if (ClientHelper.isServiceRunning(context, "cn.tellanor.client.service.LineUpTipsServer"))
        {
            // The service is stopped only when it is found running, so calling this with no queue
            // active does nothing.
            Intent serve = new Intent(context, LineUpTipsServer.class);
            context.stopService(serve);
        }
    }

    /**
     * 停止排队
     *
     * @param context
     */
    public static void stopLineUp(Context context)
    {
        // The queue service is stopped before the GLS connection is refreshed.
        ClientHelper.stopLineUpTipsService(context);
        GlsConnectionManager.getInstance().refreshConnection();
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressWarnings("unused")
        NetworkInfo activeNetInfo = mConnectivity.getActiveNetworkInfo();

        NetworkType netType = null;

        // getNetworkInfo returns null for a network type the device lacks. The resulting
        // NullPointerException is caught, and that state keeps its previous value.
        try {
            wifiState = mConnectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (StackOverflowError e) {

        } catch (Exception e) {

        }
        try {
            mobileState = mConnectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        } catch (Exception e) {

        }
        try {
            ethernetState = mConnectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                    .getState();
        } catch (Exception e) {

        }

        // The order of the checks sets priority: ethernet, then wifi, then mobile. With both wifi
        // and mobile connected the result is WIFI.
        if (ethernetState != null && NetworkInfo.State.CONNECTED == ethernetState) {
            netType = NetworkType.ETHERNET;
            return netType;
        } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
            netType = NetworkType.WIFI;
            return netType;
        } else if (ethernetState != null
                && wifiState != null
                && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState
                && NetworkInfo.State.CONNECTED != ethernetState) {
            netType = NetworkType.NONE;
        } else if (mobileState != null && NetworkInfo.State.CONNECTED == mobileState) {
            netType = NetworkType.MOBILE;
        } else {
            netType = NetworkType.NONE;
        }

        return netType;
    }

    /**
     * 获取网络状态，wifi,3g,或者无网
     *
     * @param context
     * @return
     */
    public static NetworkType getNetworkTypeOrNone(Context context) {
        // Passes ETHERNET, MOBILE and WIFI through unchanged and maps every other value to NONE.
        NetworkType type = getNetworkType(context);
        if (type == NetworkType.ETHERNET || type == NetworkType.MOBILE
                || type == NetworkType.WIFI) {
            return type;
        } else {
            return NetworkType.NONE;
        }
    }

    public static void startBackgroundTask(Context context) {
        // Each call starts a new thread running VideoAxisReader, and the thread is not kept
        // anywhere.
        new Thread(new VideoAxisReader(context)).start();
    }

    public static void show3gDialog(final Context context, final DoneCallback callback)
    {
        // A new dialog is built unless one is showing, so it belongs to this caller's context and
        // runs this caller's callback.
        if (use3gDialog == null || !use3gDialog.isShowing())
        {
            use3gDialog = new GameDialog(context);
            use3gDialog.showTwoButtonDefault(context.getString(R.string.use_3g_title), context.getString(R.string.use_3g_tips), new ConfirmClickListener(callback), context.getString(R.string.agree_use_3g_tips), new CancelClickListener(), context.getString(R.string.cancel));
        }
        // Showing is skipped while the suppress flag is set or the dialog is already up, so
        // repeated calls never stack warnings. callback may be null, as from showDefault3gDialog.
        if ((!use3gTipsSuppressed) && (!use3gDialog.isShowing()))
            use3gDialog.show();
    }

    /**
     * Uses the same branches and factors as scaleWidth but divides the screen height. The branches
     * are still keyed on screenWidth. For example, height 720 at width 1280, density 2 and p 10
     * gives 72 / 1.22 ≈ 59.0.
     */
    public static float scaleHeight(float p) {
        if (TellanorApplication.screenWidth > 1920) {
            if (TellanorApplication.density >= 2) {
                return TellanorApplication.screenHeight / p;
            } else {
                return TellanorApplication.screenHeight / p;
            }
        } else if (TellanorApplication.screenWidth < 1000
                && TellanorApplication.screenHeight < 665) {
            return (TellanorApplication.screenHeight / p) / (float) 1.2;
        } else {
            if (TellanorApplication.density == 2
                    && TellanorApplication.screenWidth <= 1280) {
                if (TellanorApplication.density >= 2) {
                    return (TellanorApplication.screenHeight / p) / 1.22f;
                } else {
                    return TellanorApplication.screenHeight / p;
                }

            } else if (TellanorApplication.density > 2)
                return (TellanorApplication.screenHeight / p) / (float) 1.2;
            return TellanorApplication.screenHeight / p;
        }
    }

    public static float getDensityScale(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The order of the checks decides overlaps. Density 3 always gives 1.5. A TV dpi gives
        // 1.0. A 1920×1080 screen gives 1.6 at density 1 and 1.5 otherwise, so density 2 at that
        // size still gives 1.5. Density 2 elsewhere gives 1.0. Anything else returns the raw
        // density, for example 1.5.
        if (dm.density == 3.0) {
            return 1.5f;
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_TV) {
            return 1.0f;
        } else if (dm.widthPixels == 1920 && dm.heightPixels == 1080) {
            if (dm.density == 1.0) {
                return (float) 1.6;
            } else {
                return 1.5f;
            }
        } else if (dm.density == 2.0) {
            return 1.0f;
        }
        return dm.density;
    }

    public static void showDefault3gDialog(Context context)
    {
        show3gDialog(context, null);
    }

    public static void loadOnlookerList(Context context, int serverId, boolean showDialog)
    {
        GlsConnectionManager connectionManager = GlsConnectionManager.getInstance();
        UserSettings userSettings = UserSettings.get(context);
        // -1 means use the saved server. Only a positive id is queried, and otherwise the
        // not-selected toast is shown.
        if(-1 == serverId)
            serverId = userSettings.getSelectServer();
        if (serverId > 0)
        {
            // A return of 0 means the query was accepted, and ObserveGameHandler is then
            // registered to receive the list. 100089 is reported as a network error, and any other
            // code as a failed list request.
            int code = connectionManager.queryObservableGameList(serverId, -1, -1);
            if (code == 0)
                connectionManager.setObserveListener(new ObserveGameHandler(showDialog, context, userSettings, connectionManager));
            else if (code == 100089)
                MessageToast.makeText(context, R.string.net_error, Toast.LENGTH_LONG).show();
            else
                MessageToast.makeText(context, R.string.request_onlooker_list_error, Toast.LENGTH_LONG).show();
        }
        else
        {
            MessageToast.makeText(context, R.string.not_select_server_tips, Toast.LENGTH_LONG).show();
        }
    }

    public static void loadOnlookerListDefault(Context context, boolean showDialog)
    {
        loadOnlookerList(context, -1, showDialog);
    }

    public static boolean isSpecialChannel(Context context) {
        String channel = getChannel(context);
        // Uses substring matches, so any channel name that contains one of these words counts,
        // whatever surrounds it.
        return channel.contains("xiaomi")
                || channel.contains("leshi")
                || channel.contains("huanlewo")
                || channel.contains("huaweizhongduan")
                || channel.contains("huaweiott");
     }

    public static boolean isGalaChannel(Context context) {
        return getChannel(context).contains("galabox") || getChannel(context).contains("galapad");
    }

    /**
     * 增加输入框限制长度
     *
     * @param editText
     * @param length
     */
    public static void limitInputLength(Context context, EditText editText, int length) {
        // Each call adds another ByteLengthWatcher, so calling it twice on one EditText stacks two
        // watchers.
        editText.setSingleLine(true);
        editText.addTextChangedListener(new
                                        ByteLengthWatcher(editText,
                                                length, context
                                        ));
    }

    /**
     * Concatenates PwdEncryptor.encrypt of every signature with no separator. Returns "" when the
     * package is unknown or has no signatures.
     */
    public static String getSignatureHash(Context context, String packageName)
    {
        StringBuffer hashes = new StringBuffer();
        Signature[] signatures = getPackageSignatures(context, packageName);
        if ((signatures != null) && (signatures.length != 0))
            for (int i = 0; i < signatures.length; i++)
                hashes.append(PwdEncryptor.encrypt(signatures[i].toByteArray()));
        else
            return "";
        return hashes.toString();
    }

    public static Signature[] getPackageSignatures(Context context, String packageName)
    {
        // Returns null for an empty or null name, for an unknown package, and for a null
        // PackageInfo.
        if (packageName == null || packageName.length() == 0) {
            DebugLog.log("getSignature, packageName is null");
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                DebugLog.log("info is null, packageName = " + packageName);
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("NameNotFoundException");
            return null;
        }
        return packageInfo.signatures;
    }

    public static String getUserAgent(Context context)
    {
        if (userAgent != null)
            return userAgent;
        try {
            // The first call constructs a WebView, so it should happen on the UI thread. Later
            // calls return the cached string.
            userAgent = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    public static void reportDeviceInfo(Context context, LoadListener listener) {
        UserSettings userSettings = UserSettings.get(context);
        // Initialises analytics with the uuid passed as both ids, plus the user agent, the
        // resolution as "width*height" (for example "1280*720"), the language, the version, the
        // package name and the channel.
        GoogleAnalytics.Init("1","UA-XXXXXXXX-X",userSettings.getUuid(),userSettings.getUuid(),getUserAgent(context),TellanorApplication.screenWidth+"*"+TellanorApplication.screenHeight, Locale.getDefault().getLanguage() , AppInfo2.getVersionName(context),
                context.getPackageName(),"" + AppInfo2.getVersionCode(context),getChannel(context));
        AjaxParams params = new AjaxParams();
        params.put("deviceid", userSettings.getUuid());
        params.put("a", "get_device_info");
        params.put("m", "User");
        params.put("pid", ClientHelper.getChannel(context));
        params.put("ver",
                "" + AppInfo2.getVersionCode(context));
        params.put("type", GameActivity.loadConfig(context));
        params.put("gls","1");
        params.put("country_id", userSettings.getCountryId());
        params.put("region_id", userSettings.getRegionId());
        params.put("city_id", userSettings.getCityId());
        params.put("area_id", userSettings.getAreaId());

        // paccount and nickname are sent only when neither URL field equals "". A null field is
        // not equal to "", so it also passes this test.
        if(!"".equals(WelcomeBaseActivity.currentUrl)&&!"".equals(WelcomeBaseActivity.lastUrl)) {
            params.put("paccount", WelcomeActivity.currentUrl);
            params.put("nickname", WelcomeActivity.lastUrl);
        }
        HttpTask task = new HttpTask(context, ConStantUrl.get(context).getUrl(),params,true, new DeviceInfoCallback(context, listener));
        task.execute(new String[0]);
    }

    public static void requestVipChargePoints(Context context, StringCallback callback) {
        AjaxParams params = new AjaxParams();
        // Requests the vip_chargepoints data on the money module for the logged-in device, and the
        // raw reply goes to the caller's StringCallback.
        params.put("a", "vip_chargepoints");
        params.put("m", "money");
        params.put("deviceid", UserSettings.get(context).getUuid());
        params.put("logintoken", UserSettings.get(context).getLoginTokenAfterSync());
        HttpTask task = new HttpTask(context, ConStantUrl.get(context).getUrl(), params, true, callback);
        task.execute(new String[0]);
    }

    /**
     * 使用系统浏览器打开链接
     */
    public static void openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The stock browser is named; a device without it opens the link in the browser it has.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            // Any failure, including a malformed or null url or no activity able to handle it, is
            // printed and otherwise ignored.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent.setComponent(null);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // Any exception, not only NameNotFoundException, counts as not installed.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 启动指定包名应用的入口 Activity
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(packageInfo.packageName);
            // Takes the first ACTION_MAIN activity the package declares. An empty result makes
            // next() throw NoSuchElementException, which the generic catch turns into false.
            ResolveInfo resolveInfo = context.getPackageManager().queryIntentActivities(resolveIntent, 0).iterator().next();
            if (resolveInfo == null) {
                return false;
            }
            String pkg = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setComponent(new ComponentName(pkg, className));
            context.startActivity(launchIntent);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hideSoftInput(Context context, IBinder windowToken) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns the input method manager's answer, but any exception returns true.
            return imm.hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(view, 0);
    }

    /**
     * 结束除登录界面外所有已记录的 Activity
     */
    public static void finishAllActivities() {
        // Every recorded activity is finished except the login screen. The map is then cleared
        // completely, so the login screen's entry is dropped as well.
        for (String key : TellanorApplication.activityMap.keySet()) {
            Activity activity = TellanorApplication.activityMap.get(key);
            if (!activity.isFinishing() && !key.equals(LoginActivity.class.getName())) {
                activity.finish();
            }
        }
        TellanorApplication.activityMap.clear();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void login(Context context, boolean deviceReady, LoadListener listener, boolean anotherAccount, String phone, String pwd, boolean autoLogin, boolean hasVerifyCode, String verifyCode) {

        Log.e("Login", "登录。。。。。。。");

        UserSettings userSettings = UserSettings.get(context);
        AjaxParams params = new AjaxParams();
        params.put("deviceid", userSettings.getUuid());
        params.put("m", "User");
        params.put("a", "login");
        params.put("pid", ClientHelper.getChannel(context));
        params.put("version", "" + AppInfo2.getVersionCode(context));
        params.put("type", GameActivity.loadConfig(context));
        // Three request shapes. Explicit credentials send username and encrypted password. A
        // manual login without a verify code uses the stored phone, falling back to email, plus
        // the synced token unless another account is being used. Auto-login sends only the base
        // fields.
        if (phone != null && pwd != null) {
            params.put("username", phone);
            params.put("password", PwdEncryptor.encrypt(pwd.getBytes()));
            if (hasVerifyCode&&verifyCode!=null) {
                params.put("verify_code",verifyCode);
            }
        } else if (!autoLogin && !hasVerifyCode) {
            String phoneOrEmail = userSettings.getPhone();
            if ("".equals(phoneOrEmail))
                phoneOrEmail = userSettings.getEmail();
            if ("".equals(phoneOrEmail)) {
                // With no stored phone or email the listener gets error 996, and no request is
                // sent.
                listener.onError(996, "error");
                return;
            }
            params.put("username", phoneOrEmail);
            if (!anotherAccount)
                params.put("logintoken", userSettings.getLoginTokenAfterSync());
        }
        // With a verify code the encrypted password moves from password to first_password. Phone,
        // pwd and a code together therefore send username, first_password and verify_code, with no
        // password field.
        if (hasVerifyCode) {
            if(verifyCode != null) {
                params.put("verify_code", verifyCode);
            }
            if (pwd != null) {
                params.put("first_password", PwdEncryptor.encrypt(pwd.getBytes()));
                params.remove("password");
            }
            if (phone != null) {
                params.put("username", phone);
            }
        }
        HttpTask task = new HttpTask(context, ConStantUrl.get(context).getUrl(),params,true, new LoginCallback(listener, context, userSettings));
        task.execute(new String[0]);
    }

    public static void reportSpeedTest(Context context, ServerEntity entry, Callback callback)
    {
        UserSettings userSettings = UserSettings.get(context);
        AjaxParams params = new AjaxParams();
        params.put("m", "Anony");
        params.put("a", "report");
        params.put("deviceid", userSettings.getUuid());
        params.put("type", "nettest");
        // Reports the speed-test host, port, ping, bandwidth and server id, together with the
        // user's province and ISP.
        params.put("stsip", entry.getConnectHoast());
        params.put("stsport", entry.getSpeed_test_port() + "");
        params.put("ping", entry.getDelay() + "");
        params.put("kbps", entry.getBandKbps() + "");
        params.put("region_id", entry.getId() + "");
        params.put("province_id", userSettings.getProvinceId());
        params.put("isp_id", userSettings.getIspId());
        // The measured bandwidth is saved locally before the request is sent, so it is kept even
        // if the report fails. callback may be null, as from reportSpeedTestDefault.
        userSettings.setBandWidth(entry.getBandKbps());
        HttpTask task = new HttpTask(context, ConStantUrl.get(context).getUrl(),params,false, new BandwidthCallback(callback));
        task.execute(new String[0]);
    }

    public static void reportSpeedTestDefault(Context context, ServerEntity entry)
    {
        reportSpeedTest(context, entry, null);
    }

    public static void unBindDevice(Activity activity, String deviceId)
    {
        UserSettings userSettings = UserSettings.get(activity);
        AjaxParams params = new AjaxParams();
        params.put("m", "Client");
        params.put("a", "device_unbind");
        params.put("logintoken", userSettings.getLoginTokenAfterSync());
        params.put("deviceid", userSettings.getUuid());
        params.put("unbinddeviceid", deviceId);
        HttpTask task = new HttpTask(activity, ConStantUrl.get(activity).getUrl(),params,true, new LogoutCallback(activity, userSettings));
        task.execute(new String[0]);
    }

    public static void unbindCurrentDevice(Activity activity)
    {
        // The + "" turns whatever getDeviceId returns into text, including "null" for a null
        // object.
        unBindDevice(activity, UserSettings.get(activity).getDeviceId() + "");
    }

    public static void changePassword(Context context, String oldPwd, String newPwd)
    {
        // Only the new password is checked for Chinese characters. When it contains any, a toast
        // is shown and no request is sent.
        if (ClientHelper.containsChinese(newPwd))
        {
            MessageToast.makeText(context, R.string.set_pwdparams_tips3, Toast.LENGTH_LONG).show();
        }
        else
        {
            UserSettings userSettings = UserSettings.get(context);
            AjaxParams params = new AjaxParams();
            params.put("a", "set_password");
            params.put("deviceid", userSettings.getUuid());
            // Sends the plain stored login token, not the synced one, and sends the user id as
            // username.
            params.put("logintoken", userSettings.getLoginToken());
            params.put("old_pass", PwdEncryptor.encrypt(oldPwd.getBytes()));
            params.put("password", PwdEncryptor.encrypt(newPwd.getBytes()));
            params.put("username", userSettings.getUserId());
            params.put("m", "User");
            HttpTask task = new HttpTask(context, ConStantUrl.get(context).getUrl(), params, true, new ChangePasswordCallback(context, userSettings));
            task.execute(new String[0]);
        }
    }

    /**
     * 弹出余额不足提示框
     */
    public static void showBalanceDialog(final Context context, final boolean isSigned)
    {
        final GameDialog dialog = new GameDialog(context);

        // isSigned chooses both the message and the action button: sign-in text when true,
        // recharge text when false. NavigateClickListener receives the same flag.
        dialog.showTwoButtonDefault(context.getString(R.string.balance_sheet),
                isSigned ? context.getString(R.string.un_buy_game)
                        : context.getString(R.string.un_buy_game_lose_gold),
                new NavigateClickListener(dialog, isSigned, context),
                isSigned ? context.getString(R.string.go_sign)
                        : context.getString(R.string.rechargeable_btn_text),
                new DismissClickListener(dialog),
                context.getString(R.string.dialog_cancel));
        dialog.show();
    }

    public static String getSimSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId needs the READ_PHONE_STATE permission. A null result is returned as "".
        String imsi = telephonyManager.getSubscriberId();
        return imsi == null? "" : imsi;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager tasks = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read. The app counts as foreground when that task's top activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = tasks.getRunningTasks(1);

        return runningTaskInfo != null ? runningTaskInfo.get(0).topActivity
                .getPackageName().equals(context.getPackageName())
                : false;
    }
    public static String getHardwareDecoderNames(Context context)
    {
        // MediaCodecList's static codec enumeration exists from Jelly Bean, so older systems get
        // "".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {

            StringBuilder sb = new StringBuilder();
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++)
            {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                // Every codec name is logged, including those the filter below rejects. For
                // example, "OMX.qcom.video.decoder.avc" is kept and "OMX.google.h264.decoder" is
                // dropped.
                DebugLog.d("GameActivity", codecInfo.getName());
                String name_codec = codecInfo.getName().toLowerCase();
                // Only hardware H.264 decoders count: OMX names that contain "avc" and "decoder"
                // and do not contain "google", in any case; they are joined by "|".
                if(!name_codec.contains("google") && name_codec.contains("omx") && name_codec.contains("avc") && name_codec.contains("decoder")) {
                    if(sb.length() > 0) {
                        sb.append("|");
                    }
                    sb.append(codecInfo.getName());
                }
            }

            return sb.toString();
        }
        else {
            return "";
        }
    }
}
