package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.adapter.AppManager;

public class Utils {

    /**
     * Class name of the current screen, "" when none is open.
     */
    public static String getCurrentActivityName(Context context) {
        Activity current = AppManager.getAppManager().currentActivity();
        return current == null ? "" : current.getClass().getName();
    }
}
