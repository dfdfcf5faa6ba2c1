/*
 * Walks the first screens of the app through the Device harness. The splash shows the channel
 * logo, and after 1500 ms it gives way to a chooser that opens login, registration or the visitor
 * home. A later test signs in as a visitor, picks a server, restarts the splash, and checks that
 * it goes straight to the home under the same user id.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.tellanor.client.utils.UserSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Device;

/** Jobs 1-3: the splash with its update check and logo, the first-run chooser, the sign-in with the device's token. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobsTest {
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    @Test
    public void splashShowsTheChannelLogoThenTheChooser() throws Exception {
        // The logo is checked before any wait, while the splash is still showing.
        ImageView logo = (ImageView) device.find("channel_img");
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getDrawable());
        device.command("wait 1500");
        assertEquals(View.VISIBLE, device.find("first_user_layout").getVisibility());
    }

    @Test
    public void firstRunChooserOpensLoginRegisterOrVisitor() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_login_btn");
        assertEquals(LoginActivity.class, device.top().getClass());
        // Back returns to the chooser so that the next button can be pressed.
        device.command("back");
        device.command("click welcome_register_btn");
        assertEquals(RegisterActivity.class, device.top().getClass());
        device.command("back");
        device.command("click welcome_visitor_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
    }

    @Test
    public void aLaterStartSignsInWithTheDevice() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        String visitor = UserSettings.getInstance(device.top()).getUserId();
        // The extra asks the server screen to take the user back when finished. Picking a server
        // there is what the later start relies on.
        device.top().startActivity(new Intent(device.top(), SelectServerActivity.class).putExtra("select_server_after_back", true));
        device.command("wait 100");
        device.command("click select_server_gridview 0");
        device.command("wait 500");
        // Restarting the splash with a stored visitor skips the chooser, and the home opens under
        // the visitor's earlier id.
        device.top().startActivity(new Intent(device.top(), WelcomeActivity.class));
        device.command("wait 1500");
        assertEquals(MainActivityN.class, device.top().getClass());
        assertEquals(visitor, UserSettings.getInstance(device.top()).getUserId());
        // the chosen server was timed on the way in, each connect a step of the progress bar
        int steps = 0;
        // Each connect to the chosen server sends one progress broadcast, so three broadcasts mean
        // three timed connects.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            steps += "tellanor.update.server.progress".equals(sent.getAction()) ? 1 : 0;
        }
        assertEquals(3, steps);
    }
}
