package cn.tellanor.client.activities;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: screen size and density, the open activities by class name, and app-wide
 * game/close flags.
 */
public class TellanorApplication extends Application {

    /**
     * Screen width, height and density are filled once in onCreate, before any activity is
     * created. They are not updated here on rotation.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /**
     * These flags are static and app-wide, so every activity sees the same value.
     */
    public static boolean appClosed;
    public static boolean gameFinished;
    /** Open activities by class name, closed together on logout. */
    public static final Map<String, Activity> activityMap = new HashMap<String, Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
