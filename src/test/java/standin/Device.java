package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GsConnect;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The device stand-in: starts the API server, launches the app as the launcher does and runs the commands read on
 * stdin (click ID [N], text ID TEXT, code ID USER, key KEYCODE_NAME, back, wait MS, shot FILE.png, quit), printing
 * the screen after each. Its name is outside surefire's test patterns: only -Dtest=Device runs it (README, "Start the
 * program").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    /**
     * The activity that launch starts, as the launcher would.
     */
    private static final String LAUNCHER = "cn.tellanor.client.activities.WelcomeActivity";

    /** The task: started activities, the foreground one last, each with the request code it was started with. */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * Kept index for index with task; -1 marks an activity not started for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<Integer>();
    /** The running services by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<String, ServiceController<? extends Service>>();
    /**
     * Autoflush, so each line reaches the person typing at once.
     */
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
    /**
     * The last toast and picture printed, so each is printed once, when it changes.
     */
    private Toast shownToast;
    private String shownPicture = "";

    /** The stand-in API server the app talks to (tests set balances and read verify codes through it). */
    public ApiServer server;

    /** Stops the API server and the app's services. */
    public void close() throws Exception {
        server.stop();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
    }

    @Test
    public void run() throws Exception {
        launch();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in), "UTF-8"));
        // The loop ends when the app has no activity left, at end of input or on "quit".
        for (String line; !task.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit");) {
            out.println("> " + line.trim());
            // A command that was not run has printed its reason, and the screen is not printed
            // again.
            if (command(line)) {
                print();
            }
        }
        server.stop();
    }

    /** Starts the API server, points the JVM's HTTP(S) proxy at it, puts the device on Wi-Fi and launches the app. */
    public void launch() throws Exception {
        // Robolectric keeps the app's statics from one test to the next: forget the singletons of the last run.
        for (String name : new String[] { "UserSettings", "GlsConnectionManager", "ConStantUrl", "ServerSpeedTester", "DbHelper" }) {
            // A null instance makes the next getInstance build a fresh singleton.
            Field instance = Class.forName("cn.tellanor.client.utils." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GlsConnect.reset();
        Class.forName("cn.tellanor.client.utils.ClientHelper").getField("use3gTipsSuppressed").setBoolean(null, false);
        System.setProperty("robolectric.windowManager.useRequestedSize", "true"); // dialogs sized and placed as asked
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false); // a TV has no touch screen
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a gallery's selection hands on its view
        // Port 0 lets the server take any free port, which is then read back.
        server = ApiServer.start(0);
        String port = String.valueOf(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // HTTPS connections use the socket factory of the server's context, so the app's HTTPS
        // calls go to it.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingContext().getSocketFactory());

        // The device is on Wi-Fi, as a TV box is (Robolectric's default network is a mobile one).
        network(ConnectivityManager.TYPE_WIFI);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launch is not for a result: -1 means no result is delivered when this activity
        // finishes.
        start(launch, -1);
        settle();
    }

    /** Puts the device on the network of that type (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE), the other one down. */
    public void network(int type) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int each : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
            // Only the chosen type is connected and available; the other one is reported
            // disconnected.
            NetworkInfo info = ShadowNetworkInfo.newInstance(each == type ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, each, 0, each == type,
                    each == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(network).setNetworkInfo(each, info);
            if (each == type) {
                shadowOf(network).setActiveNetworkInfo(info);
            }
        }
    }

    /** Runs the commands in order. */
    public void commands(String... lines) throws Exception {
        for (String line : lines) {
            command(line);
        }
    }

    /** Registers user from the first-run chooser, typing the verify code the server sent and the password. */
    public void register(String user, String password) throws Exception {
        // bind_btn is clicked twice, first before the verify code is typed and then after the code
        // and password.
        commands("wait 1500", "click welcome_register_btn", "text account_etx " + user, "click bind_btn",
                "code account_etx " + user, "text pwd_etx " + password, "click bind_btn");
    }

    /** The text of the text view named id. */
    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Runs one command (click ID [N], text ID TEXT, code ID USER, key KEYCODE_NAME, back, wait MS, shot FILE.png) and
     * lets the app settle (code types the verify code the server sent to USER); false when the command was not run
     * (the reason printed).
     */
    public boolean command(String line) throws Exception {
        // With a limit of 3 the last word keeps its spaces: "text pwd_etx a b" gives "text",
        // "pwd_etx", "a b".
        String[] words = line.trim().split(" ", 3);
        if (words[0].equals("wait") && words.length == 2) {
            // Real time and the looper's clock advance together in steps of 100 ms, settling after
            // each, so background HTTP threads keep pace; "wait 250" gives steps of 100, 100 and
            // 50.
            for (long left = Long.parseLong(words[1]); left > 0; left -= 100) {
                Thread.sleep(Math.min(left, 100));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
                settle();
            }
        } else if (words[0].equals("back")) {
            press(KeyEvent.KEYCODE_BACK);
        } else if (words[0].equals("key") && words.length == 2) {
            int code = KeyEvent.keyCodeFromString(words[1]);
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                out.println("unknown key: " + words[1]);
                return false;
            }
            press(code);
        } else if (words[0].equals("shot") && words.length == 2) {
            shot(words[1]);
            out.println("saved " + words[1]);
            // A screenshot leaves the screen as it was, so it is not printed again.
            return false;
        } else if ((words[0].equals("click") || words[0].equals("text") || words[0].equals("code")) && words.length >= 2) {
            View view = find(words[1]);
            if (view == null) {
                out.println("no view: " + words[1]);
                return false;
            }
            if (words[0].equals("code")) {
                ((TextView) view).setText(server.lastVerifyCode(words.length == 3 ? words[2] : ""));
            } else if (words[0].equals("text")) {
                ((TextView) view).setText(words.length == 3 ? words[2] : "");
            } else if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                // Without N the selected item is clicked. getChildAt counts only visible children:
                // position 5 with first visible 3 is child 2.
                int position = words.length == 3 ? Integer.parseInt(words[2]) : list.getSelectedItemPosition();
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                        list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else {
            out.println("commands: click ID [N], text ID TEXT, code ID USER, key KEYCODE_NAME, back, wait MS, shot FILE.png, quit");
            return false;
        }
        settle();
        return true;
    }

    /**
     * Sends a key press through the input stages (focus moves included) of the newest window that takes focus, giving it
     * the window focus first, as the remote and the window manager do.
     */
    private void press(int code) {
        View focused = null;
        for (View root : windows(top())) {
            // The last focusable window in shown order is the newest one, and it takes the key.
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                focused = root;
            }
        }
        for (View root : windows(top())) {
            if (root != focused && root.hasWindowFocus()) {
                // Only one window holds the focus at a time, as under the window manager.
                root.getViewRootImpl().windowFocusChanged(false);
            }
        }
        if (!focused.hasWindowFocus()) {
            focused.getViewRootImpl().windowFocusChanged(true);
            // The focus change is handled before the key arrives.
            idle();
        }
        // One press is a down followed by an up.
        for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
            KeyEvent event = new KeyEvent(action, code);
            event.setSource(InputDevice.SOURCE_KEYBOARD); // the remote is a keyboard
            focused.getViewRootImpl().dispatchInputEvent(event);
        }
    }

    /**
     * Draws the screen into a PNG file: the windows of the foreground activity and of those it floats over (a dialog
     * activity), each at its place, dimming behind those that ask for it.
     */
    private void shot(String name) throws Exception {
        DisplayMetrics display = top().getResources().getDisplayMetrics();
        Bitmap screen = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        int[] at = new int[2];
        // Walks back over floating (dialog) activities to the nearest one that fills the screen;
        // the first activity is drawn even if it floats.
        int first = task.size() - 1;
        while (first > 0 && task.get(first).get().getWindow().isFloating()) {
            first--;
        }
        List<View> windows = new ArrayList<View>();
        for (ActivityController<? extends Activity> activity : task.subList(first, task.size())) {
            windows.addAll(windows(activity.get()));
        }
        for (View root : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers everything drawn so far, before the window itself is drawn;
                // dimAmount 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        OutputStream file = new FileOutputStream(name);
        screen.compress(Bitmap.CompressFormat.PNG, 100, file);
        file.close();
    }

    /** Idles the main looper and follows started and finished activities until no HTTP task (AsyncTask) is left. */
    public void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after 3 quiet rounds in a row, about 60 ms with no task active or queued, or after
        // at most 1500 rounds.
        for (int quiet = 0, rounds = 0; quiet < 3 && rounds < 1500; rounds++) {
            idle();
            follow();
            // Any busy round starts the quiet count again.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper's tasks that are due. One that posts itself again at once (a Gallery's fling) would keep it
     * busy for ever at a standing clock: after 100 tasks in a row the clock moves on a frame (16 ms), as on a device.
     */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int tasks = 1; !looper.isIdle(); tasks++) {
            looper.runOneTask();
            if (tasks % 100 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        }
    }

    /**
     * Starts the activities the app asked for (clearing the task when asked) and closes the finished ones, delivering
     * results to their callers.
     */
    private void follow() throws Exception {
        runServices();
        if (task.isEmpty()) {
            return;
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        // Only the foreground activity's starts are read; each is put in front, so they start in
        // the opposite order to that in which they are taken.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null;) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            // Intents with no component or for another package are printed, not started.
            if (next.intent.getComponent() == null
                    || !next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                out.println("started outside the app: " + next.intent);
            } else {
                if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> activity : task) {
                        // The old activities are only marked finishing here; the loop below
                        // removes them.
                        activity.get().finish();
                    }
                }
                start(next.intent, next.requestCode);
            }
        }
        // From the top down, so the index of the activity below is still right after a removal.
        for (int i = task.size() - 1; i >= 0; i--) {
            Activity activity = task.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            ActivityController<? extends Activity> finished = task.remove(i);
            int requestCode = requestCodes.remove(i);
            // An activity below the top goes without pause, resume or result, as it is not in the
            // foreground.
            if (i < task.size()) {
                finished.destroy();
                continue;
            }
            // The finished top is paused, the one below is restarted, given the result and
            // resumed, then the finished one is stopped and destroyed.
            finished.pause();
            if (!task.isEmpty()) {
                // After removing the last entry, i - 1 is the new top.
                task.get(i - 1).restart();
                if (requestCode >= 0) {
                    shadowOf(top()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                task.get(i - 1).resume();
            }
            finished.stop().destroy();
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The old top is paused before the new activity is created and stopped after it is set up,
        // as when one activity covers another.
        ActivityController<? extends Activity> below = task.isEmpty() ? null : task.get(task.size() - 1);
        if (below != null) {
            below.pause();
        }
        task.add(Robolectric.buildActivity(type, intent));
        requestCodes.add(requestCode);
        task.get(task.size() - 1).setup();
        if (below != null) {
            below.stop();
        }
        // Surfaces are created after setup, so the SurfaceViews already have their laid-out size.
        createSurfaces(top().getWindow().getDecorView());
    }

    /** Gives the SurfaceViews under view their surface, as the window manager does for a window shown. */
    private void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // A copy, so a callback may add or remove callbacks while they are called.
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Creates the services the app started and destroys those it stopped (RunningServices lists them). */
    private void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null;) {
            String name = next.getComponent().getClassName();
            // A service already running gets only another start command, with no second create.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
            }
            services.get(name).startCommand(0, 0);
        }
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null;) {
            // Stopping a service that is not running does nothing.
            ServiceController<? extends Service> stopped = services.remove(next.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
    }

    public Activity top() {
        return task.get(task.size() - 1).get();
    }

    /**
     * The windows of an activity on screen: its own, then in the order shown those on its token (dialogs) or on the
     * token of one of these (popups).
     */
    private List<View> windows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<View>();
        windows.add(decor);
        List<IBinder> tokens = new ArrayList<IBinder>();
        // A window is the activity's when its token is either the attributes' token or the decor's
        // window token.
        tokens.add(activity.getWindow().getAttributes().token);
        tokens.add(decor.getWindowToken());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.getVisibility() == View.VISIBLE
                    && tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
                windows.add(root);
                // Adding each found window's token also takes the popups of its dialogs, provided
                // the parent comes before them in the window list.
                tokens.add(root.getWindowToken());
            }
        }
        return windows;
    }

    /** The view named ID in the topmost window that shows one (visible up the tree, as printed). */
    public View find(String id) {
        // getIdentifier gives 0 for an unknown name, and then no window is searched.
        int number = top().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> windows = windows(top());
        // The newest window first, so a dialog's view is found before one beneath it.
        for (int i = windows.size() - 1; number != 0 && i >= 0; i--) {
            View view = find(windows.get(i), number);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View find(View view, int number) {
        // An invisible view hides its whole subtree, as in print.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == number) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), number);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print() {
        if (task.isEmpty()) {
            out.println("the app has closed");
            return;
        }
        List<View> windows = windows(top());
        out.println("activity " + top().getClass().getName());
        print(windows.get(0), "  ");
        for (View root : windows.subList(1, windows.size())) {
            String name = "window " + root.getClass().getSimpleName();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A window that is a shown dialog's decor is named after that dialog.
                if (dialog.getWindow().peekDecorView() == root) {
                    name = "dialog " + dialog.getClass().getName();
                }
            }
            out.println(name);
            print(root, "  ");
        }
        // Compared by identity: a new toast is printed even if its text is the same.
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        if (!GsConnect.picture.equals(shownPicture)) {
            shownPicture = GsConnect.picture;
            out.println("picture " + shownPicture);
        }
        out.println();
    }

    /**
     * Prints the visible views that have an id of the app, a text, or a framework id and take clicks: id (android: for
     * a framework id), class, text; * marks the focused view.
     */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int number = view.getId();
        // The top byte 0x7f marks the app's resources and 0x01 the framework's; any other id,
        // NO_ID (-1, top byte 0xff) included, prints no name.
        String id = (number >>> 24) == 0x7f ? view.getResources().getResourceEntryName(number)
                : (number >>> 24) == 0x01 ? "android:" + view.getResources().getResourceEntryName(number) : "";
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        // A framework id is shown only for views that take clicks or have a text.
        if (id.startsWith("android:") && !view.isClickable() && text.length() == 0) {
            id = "";
        }
        if (id.length() > 0 || text.length() > 0) {
            out.println(indent + (view.isFocused() ? "*" : "") + (id.length() > 0 ? id : "-") + " "
                    + view.getClass().getSimpleName() + (text.length() > 0 ? " \"" + text.toString().replace("\n", "\\n") + "\"" : ""));
            // Children are indented further only under a view that was printed.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
