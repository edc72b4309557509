package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: each screen adds itself when created and removes itself when destroyed.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The screen on top of the stack, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
