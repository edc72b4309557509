/*
 * Stores the running Application in a static field during onCreate, so code without a Context can
 * get one through getContext().
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app;

import android.content.Context;

public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getContext() returns null.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
