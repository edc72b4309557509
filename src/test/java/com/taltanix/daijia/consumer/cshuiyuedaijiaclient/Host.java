package com.taltanix.daijia.consumer.cshuiyuedaijiaclient;

import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import fi.iki.elonen.NanoHTTPD;
import rental.RentServer;
import rx.Observable;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need of the host: the rental stand-in running, and the main looper run until an
 * answer arrives.
 */
public final class Host {

    private static boolean started;

    /** Starts the rental stand-in once, on the port of rent_base_url. */
    public static synchronized void startRentalServer() throws IOException {
        if (!started) {
            int port = Uri.parse(getApplication().getString(R.string.rent_base_url)).getPort();
            new RentServer(port, new File("stubs/rental/seed.json")).start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            started = true;
        }
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Subscribes and waits for the end: the values delivered, or the error rethrown. */
    public static <T> List<T> await(Observable<T> observable) {
        final List<T> values = new ArrayList<>();
        final Throwable[] failure = {null};
        final boolean[] done = {false};
        observable.subscribe(values::add, e -> {
            failure[0] = e;
            done[0] = true;
        }, () -> done[0] = true);
        waitUntil(() -> done[0]);
        if (failure[0] instanceof RuntimeException) {
            throw (RuntimeException) failure[0];
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        return values;
    }

    public static <T> T one(Observable<T> observable) {
        List<T> values = await(observable);
        if (values.size() != 1) {
            throw new AssertionError("expected one value, got " + values);
        }
        return values.get(0);
    }
}
