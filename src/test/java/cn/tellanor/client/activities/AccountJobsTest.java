/*
 * Robolectric tests that drive the app through a simulated device and a local API server. Each
 * test launches its own device before it runs and closes it afterwards, sends text commands that
 * name views by their resource ids (click, text, code, wait, back), then checks the top activity,
 * the stored UserSettings, toasts and dialog texts. The server also records verification codes and
 * reports, and it can be stopped to produce network failures. logOut, logIn and dialogText wrap
 * the command sequences that many tests repeat.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.wxapi.WXEntryActivity;
import cn.tellanor.qipo14.R;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.Device;

/** Jobs 4-10, 41, 42, 44: the account from registration to log-out, WeChat sign-in, reports, the mobile-data warning. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Account used by most tests; the second number in wrongOrUnknownAccountsAreRefused is never
     * registered.
     */
    private static final String PHONE = "13800000001";

    /**
     * An instance field, and JUnit makes a new test instance for each test, so each test gets its
     * own Device.
     */
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        // Paired with close in the @After method, so every test runs between its own launch and
        // close.
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    @Test
    public void registerMakesAnAccountAndSignsIn() throws Exception {
        device.register(PHONE, "secret1");
        // device.top() is the foreground activity; it also serves as the Context for reading
        // settings.
        assertEquals(MainActivityN.class, device.top().getClass());
        assertEquals(PHONE, UserSettings.getInstance(device.top()).getPhone());
        assertTrue(UserSettings.getInstance(device.top()).isSetPwd());
    }

    @Test
    public void logOutLeavesForTheLoginForm() throws Exception {
        device.register(PHONE, "secret1");
        logOut();
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // An empty token shows that signing out cleared the stored login.
        assertEquals("", UserSettings.getInstance(device.top()).getLoginToken());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        device.register(PHONE, "secret1");
        logOut();
        logIn(PHONE, "secret1");
        assertEquals(MainActivityN.class, device.top().getClass());
        assertEquals(PHONE, UserSettings.getInstance(device.top()).getPhone());
    }

    @Test
    public void wrongOrUnknownAccountsAreRefused() throws Exception {
        device.register(PHONE, "secret1");
        logOut();
        // An empty password is stopped by the form and gives only a toast; a wrong one reaches the
        // server and comes back as -107 in a dialog.
        logIn(PHONE, "");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        logIn(PHONE, "wrong");
        assertEquals("登录失败：密码错误（-107）", dialogText());
        // Dismisses the error dialog so the login form is on top again.
        device.command("click cancel_btn");
        // An unknown account is offered for registration; there the registered one is refused, then a bad code.
        logIn("13800000002", "secret2");
        // Accepting the offer opens the register form with the unknown number already filled in.
        device.command("click ok_btn");
        assertEquals(RegisterActivity.class, device.top().getClass());
        assertEquals("13800000002", ((TextView) device.find("account_etx")).getText().toString());
        // The register form reuses account_etx, first for the number and then for the code, so the
        // same id is typed into at each step.
        device.command("text account_etx " + PHONE);
        device.command("click bind_btn");
        assertEquals("该账号已被注册", dialogText());
        device.command("click cancel_btn");
        device.command("text account_etx 13800000002");
        device.command("click bind_btn");
        // Appending a 0 to the real code makes it wrong. The empty-password toast comes first;
        // only after the password is typed does the server answer -109.
        device.command("text account_etx " + device.server.lastVerifyCode("13800000002") + "0");
        device.command("click bind_btn");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        device.command("text pwd_etx secret2");
        device.command("click bind_btn");
        assertEquals("出错了：验证码错误（错误码：-109）", dialogText());
    }

    @Test
    public void recoverAForgottenPasswordByVerifyCode() throws Exception {
        device.register(PHONE, "secret1");
        logOut();
        device.command("click forget_pwd_img");
        device.command("text account_etx " + PHONE);
        device.command("click bind_btn");
        // The code command fills the field with the verification code the server holds for the
        // named account, while text types a literal.
        device.command("code account_etx " + PHONE);
        device.command("text pwd_etx secret2");
        device.command("click bind_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
        // Signed in, the password page's "forgotten" link sets one through the bound phone (type 3) and comes back.
        device.command("click secury_layout");
        device.command("click security_pwd_tv");
        device.command("click find_pwd_tv");
        device.command("click bind_phone_layout");
        assertEquals(PHONE, ((TextView) device.find("account_etx")).getText().toString());
        device.command("click bind_btn");
        device.command("code account_etx " + PHONE);
        device.command("text pwd_etx secret3");
        device.command("click bind_btn");
        // Setting the password returns to the password page rather than the main screen; three
        // backs then reach the screen where logOut starts.
        assertEquals(NewAccountSetPwdActivity.class, device.top().getClass());
        device.command("back");
        device.command("back");
        device.command("back");
        logOut();
        logIn(PHONE, "secret3");
        assertEquals(MainActivityN.class, device.top().getClass());
    }

    @Test
    public void bindAPhoneToTheVisitorAccount() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        // The visitor id is kept to show that the bind attaches the phone to this same account
        // instead of making a new one.
        String visitor = UserSettings.getInstance(device.top()).getUserId();
        // Started again without its first-run mark, the app offers to bind the device's visitor account.
        new File(AppInfo2.getFilesRoot(device.top()), "first_user_file_flag").delete();
        device.top().startActivity(new Intent(device.top(), WelcomeActivity.class));
        device.command("wait 1500");
        device.command("click bind_btn");
        device.command("text account_etx " + PHONE);
        device.command("click bind_btn");
        device.command("code account_etx " + PHONE);
        device.command("text pwd_etx secret1");
        device.command("click bind_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
        assertEquals(visitor, UserSettings.getInstance(device.top()).getUserId());
        assertEquals(PHONE, UserSettings.getInstance(device.top()).getPhone());
    }

    /** Job 7 from the security centre: the password given with the bind becomes the visitor account's. */
    @Test
    public void bindInTheSecurityCentreKeepsThePasswordGiven() throws Exception {
        // Binds, backs out, unbinds the device (which signs out) and logs in by phone with
        // secret1, so reaching the main screen depends on the bind having stored that password.
        device.commands("wait 1500", "click welcome_visitor_btn", "click secury_layout", "click security_phone_tv",
                "text account_etx " + PHONE, "text pwd_etx secret1", "click bind_btn", "code account_etx " + PHONE,
                "click bind_btn", "back", "click device_layout", "click unbind_device_btn", "text account_etx " + PHONE,
                "text pwd_etx secret1", "click login_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
        assertEquals(PHONE, UserSettings.getInstance(device.top()).getPhone());
    }

    @Test
    public void changeTheBoundEmailWithPasswordAndCode() throws Exception {
        device.register(PHONE, "secret1");
        device.command("click secury_layout");
        device.command("click security_mail_tv");
        // A wrong password first, to check that the server's -107 is shown before any code is
        // sent; ok_btn then closes the dialog, and only the password is typed again.
        device.command("text account_etx player@example.com");
        device.command("text pwd_etx wrong");
        device.command("click bind_btn");
        assertEquals("出错了：密码错误（错误码：-107）", dialogText());
        device.command("click ok_btn");
        device.command("text pwd_etx secret1");
        device.command("click bind_btn");
        device.command("code account_etx player@example.com");
        // The code step asks for the password again on its own form.
        device.command("text pwd_etx secret1");
        device.command("click bind_btn");
        assertEquals(SecurityCenterActivity.class, device.top().getClass());
        // The mail row shows the new address, which proves the bind was stored.
        assertEquals("已绑定邮箱：player@example.com", ((TextView) device.find("security_mail_tv")).getText().toString());
    }

    /** Job 8's form, recreated by the system (as after a process restore), still shows what it changes. */
    @Test
    public void changeBindFormOutlivesItsScreenBeingRecreated() throws Exception {
        // type 1 with change_bind_info opens the register form in change-bind mode for this
        // account; these extras are what the recreated form must show.
        Intent change = new Intent(device.top(), RegisterActivity.class).putExtra("type", 1).putExtra("paccount", PHONE)
                .putExtra("change_bind_info", true);
        // setup runs create, start and resume; recreate then destroys the activity and builds it
        // again, as the system would.
        ActivityController<RegisterActivity> form = Robolectric.buildActivity(RegisterActivity.class, change).setup();
        form.recreate();
        // Checks only that the tips contain the account, not their exact wording.
        assertTrue(((TextView) form.get().findViewById(R.id.tips_tv)).getText().toString().contains(PHONE));
    }

    @Test
    public void changePasswordWithTheOldOne() throws Exception {
        device.register(PHONE, "secret1");
        device.command("click secury_layout");
        device.command("click security_pwd_tv");
        // With both fields empty, the local check answers with a toast before any request is made.
        device.command("click setpwd_btn");
        assertEquals("请完整填写原密码和新密码", ShadowToast.getTextOfLatestToast());
        device.command("text pwd1_etx wrong");
        device.command("text pwd2_etx secret2");
        device.command("click setpwd_btn");
        // Once the local check passes, the server checks the old password and answers -107.
        assertEquals("出错了：原密码错误（错误码：-107）", dialogText());
        device.command("click ok_btn");
        // Only the old password is typed again; the new one from before the error is still in
        // pwd2_etx.
        device.command("text pwd1_etx secret1");
        device.command("click setpwd_btn");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SecurityCenterActivity.class, device.top().getClass());
        // Back to the user centre, where logOut finds device_layout.
        device.command("back");
        logOut();
        logIn(PHONE, "secret2");
        assertEquals(MainActivityN.class, device.top().getClass());
    }

    @Test
    public void weChatSignInFetchesTheProfile() throws Exception {
        // Builds an authorization response and writes it into intent extras, which WXEntryActivity
        // reads as an incoming response with this grant code.
        SendAuth.Resp resp = new SendAuth.Resp(new Bundle());
        resp.code = "wx-grant";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        DebugLog.enabled = true; // the profile is only logged
        try {
            device.top().startActivity(new Intent(device.top(), WXEntryActivity.class).putExtras(extras));
            device.settle();
            String logged = "";
            // Joins all messages under the app's tag so one search covers them; the joined text is
            // also the failure message.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tellanor")) {
                logged += item.msg;
            }
            assertTrue(logged, logged.contains("\"nickname\":\"微信用户\""));
            // the same grant again is refused by WeChat, and the refusal is shown
            device.top().startActivity(new Intent(device.top(), WXEntryActivity.class).putExtras(extras));
            device.settle();
            // Reusing the extras sends the same grant code again, and the refusal comes back as
            // error 40163.
            assertEquals("出错了：code been used（错误码：40163）", dialogText());
        } finally {
            // Restores the logging flag even if an assertion fails.
            DebugLog.enabled = false;
        }
    }

    @Test
    public void reportsReachTheServer() throws Exception {
        // Three AVC decoders are registered; the expected avcdec holds the qcom and MTK names
        // joined by | and leaves out the google one.
        for (String codec : new String[] { "OMX.qcom.video.decoder.avc", "OMX.google.h264.decoder", "OMX.MTK.VIDEO.DECODER.AVC" }) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(codec).setCapabilities(
                    CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1280, 720))
                            .setColorFormats(new int[] { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible }).build())
                    .build());
        }
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        // The first server and game with free play produce the speed-test and game reports, after
        // the hardware report sent at start.
        device.command("click select_server_layout");
        device.command("click select_server_gridview 0");
        device.command("click game_gallery 0");
        device.command("click free_btn");
        device.command("click ok_btn");
        List<String> types = new ArrayList<String>();
        for (Map<String, String> report : device.server.reports()) {
            types.add(report.get("type"));
        }
        // List equality compares element by element, so the order of the reports is checked as
        // well.
        assertEquals(Arrays.asList("hwinfo", "nettest", "game"), types);
        assertEquals("OMX.qcom.video.decoder.avc|OMX.MTK.VIDEO.DECODER.AVC", device.server.reports().get(0).get("avcdec"));
        // The device info answered at start: the address the server saw.
        assertEquals("127.0.0.1", UserSettings.getInstance(device.top()).getIpAddress());
    }

    @Test
    public void mobileDataIsWarnedAboutBeforePlaying() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        device.command("click select_server_layout");
        device.command("click select_server_gridview 0");
        // Mobile data is switched on before the game is chosen. The warning comes up on that click
        // and again on free play after a cancel, so it is asked each time until accepted.
        device.network(ConnectivityManager.TYPE_MOBILE);
        device.command("click game_gallery 0");
        assertEquals("移动网络提示", ((TextView) device.find("title_tv")).getText().toString());
        device.command("click cancel_btn");
        device.command("click free_btn");
        assertEquals("移动网络提示", ((TextView) device.find("title_tv")).getText().toString());
        device.command("click ok_btn");
        // After the warning is accepted, the free-play dialog follows.
        assertEquals("免费试玩", ((TextView) device.find("title_tv")).getText().toString());
    }

    @Test
    public void serverFailuresAreShownWithTheirCodes() throws Exception {
        device.command("wait 1500");
        // The port is kept so the new server answers at the address the app already uses.
        int port = device.server.port();
        device.server.stop();
        device.command("click welcome_visitor_btn");
        assertEquals("获取用户信息失败，请检查网络后重试", dialogText()); // 999: the sign-in got no answer
        device.server = ApiServer.start(port);
        device.command("click ok_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
        device.command("click device_layout");
        device.server.stop();
        device.command("click unbind_device_btn");
        // 998 is shown when the server cannot be reached during the unbind.
        assertEquals("出错了：网络错误，请检查网络连接（错误码：998）", dialogText());
        device.command("click ok_btn");
        // A captive portal answers with a web page.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] page = "<html>Wi-Fi login</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        portal.start();
        // With http.proxyPort set, the app's HTTP requests go to the portal, whose HTML body
        // cannot be parsed, which gives 997.
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
        device.command("click unbind_device_btn");
        portal.stop(0);
        assertEquals("出错了：服务器数据解析失败（错误码：997）", dialogText());
        // The failed unbind leaves the device list open instead of signing out.
        assertEquals(DeviceListActivity.class, device.top().getClass());
    }

    /** Unbinds this device in the user centre, which signs the account out. */
    private void logOut() throws Exception {
        // Expects the user centre on top, where device_layout is.
        device.command("click device_layout");
        device.command("click unbind_device_btn");
    }

    private void logIn(String user, String password) throws Exception {
        // Expects the login form on top; with an empty password the command ends right after the
        // field name.
        device.command("text account_etx " + user);
        device.command("text pwd_etx " + password);
        device.command("click login_btn");
    }

    private String dialogText() {
        // Reads the message of the dialog that is showing; tests call it just after the action
        // that opens one.
        return ((TextView) device.find("dialog_message")).getText().toString();
    }

    /** Job 4: the login token goes out to the other clients of the family (holding its permission) and to no one else. */
    @Test
    public void loginTokenIsBroadcastOnlyToTheClientFamily() throws Exception {
        // final so the anonymous receiver can add to it.
        final List<String> heard = new ArrayList<String>();
        device.top().getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("logintoken"));
            }
        }, new IntentFilter("exit_client.cn.tellanor.client"));
        device.register(PHONE, "secret1");
        device.settle();
        // Before the permission is granted, the registration's broadcast must not arrive, so the
        // list stays empty.
        assertEquals(new ArrayList<String>(), heard);
        // Granting the permission lets the next login's broadcast through, and the list must then
        // hold exactly that login's token.
        shadowOf(device.top().getApplication()).grantPermissions("cn.tellanor.client.permission.EXIT_CLIENT");
        logOut();
        logIn(PHONE, "secret1");
        assertEquals(Arrays.asList(UserSettings.getInstance(device.top()).getLoginToken()), heard);
    }
}
