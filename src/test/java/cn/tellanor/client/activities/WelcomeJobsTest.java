package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** Jobs 1-2: the splash with its update check and logo, then the first-run chooser. */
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
    public void firstRunShowsTheChooserAndAVisitorReachesHome() throws Exception {
        device.command("wait 1500");
        device.command("click welcome_visitor_btn");
        assertEquals(MainActivityN.class, device.top().getClass());
    }
}
