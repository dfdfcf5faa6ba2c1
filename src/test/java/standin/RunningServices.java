package standin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for the system's list of running services: a service the app starts is listed by
 * ActivityManager.getRunningServices until the app stops it, at once, as the system server does (Robolectric lists
 * none). Device creates and destroys the services themselves. Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class RunningServices extends ShadowContextImpl {
    @Implementation
    protected ComponentName startService(Intent service) {
        // Each component is listed once, so starting a running service again adds no second entry,
        // as the system keeps one record per running service.
        if (find(service) == null) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = service.getComponent();
            running().add(info);
        }
        return super.startService(service);
    }

    @Implementation
    protected boolean stopService(Intent service) {
        ActivityManager.RunningServiceInfo info = find(service);
        // Stopping a service that is not listed gives false without calling super, as the system
        // does for a service that is not running.
        return info != null && running().remove(info) && super.stopService(service);
    }

    private static ActivityManager.RunningServiceInfo find(Intent service) {
        for (ActivityManager.RunningServiceInfo info : running()) {
            if (info.service.equals(service.getComponent())) {
                return info;
            }
        }
        return null;
    }

    private static List<ActivityManager.RunningServiceInfo> running() {
        // Integer.MAX_VALUE asks for every entry, so find sees all listed services.
        return ((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE);
    }
}
