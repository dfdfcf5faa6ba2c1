package standin;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stand-in for the system's input dispatcher: a key the app injects (Instrumentation.sendKeySync) reaches the focused
 * window on the main thread (Robolectric drops it). Registered in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class InputInjection extends ShadowInstrumentation {
    @Implementation
    protected void sendKeySync(final KeyEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShadowUiAutomation.injectInputEvent(event);
            }
        });
    }
}
