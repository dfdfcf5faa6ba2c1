package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tellanor.client.entity.GameEntity;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.GameListView;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GsConnect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/**
 * Jobs 11-14, 18, 19 and 29: the game list by category, the game detail, buying game time, the free trial, saves and
 * the single-game package, with the rules they rest on (balance, trial time, deadline, server refusals, empty list).
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailJobsTest {
    private static final String PHONE = "13800000001";

    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    /** Redeems a code worth gold and coin in the conversion centre (from the home's recharge page). */
    private void redeem(int gold, int coin) throws Exception {
        // Every call registers the same code "GIFT"; each test here redeems once.
        device.server.addRedeemCode("GIFT", gold, coin);
        device.commands("click main_n_recharge_btn", "click user_recharge_code_btn", "text conversion_code_etx GIFT",
                "click conversion_btn");
    }

    @Test
    public void listsTheGamesOfEachCategoryAndOpensOne() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn");
        AdapterView<?> games = (AdapterView<?>) device.find("game_gallery");
        assertEquals(1, games.getCount());
        assertEquals("丛林探险", ((GameEntity) games.getItemAtPosition(0)).getGame_name());
        device.command("click game_gallery 0");
        // The game id travels as a String extra, "101" for the first game.
        assertEquals("101", ((GameDetailActivity) device.top()).getIntent().getStringExtra("gameid"));

        // The remote moves along a row (体育竞速: 极速狂飙 → 足球大师); L1 on the first page leaves the list there.
        device.commands("back", "key BUTTON_R1", "key DPAD_RIGHT");
        View list = device.find("game_gallery");
        // Climbs from a gallery to the enclosing GameListView to reach its pager and pages.
        while (!(list instanceof GameListView)) {
            list = (View) list.getParent();
        }
        List<View> pages = ((GameListView) list).getmAdapter().getmViews();
        // Page 1 is the category R1 moved to.
        AdapterView<?> sports = (AdapterView<?>) pages.get(1).findViewById(R.id.game_gallery);
        assertEquals("足球大师", ((GameEntity) sports.getSelectedItem()).getGame_name());
        // The first L1 returns to page 0; the second finds no earlier page, so the pager stays
        // there.
        device.commands("key BUTTON_L1", "key BUTTON_L1");
        assertEquals(0, ((GameListView) list).getmPager().getCurrentItem());

        // The last category has no games yet: the server answers -105 and its page says so.
        device.commands("key BUTTON_R1", "key BUTTON_R1", "key BUTTON_R1", "key BUTTON_R1", "key BUTTON_R1");
        assertEquals(pages.size() - 1, ((GameListView) list).getmPager().getCurrentItem());
        assertEquals(View.VISIBLE, pages.get(pages.size() - 1).findViewById(R.id.no_data_tips_tv).getVisibility());
    }

    @Test
    public void showsTheGameDetail() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn", "click game_gallery 0");
        assertEquals("丛林探险", device.text("game_name"));
        assertEquals("类型： 动作冒险", device.text("game_cats_tv"));
        assertTrue(device.text("game_detail").startsWith("穿越茂密的丛林"));
        assertEquals("支付方式：游戏币/金币", device.text("buy_tv"));
        assertEquals("尚未购买", device.text("dead_time_tv"));
        assertEquals(2, ((AdapterView<?>) device.find("game_image_list_gallery")).getCount());
        // One save of the game is on sale: the save button carries the badge.
        TextView saves = (TextView) device.find("save_manager_btn");
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom).
        assertEquals(R.drawable.new_msg_point, shadowOf(saves.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void buysGameTimeWithCoinsAndShowsTheNewDeadline() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn");
        redeem(0, 100);
        device.commands("click game_gallery 0", "click buy_btn", "key DPAD_CENTER");
        assertEquals("10", device.text("coin_price_tv"));
        assertEquals("100", device.text("coin_balance_tv"));

        device.command("click use_coin_buy_btn");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // 86400000 ms is 24 h: one bought day moves the deadline to tomorrow's date.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(device.text("dead_time_tv").startsWith("有效期至：" + tomorrow));
        assertEquals(View.VISIBLE, device.find("start_game_btn").getVisibility());
        // 100 redeemed coins less the 10-coin price leaves 90.
        assertEquals(90, UserSettings.getInstance(RuntimeEnvironment.getApplication()).getGiftCoin());
    }

    @Test
    public void refusesPurchasesBeyondTheBalance() throws Exception {
        device.register(PHONE, "abc123");
        redeem(1, 10);
        device.server.setBalance(PHONE, 1, 0); // the coins were spent on another device

        // The app still counts 10 coins, so the server refuses the 10-coin day.
        device.commands("click game_gallery 0", "click buy_btn", "key DPAD_CENTER", "click use_coin_buy_btn");
        assertEquals("游戏币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("尚未购买", device.text("dead_time_tv"));

        // 1 gold is short of the 2-gold day: the app's own dialog refuses before asking the server.
        device.commands("click buy_btn", "key DPAD_CENTER", "click use_gold_buy_btn");
        assertEquals("您的金币不足，是否立即充值？", device.text("nomoney_tips_tv"));
    }

    @Test
    public void playsTheFreeTrialOnceAServerIsChosen() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn", "click game_gallery 0", "click free_btn");
        assertEquals(SelectServerActivity.class, device.top().getClass());
        device.commands("click select_server_gridview 0", "click free_btn");
        assertEquals("您还可以免费试玩30分钟，是否开始试玩？", device.text("dialog_message"));

        device.command("click ok_btn");
        assertEquals(GameActivity.class, device.top().getClass());
        assertEquals(0, GameActivity.m_GameInfo.payment_type); // a trial
    }

    @Test
    public void trialTimeRunsOutAndTheExpiredGameOffersItsPurchase() throws Exception {
        device.register(PHONE, "abc123");
        // With the 30-minute trial, 1499 s played leaves 1800 - 1499 = 301 s.
        device.server.playTrial(PHONE, 101, 1499);
        // 301 s left: a trial starts; the time played counts when it is left, and 300 s are too few for the next one.
        device.commands("click game_gallery 0", "click free_btn", "click select_server_gridview 0", "wait 500",
                "click free_btn", "click ok_btn", "key MENU", "click dialog_listview 5");
        assertEquals(GameDetailActivity.class, device.top().getClass());
        assertFalse(device.find("free_btn").isEnabled());

        // With no time bought and no trial left, choosing a save opens the purchase instead of the game.
        device.server.playTrial(PHONE, 101, 300);
        device.commands("click save_manager_btn", "back", "click save_manager_btn", "click save_list_lv 0");
        assertEquals(GameDetailActivity.class, device.top().getClass());
        // The purchase dialog names the game, so choosing the save led to buying rather than
        // playing.
        assertEquals("丛林探险", device.text("buyname_tv"));
    }

    @Test
    public void buysASaveInTheMarketAndStartsTheGameFromIt() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn");
        redeem(20, 0);
        device.commands("click game_gallery 0", "click save_manager_btn", "click save_market_lv 0", "click use_gold_buy_btn");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // 20 gold redeemed and 19 left: the save cost 1 gold.
        assertEquals(19, UserSettings.getInstance(RuntimeEnvironment.getApplication()).getGold());
        AdapterView<?> own = (AdapterView<?>) device.find("save_list_lv");
        // The bought save is at position 1, and is chosen by that position below.
        assertEquals("第三关通关存档", own.getItemAtPosition(1));

        // Playing needs a server: the app asks for one, then the save is chosen again.
        device.command("click save_list_lv 1");
        assertEquals(SelectServerActivity.class, device.top().getClass());
        device.commands("click select_server_gridview 0", "click save_manager_btn", "click save_list_lv 1");
        assertEquals(GameActivity.class, device.top().getClass());
        // The game starts from the save just bought, id 5001.
        assertEquals(5001, GameActivity.m_GameInfo.save_id);
        assertEquals("game 101 丛林探险, from save 5001", GsConnect.picture); // the game server loaded it
    }
}
