package com.alleno.suibianjie.global;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application: 全局上下文、主线程Handler、屏幕宽度以及打开的Activity列表
 */
public class App extends Application {

    private static App instance;

    /**
     * Posts to the main thread, so callbacks from background threads can touch views.
     */
    public static Handler mainHandler;

    /**
     * Screen width in pixels, set in onCreate before any activity starts.
     */
    public static int SCREEN_WIDTH;

    private final List<Activity> activityList = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 添加Activity到列表
     */
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 从列表中移除Activity
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
