package com.taltanix.daijia.consumer.cshuiyuedaijiaclient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.RentalCallsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.startRentalServer;
import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.waitUntil;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (Robolectric) with the rental stand-in running: places one rental
 * order for the phone, opens the launcher, signs in and prints what each screen shows. Not part of
 * the test run: mvn test -Dtest=StartApp [-Dphone=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        startRentalServer();
        // Taken from the system property phone, so -Dphone chooses whose orders are shown, with a
        // fixed number as the fallback.
        String phone = System.getProperty("phone", "13800000000");
        // Placed before sign-in so the screen reached after login has an order to list; 480 is the
        // order's total fee.
        RentalCallsTest.placeOrder(phone, 480);

        Activity login = open(getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName()));
        print(login);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.login).performClick();
        // Robolectric records the intent that login started instead of launching it, so the next
        // screen is built here from that intent.
        Activity orders = open(shadowOf(login).getNextStartedActivity());
        // The list is filled asynchronously, and waitUntil runs the main looper until a "#"
        // appears or five seconds pass.
        waitUntil(() -> ((TextView) orders.findViewById(R.id.text)).getText().toString().contains("#"));
        print(orders);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is looked up by the name in the intent's component, and Class.forName throws
        // if no such class exists.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views are laid out before print reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    /**
     * Walks the tree depth first. EditText is tested before TextView because it is a subclass, so
     * an EditText prints its text in brackets followed by its hint. Views that are neither text
     * nor groups print nothing.
     */
    private static void print(View view) {
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
