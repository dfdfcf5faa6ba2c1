/*
 * Robolectric tests that drive the client app through Device text commands ("click", "key",
 * "wait", "text") and then check the top activity, view texts, toasts and the game-server messages
 * recorded in the static GsConnect.received list. Helpers build common paths: a visitor reaching
 * the server picker, choosing a region and starting the trial, a second GlsConnect that fills
 * region 1 so the app must queue, and paging the home list to a category. Queue and arcade tests
 * change static GlsConnect state (capacity, coins) before the app acts, so call order matters.
 * Each test launches a fresh device first and closes it afterwards.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tellanor.client.adapters.ViewPagerAdapter;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GlsNotify;
import com.tellanor.clientcore.GsConnect;
import com.tellanor.clientcore.media.VideoDecode;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/**
 * Jobs 15-17, 25 and 43: choosing a server region, starting and playing a game on the game server, queueing, arcade
 * coins, the phone gamepad and the gamepad check, with the rules they rest on (start failures, queue cancel, coins).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSessionJobsTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own Device.
     */
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        // received is static and outlives a test; without clearing it, a contains() check could
        // pass on a message sent by an earlier test.
        GsConnect.received.clear();
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    /** A visitor opens the first game; without a server the free trial sends him to choose one. */
    private void visitorOpensTrialWithoutServer() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        device.command("click game_gallery 0");
        // No region is chosen yet, so the free trial opens SelectServerActivity instead of asking
        // to start.
        device.command("click free_btn");
    }

    /** Chooses the first region, back on the detail screen starts the free trial. */
    private void chooseServerAndStartTrial() throws Exception {
        device.command("click select_server_gridview 0");
        // After a region is picked the app returns to the detail screen; the wait lets that finish
        // before free_btn is clicked.
        device.command("wait 500");
        device.command("click free_btn");
        // Confirms the trial dialog, which starts the game or, if the region is full, the queue.
        device.command("click ok_btn");
    }

    /** Another player takes the only game server of region 1, so the next one waits in its queue. */
    private GlsConnect occupyTheRegion() {
        // The notify callback ignores every message; this connection only holds a place on the
        // game server.
        GlsConnect other = new GlsConnect(new GlsNotify() {
            @Override
            public void OnPostMessage(GlsNotify.MSG_DATA_TYPE type, Object param) {
            }
        });
        other.Connect(20001, "p2", 1, 0, "token");
        // Capacity is set after this player connects and before it joins, so its join takes region
        // 1's only slot and the app's later join waits behind it.
        GlsConnect.setCapacity(1, 1);
        other.JoinQueue(1, "", 105, "", 1, "", "", 1, -1);
        // Returned so a test can end this player's game with TellResult or queue it again.
        return other;
    }

    /** Pages the home game list (as left/right on the remote) to a category and clicks its first game. */
    private void clickFirstGameOf(String category) throws Exception {
        View strip = device.find("game_gallery");
        // The gallery found sits inside one page of the pager, so the walk goes up through its
        // parents until it reaches the ViewPager.
        while (!(strip instanceof ViewPager)) {
            strip = (View) strip.getParent();
        }
        ViewPager pager = (ViewPager) strip;
        List<View> pages = ((ViewPagerAdapter) pager.getAdapter()).getmViews();
        for (int i = 0; i < pages.size(); i++) {
            // Pages are matched by the category label shown on each page, not by index.
            if (((TextView) pages.get(i).findViewById(R.id.game_cats_tv)).getText().equals(category)) {
                pager.setCurrentItem(i);
                // Settling lays the new page out; before that the gallery has no children and
                // getChildAt(0) would return null.
                device.settle();
                AdapterView<?> games = (AdapterView<?>) pages.get(i).findViewById(R.id.game_gallery);
                games.performItemClick(games.getChildAt(0), 0, 0);
                device.settle();
            }
        }
    }

    @Test
    public void selectServerSpeedTestsTheRegionAndChoosesIt() throws Exception {
        visitorOpensTrialWithoutServer();
        assertEquals(SelectServerActivity.class, device.top().getClass());
        assertEquals("请先选择服务器", ShadowToast.getTextOfLatestToast());
        device.command("click select_server_gridview 0");
        device.command("wait 500");
        assertEquals(GameDetailActivity.class, device.top().getClass());
        UserSettings settings = UserSettings.getInstance(device.top());
        assertEquals(1, settings.getSelectServer());
        assertEquals(2, settings.getSelectServerFlag());

        // The region was measured for real, and stays measured when the API lists the regions again.
        device.commands("back", "click select_server_layout");
        ServerEntity region = (ServerEntity) ((AdapterView<?>) device.find("select_server_gridview")).getItemAtPosition(0);
        assertTrue(region.getDelay() > 0);
        assertTrue(region.getBandwidth() > 1);
    }

    @Test
    public void boughtGameStartsTakesKeysAndTouchAndIsLeftFromItsMenu() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        device.server.addRedeemCode("GIFT", 0, 10);
        // The 10 redeemed coins buy one day; the first start_game_btn goes to the picker because
        // no region is chosen, and the second, after returning, starts the game.
        for (String line : new String[] { "click main_n_recharge_btn", "click user_recharge_code_btn",
                "text conversion_code_etx GIFT", "click conversion_btn", "click game_gallery 0", "click buy_btn",
                "key DPAD_CENTER", "click use_coin_buy_btn", "click start_game_btn", "click select_server_gridview 0",
                "wait 500", "click start_game_btn" }) {
            device.command(line);
        }
        assertEquals(GameActivity.class, device.top().getClass());
        assertEquals("加载完成，按任意键进入游戏", ((TextView) device.find("any_key_enter")).getText().toString());
        // The first key only dismisses the load prompt and is not checked; key A then reaches the
        // server as "key 29 DOWN", Android's keycode for A.
        device.command("key DPAD_CENTER");
        device.command("key A");
        long now = SystemClock.uptimeMillis();
        // Touch points are scaled by 4/3 on both axes before being sent: 480→640 and 270→360.
        device.top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 480, 270, 0));
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("key 29 DOWN"));
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("click 640 360 MOUSE_LEFT DOWN"));
        device.command("key MENU");
        assertNotNull(device.find("dialog_listview"));
        // Entry 5 of the in-game menu leaves the game and returns to the detail screen.
        device.command("click dialog_listview 5");
        assertEquals(GameDetailActivity.class, device.top().getClass());
    }

    @Test
    public void startFailuresOfTheGameServerAreShown() throws Exception {
        visitorOpensTrialWithoutServer();
        SharedPreferences overrides = device.top().getSharedPreferences("set_xml_20150730", 0);
        // A stale ticket here makes the game-server login fail with the invalid-login message
        // asserted below.
        overrides.edit().putString("perf_key_op_token", "stale").commit(); // the client's own override of the ticket
        chooseServerAndStartTrial();
        assertEquals("登录游戏主机失败：登录无效，请重新登录", ((TextView) device.find("dialog_message")).getText().toString());
        device.command("click cancel_btn");
        // Cancel then back returns to the detail screen so the trial can be started again with the
        // second override.
        device.command("back");
        // With the token still stale, pointing the game-server address at a host the test has no
        // server for yields the connection-failure text.
        overrides.edit().putString("perf_key_gs_ip", "gs.example").commit();
        device.command("click free_btn");
        device.command("click ok_btn");
        assertEquals("登录游戏主机失败：连接游戏服务器失败Code: <100088>",
                ((TextView) device.find("dialog_message")).getText().toString());
    }

    @Test
    public void queuedPlayerWatchesTheQueueAndPlaysWhenHisTurnComes() throws Exception {
        GlsConnect other = occupyTheRegion();
        visitorOpensTrialWithoutServer();
        chooseServerAndStartTrial();
        assertEquals(LineUpActivity.class, device.top().getClass());
        // The count includes the other player already holding the slot.
        assertEquals("华北一区（排队人数：1）", ((TextView) device.find("reggion_name_tv")).getText().toString());
        assertEquals("您当前排在第1位，有0位VIP用户优先", ((TextView) device.find("lineup_status_tips_tv")).getText().toString());
        // This leaves the queue screen but keeps the place in the queue, as the later switch to
        // GameActivity shows.
        device.command("click backup_page_btn");
        assertEquals(GameDetailActivity.class, device.top().getClass());
        // Ending the other game frees region 1's only slot, and the queued app is served from the
        // detail screen.
        other.TellResult(GlsConnect.ConnectGSResult.CGR_FAILURE, 0); // the other game ends
        device.command("wait 100");
        assertEquals(GameActivity.class, device.top().getClass());
    }

    @Test
    public void cancelledQueueIsNotServedAndAQueueIsLeftForAnotherGame() throws Exception {
        GlsConnect other = occupyTheRegion();
        visitorOpensTrialWithoutServer();
        chooseServerAndStartTrial();
        device.command("click cancel_lineup_btn");
        device.command("click ok_btn");
        // The slot frees only after cancel was confirmed, so the app must stay on the detail
        // screen.
        other.TellResult(GlsConnect.ConnectGSResult.CGR_FAILURE, 0);
        device.command("wait 100");
        assertEquals(GameDetailActivity.class, device.top().getClass());

        // The other player takes the slot again, so the new trial is queued again.
        other.JoinQueue(1, "", 105, "", 1, "", "", 1, -1);
        device.command("click free_btn");
        device.command("click ok_btn");
        device.command("click backup_page_btn");
        device.command("back");
        // Picking a different game while queued asks to change games; its OK leads to the arcade
        // room screen.
        clickFirstGameOf("街机");
        assertEquals("更换游戏", ((TextView) device.find("title_tv")).getText());
        device.command("click ok_btn");
        assertNotNull(device.find("create_room_btn"));
    }

    @Test
    public void arcadeGameIsQueuedFromTheListAndTakesCoinsWhileTheyLast() throws Exception {
        device.command("wait 1500");
        // The network is switched to mobile before the visitor enters, so the mobile-data warning
        // shows when a game is chosen.
        device.network(ConnectivityManager.TYPE_MOBILE);
        device.command("click welcome_visitor_btn");
        // On mobile data the warning comes first; the server picker follows only from its OK.
        clickFirstGameOf("街机");
        assertEquals(MainActivityN.class, device.top().getClass());
        device.command("click ok_btn");
        device.command("click select_server_gridview 0");
        device.command("wait 500");
        clickFirstGameOf("街机");
        device.command("click create_room_btn");
        assertEquals(GameActivity.class, device.top().getClass());
        // One coin only: the first insert (menu entry 2) succeeds and the second finds none.
        GlsConnect.setCoins(10001, 1);
        device.command("key DPAD_CENTER");
        device.command("key MENU");
        device.command("click dialog_listview 2");
        assertEquals("投币成功，消耗游戏币：1", ShadowToast.getTextOfLatestToast());
        device.command("click dialog_listview 2");
        assertEquals("您的游戏币已用完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneGamepadButtonsReachTheGame() throws Exception {
        visitorOpensTrialWithoutServer();
        chooseServerAndStartTrial();
        device.command("key DPAD_CENTER");
        // Keycode 96 is Android's KEYCODE_BUTTON_A and keyaction 0 is a press; the game server
        // receives it as "pad 1 4096 ...".
        Intent press = new Intent(GameBaseActivity.GAMEPAD_ACTION).putExtra("gamepad_index", 1).putExtra("keycode", 96);
        device.top().sendBroadcast(press.putExtra("keyaction", 0));
        // Gives the broadcast time to be delivered and forwarded before received is checked.
        device.command("wait 200");
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("pad 1 4096 0 0 0 0 0 0"));
    }

    @Test
    public void droppedGameIsReconnectedFromTheReconnectScreen() throws Exception {
        visitorOpensTrialWithoutServer();
        chooseServerAndStartTrial();
        // Losing the game-server link opens ReconnectGsActivity, whose OK reconnects and reloads
        // the game.
        GsConnect.dropConnection();
        device.command("wait 200");
        assertEquals(ReconnectGsActivity.class, device.top().getClass());
        device.command("click ok_btn");
        device.command("wait 200");
        assertEquals(GameActivity.class, device.top().getClass());
        assertEquals("加载完成，按任意键进入游戏", ((TextView) device.find("any_key_enter")).getText().toString());
    }

    @Test
    public void videoFrameEndingInZeroPaddingIsTakenBeforeTheDecoderExists() {
        // No assertion: the test passes when Decode throws nothing for a frame whose last bytes
        // are zeros, before any decoder exists.
        new VideoDecode(null, 1280, 720).Decode(new byte[] {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0});
    }

    /** Job 15: the picker draws its chosen row a fifth larger than the others, however often the list is redrawn. */
    @Test
    public void serverPickerEnlargesTheChosenRowOnce() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn", "click select_server_layout", "click select_server_gridview 0",
                "wait 500", "click select_server_layout");
        AdapterView<?> grid = (AdapterView<?>) device.find("select_server_gridview");
        int chosen = grid.getChildAt(0).findViewById(R.id.layout_parent).getLayoutParams().height;
        // The product is truncated to int, as the picker's own sizing must be for equality: 100 ×
        // 1.2 = 120.
        assertEquals((int) (grid.getChildAt(1).findViewById(R.id.layout_parent).getLayoutParams().height * 1.2), chosen);
    }

    /** Job 24: the on-screen left stick tilted right of up reads up and right, as far up as the angle says. */
    @Test
    public void onScreenStickTiltedUpAndRightReadsUpAndRight() throws Exception {
        visitorOpensTrialWithoutServer();
        chooseServerAndStartTrial();
        // These menu steps come before the touch below, which brings up the pad.
        device.commands("key DPAD_CENTER", "key MENU", "click dialog_listview 4", "click second_listview 0", "back");
        long now = SystemClock.uptimeMillis();
        device.top().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 480, 270, 0)); // shows the pad
        device.settle();
        View pad = ((ViewGroup) device.find("game_pad_layout")).getChildAt(0);
        // 13% of the width at half height lands on the left stick.
        float x = pad.getWidth() * 0.13f;
        float y = pad.getHeight() * 0.5f;
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 45-degree tilt sends full deflection, 32767, on both axes.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 100, y - 100, 0)); // 45 degrees
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 173, y - 100, 0)); // 60 degrees
        String sent = GsConnect.received.toString();
        assertTrue(sent, sent.contains("pad 0 0 0 0 32767 32767 0 0"));
        // At 60 degrees one axis stays at 32767 and the other is scaled by (90 − 60) / 45: 0.6667
        // × 32767 ≈ 21844.67, truncated to 21844.
        assertTrue(sent, sent.contains("pad 0 0 0 0 32767 " + (int) (30 / 45f * 327.67F * 100) + " 0 0"));
    }
}
