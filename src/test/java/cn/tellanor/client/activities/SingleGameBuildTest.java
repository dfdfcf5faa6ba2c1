package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sdk.commplatform.Commplatform;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.Device;

/**
 * The single-game build, told by its GAMEID meta-data (game 101) as the app starts: job 29, the single-game package,
 * and the gamepad check of job 43 before the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleGameBuildTest {
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        // The meta-data is put in before launch because the build is told by GAMEID as the app
        // starts. Set after launch, it would come too late to make this the single-game build.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("GAMEID", "101");
        device.launch();
        // It signs the device in without the chooser; its first run shows the help over the detail screen, which Back
        // puts away.
        device.commands("wait 1500", "click game_gallery 0", "back");
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    @Test
    public void buysTheSingleGamePackageThroughBilling() throws Exception {
        // A first click on the detail screen after the help only takes the focus.
        device.commands("click buy_single_btn", "click buy_single_btn");
        assertEquals(RechargeableActivity.class, device.top().getClass());

        // The pay SDK answers unpaid by default, so this first buy only shows the cancel toast.
        device.command("click buy_single_btn");
        assertEquals("已取消购买", ShadowToast.getTextOfLatestToast()); // billing answers unpaid
        // 0 makes the next pay answer paid, so the click below gets the success toast.
        Commplatform.setNextPayResult(0);
        device.command("click buy_single_btn");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAGameThatHasNoChargePoints() throws Exception {
        // The server's game list is reached through reflection on its data field. This lets game
        // 101 lose its charge points before its detail screen is built again.
        Field data = ApiServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JSONObject) data.get(device.server)).getJSONArray("games").getJSONObject(0).remove("chargepoints"); // game 101
        // Back and reopen, so the detail screen reads the changed game rather than the one built
        // in launch().
        device.commands("back", "click game_gallery 0");
        assertEquals(GameDetailActivity.class, device.top().getClass());
        assertEquals(View.VISIBLE, device.find("buy_single_btn").getVisibility());
    }

    @Test
    public void checksForAGamepadBeforeTheFirstStart() throws Exception {
        // The first click on free_btn only takes the focus. Then a server is chosen, and the wait
        // lets that choice settle before the start.
        device.commands("click free_btn", "click free_btn", "click select_server_gridview 0", "wait 500", "click free_btn",
                "click ok_btn");
        assertNotNull(device.find("press_a_img")); // no gamepad found: the check comes first
        // Once the gamepad check is confirmed, the next start goes through to the game.
        device.commands("click ok_btn", "click free_btn", "click ok_btn");
        assertEquals(GameActivity.class, device.top().getClass());
    }
}
