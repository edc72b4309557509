package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a file in the app's files dir, then hands it
 * on to the handler that was installed before the first CrashHandler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
