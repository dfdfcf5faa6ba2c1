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

import com.sdk.commplatform.Commplatform;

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
        WelcomeBaseActivity.isUpdating = false;
        device.close();
    }

    private void commands(String... lines) throws Exception {
        for (String line : lines) {
            device.command(line);
        }
    }

    /** Registers PHONE from the first-run chooser and reaches the home as that user. */
    private void register() throws Exception {
        commands("wait 1500", "click welcome_register_btn", "text account_etx " + PHONE, "click bind_btn");
        commands("text account_etx " + device.server.lastVerifyCode(PHONE), "text pwd_etx abc123", "click bind_btn");
    }

    /** Redeems a code worth gold and coin in the conversion centre (from the home's recharge page). */
    private void redeem(int gold, int coin) throws Exception {
        device.server.addRedeemCode("GIFT", gold, coin);
        commands("click main_n_recharge_btn", "click user_recharge_code_btn", "text conversion_code_etx GIFT",
                "click conversion_btn");
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void scratch() throws Exception {
        System.out.println("touch0 " + device.top().getWindow().getDecorView().isInTouchMode());
        device.command("wait 1500");
        System.out.println("touch1 " + device.top().getWindow().getDecorView().isInTouchMode());
        commands("click welcome_register_btn");
        System.out.println("touch2 " + device.top().getWindow().getDecorView().isInTouchMode()+device.top());
        commands("text account_etx " + PHONE, "click bind_btn");
        System.out.println("touch3 " + device.top().getWindow().getDecorView().isInTouchMode()+device.top());
        commands("text account_etx " + device.server.lastVerifyCode(PHONE), "text pwd_etx abc123", "click bind_btn");
        System.out.println("touch4 " + device.top().getWindow().getDecorView().isInTouchMode()+device.top());
        commands("click game_gallery 0");
        System.out.println("touch5 " + device.top().getWindow().getDecorView().isInTouchMode()+device.top() + device.top().getCurrentFocus());
        commands("click buy_btn");
        System.out.println("touch6 " + device.top().getCurrentFocus());
    }
}
