package cn.tellanor.client.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.commplatform.Commplatform;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.tellanor.client.activities.DeviceListActivity;
import cn.tellanor.client.activities.IntroduceActivity;
import cn.tellanor.client.activities.InviteActivity;
import cn.tellanor.client.activities.LoginActivity;
import cn.tellanor.client.activities.MainActivityN;
import cn.tellanor.client.activities.MoreGameActivity;
import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.activities.RegisterActivity;
import cn.tellanor.client.activities.SecurityCenterActivity;
import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.activities.TvHelperActivity;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;
import standin.Device;

/**
 * Jobs 27-28 and 30-39: the home's user centre, settings, recharge and help pages, from a visitor or a registered
 * user, with the stand-in server checking and debiting.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        device.launch();
        // Every test starts past the splash, at the first-run chooser.
        device.command("wait 1500");
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    /** Signs in as a visitor and closes the game list the home opens with. */
    private void visitor() throws Exception {
        device.command("click welcome_visitor_btn");
        device.command("back");
    }

    /** Registers phone as a new user does from the first-run chooser and closes the game list the home opens with. */
    private void register(String phone) throws Exception {
        device.register(phone, "secret123");
        device.command("back");
    }

    private String string(int id, Object... args) {
        return device.top().getString(id, args);
    }

    private UserSettings user() {
        return UserSettings.getInstance(device.top());
    }

    /** Job 27: VIP bought with gold from the user centre; the server debits and the VIP time shows. */
    @Test
    public void buyVipWithGold() throws Exception {
        register("13800000027");
        // The new account starts with 100 gold. The VIP costs the 30 that leaves the 70 checked
        // below.
        device.server.setBalance("13800000027", 100, 0);
        device.command("click vip_privilege_layout");
        // The first click only takes the focus; the second buys.
        device.command("click buy_vip_btn");
        device.command("click buy_vip_btn");
        assertEquals(70, user().getGold());
        // The VIP time is kept in seconds, so the current time in milliseconds is divided by 1000
        // to compare.
        assertTrue(user().getVipValidTime() > System.currentTimeMillis() / 1000);
        assertEquals(string(R.string.finish), device.text("recharge_btn"));
        device.command("click recharge_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
        // Formatted with an empty argument, deadtimea_tips gives its fixed start; the time follows
        // it.
        assertTrue(device.text("vip_privilege_tv").startsWith(string(R.string.deadtimea_tips, "")));
    }

    /**
     * Jobs 27 and 28 with their rules: without gold the server refuses VIP and the result offers a recharge of gold,
     * which the pay SDK answers unpaid unless the test has it pay.
     */
    @Test
    public void vipRefusedForWantOfGoldLeadsToARechargeThePaySdkAnswersUnpaid() throws Exception {
        visitor();
        device.command("click vip_privilege_layout");
        device.command("click buy_vip_btn");
        device.command("click buy_vip_btn");
        assertTrue(device.text("dialog_message").contains("金币不足"));
        device.command("click ok_btn");
        // A refused VIP leaves the VIP time at 0.
        assertEquals(0, user().getVipValidTime());
        assertEquals(string(R.string.rechargeable_btn_text), device.text("recharge_btn"));
        device.command("click recharge_btn");
        assertEquals(RechargeableActivity.class, device.top().getClass());
        device.command("click rechargeab_btn");
        // The wait lets the pay SDK's answer arrive before the toast is read.
        device.command("wait 100");
        assertEquals(string(R.string.purchase_canceled), ShadowToast.getTextOfLatestToast());
        Commplatform.setNextPayResult(0);
        device.command("click rechargeab_btn");
        device.command("wait 100");
        assertEquals(string(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    /** Job 28 on a channel whose orders come from the server: its pay page is left before the pay SDK is ready. */
    @Test
    public void payPageLeftBeforeThePaySdkIsReady() throws Exception {
        // The channel is set before the recharge page opens, so the page takes its orders from the
        // server.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "coocaa");
        visitor();
        device.top().startActivity(new Intent(device.top(), RechargeableActivity.class));
        device.settle();
        FragmentActivity recharge = (FragmentActivity) device.top();
        recharge.findViewById(R.id.rechargeab_btn).performClick();
        // the order comes back and the pay page opens, the SDK's answer still on its way
        for (int i = 0; i < 500 && !(recharge.getSupportFragmentManager().findFragmentById(R.id.rechargeable_layout)
                instanceof PaymentFragment); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(recharge.getSupportFragmentManager().findFragmentById(R.id.rechargeable_layout) instanceof PaymentFragment);
        // Back on the pay page returns to the gold recharge page.
        recharge.onBackPressed();
        device.command("wait 100");
        assertTrue(recharge.getSupportFragmentManager().findFragmentById(R.id.rechargeable_layout) instanceof GoldRechargeFragment);
    }

    /** Job 30 and its rule: a card number of the wrong length is refused; a good card is submitted and left unpaid. */
    @Test
    public void rechargeWithAPhoneCard() throws Exception {
        visitor();
        device.command("click main_n_recharge_btn");
        device.command("click rechargecard_btn");
        device.command("click next_btn");
        // A 4-digit card number is refused. The 17-digit number below, with this 18-digit
        // password, is accepted.
        device.command("text cardnum_etx 1234");
        device.command("text cardpwd_etx 123456789012345678");
        device.command("click submit_btn");
        assertEquals(string(R.string.cmcc_card_tips), ShadowToast.getTextOfLatestToast());
        // A refused card makes no order.
        assertNull(device.find("order_id_tv"));
        device.command("text cardnum_etx 12345678901234567");
        device.command("click submit_btn");
        assertEquals(string(R.string.recargecard_success), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.orderlab, "H1"), device.text("order_id_tv"));
        // The card is submitted but unpaid, so it adds no gold.
        assertEquals(0, user().getGold());
    }

    /** Job 31: a redeem code adds its gold and coins to the account. */
    @Test
    public void redeemACode() throws Exception {
        visitor();
        // The code is worth 50 gold and 20 coins, the amounts checked after.
        device.server.addRedeemCode("TV2015", 50, 20);
        device.command("click main_n_recharge_btn");
        device.command("click user_recharge_code_btn");
        device.command("text conversion_code_etx TV2015");
        device.command("click conversion_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
        assertEquals(50, user().getGold());
        assertEquals(20, user().getGiftCoin());
    }

    /** Job 32 and its rule: an empty page says so; the card page lists a submitted card. */
    @Test
    public void payHistoryPages() throws Exception {
        visitor();
        device.command("click main_n_recharge_btn");
        device.command("click rechargecard_btn");
        device.command("click next_btn");
        device.command("text cardnum_etx 12345678901234567");
        device.command("text cardpwd_etx 123456789012345678");
        device.command("click submit_btn");
        device.command("click back_btn");
        device.command("click sear_list_btn");
        // An empty history still reads page 1/1, with 0 entries.
        assertEquals(string(R.string.no_pay_history), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.page_flag_lab, 0, "1/1"), device.text("page_flag_tv"));
        device.command("click card_history_btn");
        // The card page is read from the shown page, not by id, because all three pages keep the
        // same ids.
        View page = shownPage();
        assertEquals(string(R.string.page_flag_lab, 1, "1/1"), ((TextView) page.findViewById(R.id.page_flag_tv)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.history_listview)).getAdapter().getCount());
    }

    /** The pay history page shown (the three stay added, two of them hidden). */
    private View shownPage() {
        ViewGroup pages = (ViewGroup) device.find("history_layout");
        // Precondition: one child is visible. The loop has no other end.
        for (int i = 0;; i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pages.getChildAt(i);
            }
        }
    }

    /** Job 33: the shop QR on the recharge page opens the shop in the browser. */
    @Test
    public void shopLinkOpensTheBrowser() throws Exception {
        visitor();
        device.command("click main_n_recharge_btn");
        device.find("taobao_qrcode_img").performClick();
        Intent browser = shadowOf(device.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example", browser.getDataString());
    }

    /** Job 34: the profile with level, experience and VIP state, and a nickname the server takes. */
    @Test
    public void userCentreShowsTheProfileAndChangesTheNickname() throws Exception {
        visitor();
        // A visitor's nickname and id line come from the user id 10001.
        assertEquals("玩家10001", device.text("user_name"));
        assertTrue(device.text("user_id_tv").endsWith("10001"));
        assertEquals("1", device.text("tv_user_level"));
        // A new visitor is level 1 with 0 of 100 experience.
        assertEquals("0/100", device.text("exp_tv"));
        assertEquals(string(R.string.not_buy_vip), device.text("vip_privilege_tv"));
        device.command("click user_name_layout");
        device.command("text nick_edittext 小明");
        device.command("click ok_btn");
        assertEquals(string(R.string.change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("小明", device.text("user_name"));
        assertEquals("小明", user().getNickname());
    }

    /** Job 34's rule: a nickname the server refuses leaves the old one. */
    @Test
    public void nicknameRefusedByTheServer() throws Exception {
        visitor();
        device.command("click user_name_layout");
        device.command("text nick_edittext a@b!");
        device.command("click ok_btn");
        // The dialog carries the server's code for the refused name.
        assertTrue(device.text("dialog_message").contains("-113"));
        assertEquals("玩家10001", device.text("user_name"));
        assertEquals("玩家10001", user().getNickname());
    }

    /** Job 35: the security centre, the device list, and unbinding this device, which signs it out. */
    @Test
    public void securityCentreDeviceListAndUnbind() throws Exception {
        visitor();
        // The home is kept so the test can check that unbinding finishes it too, not only the
        // device list.
        Activity home = device.top();
        device.command("click secury_layout");
        assertEquals(SecurityCenterActivity.class, device.top().getClass());
        assertEquals(string(R.string.unbind_phone), device.text("security_phone_tv"));
        device.command("back");
        device.command("click device_layout");
        assertEquals(DeviceListActivity.class, device.top().getClass());
        // The only device bound shows as id 1.
        assertEquals(string(R.string.device_id_lab, "1"), device.text("device_id_tv"));
        device.command("click unbind_device_btn");
        assertEquals(string(R.string.exit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, device.top().getClass());
        assertTrue(home.isFinishing());
        // Signing out leaves an empty token, not null.
        assertEquals("", user().getLoginToken());
    }

    /** Job 36: the settings page opens the server choice, the version check, the decoder choice and the TV helper. */
    @Test
    public void settings() throws Exception {
        visitor();
        device.command("click select_server_layout");
        assertEquals(SelectServerActivity.class, device.top().getClass());
        device.command("back");
        device.command("click version_layout");
        device.command("click check_update_btn");
        assertEquals(string(R.string.latest_version_tips), device.text("update_state_tv"));
        device.command("back");
        device.command("click decode_layout");
        device.command("click decode_soft_rb");
        // The soft decoder is stored as perf_key_use_ffmpeg in set_xml_20150730. Renaming either
        // the key or the file breaks this check.
        assertTrue(device.top().getSharedPreferences("set_xml_20150730", 0).getBoolean("perf_key_use_ffmpeg", false));
        device.command("back");
        device.command("click tv_assistant_layout");
        assertEquals(TvHelperActivity.class, device.top().getClass());
    }

    /** Job 37: the help centre's tiles show their texts, the introduction its screen. */
    @Test
    public void helpCentre() throws Exception {
        visitor();
        device.command("click main_n_help_btn");
        device.command("click statement_layout");
        assertEquals("免责声明", device.text("title_tv"));
        device.command("click ok_btn");
        // OK closes the dialog, so its message view is gone.
        assertNull(device.find("dialog_message"));
        device.command("click introduce_layout");
        assertEquals(IntroduceActivity.class, device.top().getClass());
    }

    /**
     * Job 38: the full client's page downloads it from the server and opens the installer. Its entries (game
     * detail's more button and menu key) show only in the single-game package build, so the page is started here.
     */
    @Test
    public void moreGamesDownloadsTheFullClient() throws Exception {
        visitor();
        Activity more = Robolectric.setupActivity(MoreGameActivity.class);
        more.findViewById(R.id.more_game_down_btn).performClick();
        // The download has to finish before the install intent is read.
        device.settle();
        Intent install = shadowOf(more).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file shows the download was written before the installer was opened.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /** Job 39: the unfinished invite page, which nothing opens: its register link opens registration. */
    @Test
    public void inviteCodePage() throws Exception {
        visitor();
        Activity invite = Robolectric.setupActivity(InviteActivity.class);
        ((TextView) invite.findViewById(R.id.invite_etx)).setText("ABC123");
        invite.findViewById(R.id.ok_btn).performClick();
        // The code is taken without closing the page.
        assertFalse(invite.isFinishing());
        invite.findViewById(R.id.login_tv).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        invite.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 33 on a TV whose browser is not the stock one: the shop opens in the browser it has. */
    @Test
    public void shopLinkOpensTheBrowserTheTvHas() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        // The browser is registered before the recharge page opens, so the link resolves to it.
        shadowOf(device.top().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(device.top().getPackageManager()).addIntentFilterForActivity(browser, links);
        visitor();
        device.command("click main_n_recharge_btn");
        // With activity checking on, starting an intent that no known activity takes throws. The
        // link must therefore resolve to the browser added above.
        shadowOf(device.top().getApplication()).checkActivities(true);
        device.find("taobao_qrcode_img").performClick();
        Intent started = shadowOf(device.top()).getNextStartedActivity();
        // A missing start compares as null, so the test fails on the URL rather than with a
        // NullPointerException.
        assertEquals("http://shop.example", started == null ? null : started.getDataString());
    }
}
