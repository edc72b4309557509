/*
 * Singleton that lets code without a Context reach the app's private preferences file through the
 * Application context.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app;

import android.content.Context;
import android.content.SharedPreferences;

public class App {

    private static final App instance = new App();

    public static App me() {
        return instance;
    }

    /**
     * The app-wide preferences: the same file as BaseActivity.getMyPreferences().
     */
    public SharedPreferences getSharedPreferences() {
        // Works only after Application.onCreate has stored the instance; before that getContext()
        // has nothing to return.
        return Application.getContext().getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
