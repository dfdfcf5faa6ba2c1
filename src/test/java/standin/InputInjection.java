package standin;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Stand-in for the system's input dispatcher: a key the app injects (Instrumentation.sendKeySync) reaches the window
 * that has the focus, on the main thread (Robolectric drops it). Registered in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class InputInjection extends ShadowInstrumentation {
    @Implementation
    protected void sendKeySync(final KeyEvent event) {
        // Posted to the main looper, so the event is dispatched on the main thread whichever
        // thread injects it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
                // From the newest window down, only the first with window focus gets the key; with
                // none focused the key is dropped.
                for (int i = windows.size() - 1; i >= 0; i--) {
                    if (windows.get(i).hasWindowFocus()) {
                        windows.get(i).getViewRootImpl().dispatchInputEvent(event);
                        return;
                    }
                }
            }
        });
    }
}
