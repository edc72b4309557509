package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app.App;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.widget.ProgressHUD;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.RentalCallsTest;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.OrderDetailsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.one;
import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.startRentalServer;
import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** The screens' jobs S1-S10, from real screens of the app in the host. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Controllers in the order they were opened, so the last one is the screen on top. JUnit makes
     * a new instance for each test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Only the top screen is still resumed, because open already stopped the earlier ones.
        // Every test opens at least one screen, so the list is not empty here.
        opened.get(opened.size() - 1).pause().stop();
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    /** Opens the screen on top of the one opened before, which stops as it would on a device. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The screen underneath is paused and stopped before the new one is built, as on a device
        // where it leaves the foreground first.
        if (!opened.isEmpty()) {
            opened.get(opened.size() - 1).pause().stop();
        }
        // setup() runs create, start and resume, so the screen is in the foreground and ready for
        // clicks and broadcasts.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // A plain explicit intent with no extras, for screens whose tests need none.
        return open(screen, new Intent(getApplication(), screen));
    }

    /**
     * Runs every task queued on the main looper, so broadcasts, dialogs and posted UI work take
     * effect before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The extras every test push carries. orderId 42 and orderType 1 are the values assertOpened
     * later compares, and serviceType zuche is checked on the orders screen.
     */
    private static Intent push(String action) {
        return new Intent(action).putExtra("title", "Title").putExtra("message", "Body")
                .putExtra("orderId", 42L).putExtra("orderType", 1).putExtra("serviceType", "zuche");
    }

    /** Sends the push as the push service would, and answers its dialog with the button given. */
    private static AlertDialog answer(Intent push, int button) {
        // sendBroadcast only queues delivery, and the idle that follows lets the receiver run and
        // show its dialog.
        getApplication().sendBroadcast(push);
        idle();
        // The newest dialog is taken to be the one this push raised, and its message must match
        // the push's Body extra.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Idling again lets the click finish its work, such as starting a screen or finishing the
        // host, before the caller checks.
        idle();
        return dialog;
    }

    private static void assertOpened(Activity host, Class<?> screen, long orderId, int orderType) {
        // getNextStartedActivity takes the recorded intent out of the queue, so a later call
        // returns a newer intent or null.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The defaults of 0 make a missing extra fail against the expected 42 or 1.
        assertEquals(orderId, started.getLongExtra("orderId", 0));
        assertEquals(orderType, started.getIntExtra("orderType", 0));
    }

    @Test
    public void noticeAndActivityPushesPassTheAgreementAndLoginGates() {
        // Notice pushes and activity pushes both pass the same three gates, and clearing the
        // preferences first leaves nothing agreed and nobody signed in.
        for (boolean notice : new boolean[]{true, false}) {
            String action = notice ? BaseActivity.NEW_NOTICE_ARRIVED : BaseActivity.NEW_ACTIVITY_ARRIVED;
            PostPaid host = open(PostPaid.class);
            host.getPreferencesEditor().clear().commit();
            answer(push(action), DialogInterface.BUTTON_POSITIVE);
            assertEquals(AgreementActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

            // Agreed but not signed in, the same push now leads to the login screen instead of the
            // agreement.
            host.getPreferencesEditor().putBoolean("isAgreed", true).commit();
            answer(push(action), DialogInterface.BUTTON_POSITIVE);
            assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

            // Agreed and signed in, the push reaches the message screen.
            host.getPreferencesEditor().putBoolean("login", true).commit();
            answer(push(action), DialogInterface.BUTTON_POSITIVE);
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(MessageNotifiActionActivity.class.getName(), started.getComponent().getClassName());
            // The default !notice makes the check fail if the message extra is missing. The screen
            // opened from the same intent must then pick its title from that extra.
            assertEquals(notice, started.getBooleanExtra("message", !notice));
            assertEquals(notice ? "Notices" : "Activities",
                    ((TextView) open(MessageNotifiActionActivity.class, started).findViewById(R.id.text)).getText());
        }
    }

    @Test
    public void acceptAndArrivePushesOpenTheRunningOrder() {
        // For both actions, a push shown over another screen starts the running-order screen and
        // leaves the host open. Shown over the running-order screen itself, it starts a fresh one
        // and finishes the old one.
        for (String action : new String[]{BaseActivity.ORDER_ACCEPT, BaseActivity.ORDER_ARRIVE}) {
            PostPaid other = open(PostPaid.class);
            answer(push(action), DialogInterface.BUTTON_POSITIVE);
            assertOpened(other, OrderDetailRunning.class, 42, 1);
            assertFalse(other.isFinishing());

            OrderDetailRunning running = open(OrderDetailRunning.class);
            answer(push(action), DialogInterface.BUTTON_POSITIVE);
            assertOpened(running, OrderDetailRunning.class, 42, 1);
            assertTrue(running.isFinishing());
        }
    }

    @Test
    public void pushFromAnotherAppIsIgnored() throws Exception {
        // A screen is open so that a dialog could appear if the receiver wrongly accepted the
        // broadcast, and so that closeScreens has something to close.
        open(PostPaid.class);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // A fake package is registered so its context can send the same push. The sender is
        // therefore another app, and no dialog may appear.
        shadowOf(getApplication().getPackageManager()).installPackage(other);
        getApplication().createPackageContext(other.packageName, 0).sendBroadcast(push(BaseActivity.ORDER_ACCEPT));
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmPushOpensPostPaidUnlessThereAndClosesTheRunningOrder() {
        // On the running-order screen, a confirmed push starts PostPaid with the push's order and
        // finishes the running screen.
        OrderDetailRunning running = open(OrderDetailRunning.class);
        answer(push(BaseActivity.ORDER_CONFIRM), DialogInterface.BUTTON_POSITIVE);
        assertOpened(running, PostPaid.class, 42, 1);
        assertTrue(running.isFinishing());

        // The negative button starts nothing, yet the running-order screen still finishes.
        OrderDetailRunning cancelled = open(OrderDetailRunning.class);
        answer(push(BaseActivity.ORDER_CONFIRM), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());

        // When PostPaid is already on top, the push neither starts another PostPaid nor closes the
        // current one.
        PostPaid postPaid = open(PostPaid.class);
        answer(push(BaseActivity.ORDER_CONFIRM), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(postPaid).getNextStartedActivity());
        assertFalse(postPaid.isFinishing());
    }

    @Test
    public void cancelPushOpensMyOrdersOrRefreshesThem() throws Exception {
        startRentalServer();
        OrderDetailRunning running = open(OrderDetailRunning.class);
        answer(push(BaseActivity.ORDER_CANCEL), DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(running).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("zuche", started.getStringExtra("serviceType"));
        assertTrue(running.isFinishing());

        // The order is placed and the phone stored before the orders screen opens, so its first
        // load for 13900000010 lists this order as unpaid 300.00.
        long id = RentalCallsTest.placeOrder("13900000010", 300);
        running.getPreferencesEditor().putString("phone", "13900000010").commit();
        MyOrderActivity orders = open(MyOrderActivity.class, started);
        TextView text = (TextView) orders.findViewById(R.id.text);
        // The list arrives asynchronously, so the test waits on the looper until the order line
        // shows.
        waitUntil(() -> text.getText().toString().contains("#" + id + " unpaid 300.00"));
        assertTrue(text.getText().toString().startsWith("Orders of 13900000010 (service zuche)"));
        one(new OrderDetailsModel().cancelRentOrder(id));
        answer(push(BaseActivity.ORDER_CANCEL), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> text.getText().toString().contains("#" + id + " cancelled"));
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void finishedPushOpensTheReviewUnlessOnReviewOrPostPaid() {
        // Over any other screen, such as the message screen, a finished push starts the review
        // screen for order 42, type 1.
        MessageNotifiActionActivity other = open(MessageNotifiActionActivity.class);
        answer(push(BaseActivity.ORDER_FINISHED), DialogInterface.BUTTON_POSITIVE);
        assertOpened(other, OrderDetailReview.class, 42, 1);
        // Over the review screen or PostPaid the same push starts nothing.
        for (Class<? extends Activity> screen : Arrays.asList(OrderDetailReview.class, PostPaid.class)) {
            Activity current = open(screen);
            answer(push(BaseActivity.ORDER_FINISHED), DialogInterface.BUTTON_POSITIVE);
            assertNull(shadowOf(current).getNextStartedActivity());
        }
    }

    @Test
    public void loadingToastAndSnackBar() {
        OrderDetailReview screen = open(OrderDetailReview.class);
        // showLoading shows a ProgressHUD dialog with the wait message, and hideLoading dismisses
        // the same dialog.
        screen.showLoading(screen);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressHUD && hud.isShowing());
        assertEquals("Please wait…", ((TextView) hud.findViewById(android.R.id.message)).getText().toString());
        screen.hideLoading(screen);
        assertFalse(hud.isShowing());

        // showMessage goes out as a toast.
        screen.showMessage(screen, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // A click hides the message and what is queued behind it.
        screen.snackBarShow("Network is back");
        // Two messages are queued, and after idling only the first is on screen.
        screen.snackBarShow("Queued");
        idle();
        TextView message = (TextView) screen.findViewById(R.id.snackMessage);
        assertEquals("Network is back", message.getText().toString());
        assertTrue(message.isShown());
        screen.findViewById(R.id.snackButton).performClick();
        // Advancing the looper clock by a second lets delayed hide work finish before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.findViewById(R.id.snackContainer).isShown());
    }

    @Test
    public void permissionsGrantedFirstRequestRationaleAndSettings() {
        OrderDetailRunning screen = open(OrderDetailRunning.class);
        String[] camera = {Manifest.permission.CAMERA};
        View root = screen.findViewById(R.id.text);
        final int[] accepted = {0};
        // Counts the calls to the callback, which only happen when the permission is held.
        BaseActivity.PermissionCallback callback = () -> accepted[0]++;

        // The first request under code 7 asks the system directly and stores notFirstLocPer7 both
        // in the app preferences and in the screen's own preferences.
        screen.myCheckPermission(camera, "Needed", "Refused", 7, root, callback);
        assertEquals(7, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer7", false));
        assertTrue(screen.getMyPreferences().getBoolean("notFirstLocPer7", false));

        // A second request with no rationale to show does not ask again. It shows a snackbar whose
        // action opens this app's details page in the settings.
        screen.myCheckPermission(camera, "Needed", "Refused", 7, root, callback);
        idle();
        screen.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // Once the rationale should be shown, the snackbar action asks again. Code 8 checks that
        // the caller's code is carried through.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.myCheckPermission(camera, "Needed", "Refused", 8, root, callback);
        idle();
        screen.findViewById(R.id.snackbar_action).performClick();
        assertEquals(8, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Nothing has been granted yet, so the callback has not run.
        assertEquals(0, accepted[0]);

        // After the grant, the check runs the callback at once without asking.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.myCheckPermission(camera, "Needed", "Refused", 7, root, callback);
        assertEquals(1, accepted[0]);
    }

    @Test
    public void signInAgreementAndBack() {
        LoginActivity login = open(LoginActivity.class);
        // With the phone empty, the click only shows a toast and the screen stays.
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.phone)).setText("13900000011");
        // With a phone typed in, login stores the login flag and the phone, starts the orders
        // screen and finishes itself.
        login.findViewById(R.id.login).performClick();
        assertTrue(login.getMyPreferences().getBoolean("login", false));
        assertEquals("13900000011", login.getMyPreferences().getString("phone", null));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        AgreementActivity agreement = open(AgreementActivity.class);
        // Agreeing stores isAgreed and closes the agreement screen.
        agreement.findViewById(R.id.agree).performClick();
        assertTrue(agreement.getMyPreferences().getBoolean("isAgreed", false));
        assertTrue(agreement.isFinishing());

        // The running-order screen shows the order id and type from its extras, and its back view
        // finishes it. finishActivity closes PostPaid the same way.
        OrderDetailRunning running = open(OrderDetailRunning.class, new Intent().putExtra("orderId", 42L).putExtra("orderType", 1));
        assertEquals("Order 42 (type 1)", ((TextView) running.findViewById(R.id.text)).getText());
        running.findViewById(R.id.back).performClick();
        assertTrue(running.isFinishing());
        PostPaid postPaid = open(PostPaid.class);
        postPaid.finishActivity();
        assertTrue(postPaid.isFinishing());
    }
}
