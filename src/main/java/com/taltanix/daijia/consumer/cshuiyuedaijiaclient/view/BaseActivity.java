/*
 * Base screen that other screens extend to share push handling, loading and permission helpers.
 * While the screen is started it listens for seven push actions under PUSH_PERMISSION and answers
 * each with an AlertDialog whose confirm button routes to the matching screen, such as login, the
 * running-order detail, payment or review. Most order dialogs are kept in alertDialog so that a
 * newer push dismisses the older one. Loading uses one lazily created ProgressHUD. Runtime
 * permissions go through myCheckPermission, which uses a saved flag per request code to choose
 * between the system prompt, a rationale snackbar and the app's settings page.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.adapter.AppManager;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app.Api;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app.App;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.app.Application;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.data.ShenBuOrder;
import com.github.mrengineer13.snackbar.SnackBar;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.utils.Utils;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Subclasses that override onStart or onStop must call super, because the receivers are registered
 * and unregistered there; unregistering a receiver that was never registered throws
 * IllegalArgumentException.
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {

    /**
     * Set in onCreate by casting the context from Application.getContext(); it throws
     * ClassCastException if that context is not this app's Application subclass.
     */
    protected Application mApp;
    /**
     * Intent actions for pushes, each matched by one receiver registered in onStart; senders must
     * hold PUSH_PERMISSION.
     */
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.NEW_NOTICE_ARRIVED";
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.NEW_ACTIVITY_ARRIVED";
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.ORDER_ACCEPT";
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.ORDER_ARRIVE";
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.ORDER_CANCEL";
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.ORDER_CONFIRM";
    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.activity.ORDER_FINISHED";
    /** Signature permission that a push's sender must hold, so other apps can't send these actions. */
    public static final String PUSH_PERMISSION = "com.taltanix.daijia.consumer.cshuiyuedaijiaclient.permission.PUSH";
    /**
     * Receiver references are rebuilt on each onStart, so the instances onStop unregisters are the
     * ones that were registered.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;
    /**
     * Single loading HUD for this screen, created on the first showLoading call and reused after
     * that.
     */
    ProgressHUD dialog;
    String message = "";

    /**
     * Most recent dialog shown by the accept, arrive, confirm or pay-complete receivers; each of
     * those dismisses it before showing its own, so only the newest order dialog stays on screen.
     */
    AlertDialog alertDialog;

    /**
     * Filled by a successful findOne response and tagged with the order type it was fetched as.
     */
    private ShenBuOrder mOder;

    /**
     * Latest snackbar from snackBarShow; onMessageClick clears and hides it.
     */
    SnackBar snackBar;

    /**
     * Shows a 2000 ms default-style snackbar with this activity as its click listener, so tapping
     * it reaches onMessageClick; each call replaces the stored reference.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this).withOnClickListener(this).withMessage(message).withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd).withDuration((short) 2000).show();
    }

    /**
     * Makes the status bar translucent on API 21 and later and sets the first child of the content
     * view to fit system windows, so it is padded below the status bar. Call it after
     * setContentView: before that the content view has no child and only the window flag is
     * applied.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds this screen to AppManager; onDestroy removes it, so the two stay paired over the
        // screen's life.
        AppManager.getAppManager().addActivity(this);

        mApp = (Application) Application.getContext();

        new CrashHandler(mApp);
    }

    /**
     * Registers seven receivers, each for one action and gated by PUSH_PERMISSION. The null
     * scheduler runs onReceive on the main thread, which lets the receivers build and show dialogs
     * directly. Pushes are handled only between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter newNoticeFilter = new IntentFilter(NEW_NOTICE_ARRIVED);
        registerReceiver(newNoticeReceiver, newNoticeFilter, PUSH_PERMISSION, null);

        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter newActivityFilter = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        registerReceiver(newActivityReceiver, newActivityFilter, PUSH_PERMISSION, null);

        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter orderAcceptFilter = new IntentFilter(ORDER_ACCEPT);
        registerReceiver(orderAcceptReceiver, orderAcceptFilter, PUSH_PERMISSION, null);

        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter orderArriveFilter = new IntentFilter(ORDER_ARRIVE);
        registerReceiver(orderArriveReceiver, orderArriveFilter, PUSH_PERMISSION, null);

        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter orderConfirmFilter = new IntentFilter(ORDER_CONFIRM);
        registerReceiver(orderConfirmBroadcastReceiver, orderConfirmFilter, PUSH_PERMISSION, null);

        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter orderCancelFilter = new IntentFilter(ORDER_CANCEL);
        registerReceiver(orderCancelBroadcastReceiver, orderCancelFilter, PUSH_PERMISSION, null);

        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter orderPayFilter = new IntentFilter(ORDER_FINISHED);
        registerReceiver(orderPayCompleteReceiver, orderPayFilter, PUSH_PERMISSION, null);
    }

    /**
     * Picks the endpoint prefix from the order type: each of the values 0 to 3 selects a different
     * prefix, and any other value makes no request and shows no loading.
     */
    private void findOnOrder(long order, int type) {
        if (type == 0) {
            findOne("http://api.example/api/daijia/findOne?", order, type);
        } else if (type == 1) {
            findOne("http://api.example/api/zhuanche/findOne?", order, type);
        } else if (type == 2) {
            findOne("http://api.example/api/freight/findByOrderId?", order, type);
        } else if (type == 3) {
            findOne("http://api.example/api/errand/v2/orders/findOne?", order, type);
        }
    }

    /**
     * Shows the loading HUD, then asks Api for the order by prefix and id. On success, Gson maps
     * the JSON element onto ShenBuOrder and stores it in mOder.
     */
    private void findOne(final String urlHost, final long order, final int type) {
        showLoading(this);
        Api.getInstance().findOne(urlHost, order, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                mOder = gson.fromJson(data, ShenBuOrder.class);
                // The type is set after parsing, so mOder records which of the four endpoints it
                // came from.
                mOder.setType(type);
            }

            @Override
            public void doError(String message) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    /**
     * 全局SharedPreferences
     */
    public SharedPreferences getMyPreferences() {
        // Private preference file "em" shared by screens of this app; the notice receivers read
        // the "login" and "isAgreed" flags from it.
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * 全局SharedPreferences.Editor
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        // Returns a fresh editor on each call; the caller must call apply or commit or its changes
        // are lost, which is why the lint warning is suppressed here.
        return getMyPreferences().edit();
    }

    /**
     * Does nothing once the screen is finishing, so no dialog is attached to a window that is
     * going away. The context is used only when the HUD is first created; later calls just reshow
     * the same dialog.
     */
    @Override
    public void showLoading(Context context) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true,
                        null);
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Dismisses without clearing the field, so the next showLoading reuses the same HUD instead of
     * building a new one.
     */
    @Override
    public void hideLoading(Context context) {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * The token is ignored; any tap clears the snackbar's queued messages and hides it.
     */
    @Override
    public void onMessageClick(Parcelable token) {
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    /**
     * Unregisters all seven receivers registered in onStart; pushes that arrive while the screen
     * is stopped get no dialog from this screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy, mirroring the add in onCreate.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Public with a single View parameter so layouts can bind it as an onClick handler; the view
     * is unused.
     */
    public void backAction(View view) {
        finish();
    }

    /**
     * Flow: if every permission is already granted, perAccept runs at once. If not, and the system
     * advises a rationale for the first permission, a snackbar offers to request them all.
     * Otherwise the first call for a request code shows the system prompt and saves a flag, and
     * later calls offer the settings page instead. The grant results of a request go to
     * onRequestPermissionsResult, not to the callback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, final String shouldShowStr,
                                     final String refuseStr, final int requestCode, View rootView,
                                     PermissionCallback callback) {
        int[] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            // canNext stays true only if every check returns PERMISSION_GRANTED; an empty array
            // leaves it true, so perAccept runs and permissions[0] is never read.
            canNext &= permissionInt[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (canNext) {
            callback.perAccept();
        } else {
            // Only the first permission decides whether a rationale is shown, though the request
            // covers the whole array.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            Log.e("shouldShow", "" + shouldShow);
            if (shouldShow) {
                //应该继续申请
                Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG)
                        .setAction(R.string.ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                            }
                        }).show();
            } else {
                //首次直接申请，之后前往设置
                SharedPreferences preferences = App.me().getSharedPreferences();
                SharedPreferences.Editor editor = preferences.edit();
                // The key is built per request code, for example code 100 gives
                // "notFirstLocPer100", so different requests keep separate first-time flags.
                boolean notFirstShow = preferences.getBoolean("notFirstLocPer" + requestCode, false);
                if (notFirstShow) {
                    Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG)
                            .setAction(R.string.ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PackageManager packageManager = getPackageManager();
                                    String packageName = "";
                                    try {
                                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                        packageName = packageInfo.packageName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    Uri packageURI = Uri.parse("package:" + packageName);
                                    // Opens the system details page for this package, where the
                                    // user can grant the permission by hand after the system stops
                                    // showing its prompt.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    //首次申请，弹出系统权限框
                    requestPermissions(permissions, requestCode);
                    // Saved right after the first request, so a later call that still lacks the
                    // permission and gets no rationale goes to the settings snackbar.
                    editor.putBoolean("notFirstLocPer" + requestCode, true);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Called only when all requested permissions are already granted at the time of the check.
     */
    public interface PermissionCallback {
        void perAccept();
    }

    /**
     * Shows the pushed title and message. On confirm, a user who has not agreed is sent to
     * AgreementActivity; an agreed user who is logged in opens MessageNotifiActionActivity with
     * "message" true; otherwise LoginActivity opens. The dialog is not kept in alertDialog, so
     * order pushes do not dismiss it.
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences sp = getMyPreferences();
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed) {
                                if (isLogin) {
                                    Intent intent = new Intent();
                                    intent.setClass(BaseActivity.this,
                                            MessageNotifiActionActivity.class);
                                    intent.putExtra("message", true);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(BaseActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Same routing as the notice receiver, but it passes "message" false to
     * MessageNotifiActionActivity, so that screen can tell the two kinds of push apart.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences sp = getMyPreferences();
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed) {
                                if (isLogin) {
                                    Intent intent = new Intent();
                                    intent.setClass(BaseActivity.this,
                                            MessageNotifiActionActivity.class);
                                    intent.putExtra("message", false);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(BaseActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                                startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * Replaces any earlier order dialog, then shows the accepted-order message. On confirm it
     * opens OrderDetailRunning with the pushed id and type. If that screen is already on top, this
     * screen finishes first so a fresh instance loads the new extras.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // A missing "orderId" gives 0 and a missing "orderType" gives 0.
            final Long orderID = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Name of the screen on top when the button is tapped, compared by
                            // full class name below.
                            String currentName = Utils.getCurrentActivityName(context);
                            if (!currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view" +
                                    ".OrderDetailRunning")) {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderID);
                                intent.putExtra("orderType", type);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderID);
                                intent.putExtra("orderType", type);
                                finish();
                                startActivity(intent);
                            }
                        }
                    });
            alertDialog = builder.show();
        }
    }

    /**
     * Handles the arrived-order push the same way as the accepted one: it replaces the earlier
     * dialog and opens, or reopens, OrderDetailRunning with the pushed id and type.
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            if (!currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.OrderDetailRunning")) {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", type);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", type);
                                finish();
                                startActivity(intent);
                            }
                        }
                    });
            alertDialog = builder.show();
        }
    }

    /**
     * Order-confirm push. The dialog cannot be dismissed with back, so the user must pick a
     * button. Confirm opens PostPaid unless it is already on top. Both buttons finish this screen
     * when OrderDetailRunning is on top.
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0);
            final int orderType = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so the choice between paying and cancel is always made through a
            // button and its routing always runs.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            if (!currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.PostPaid")) {
                                Intent intent = new Intent(context, PostPaid.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", orderType);
                                startActivity(intent);
                            }
                            // Checked apart from the PostPaid check, so from OrderDetailRunning
                            // both steps happen: PostPaid starts and this screen finishes.
                            if (currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            if (currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    });
            alertDialog = builder.show();
        }
    }

    /**
     * Order-cancel push with a non-cancelable dialog. Confirm either opens MyOrderActivity with
     * the pushed serviceType or, if this screen is already MyOrderActivity, refreshes it in place.
     * The dialog is not kept in alertDialog, so other order pushes do not dismiss it.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final String serviceType = intent.getStringExtra("serviceType");
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // Unlike the other receivers, this checks the class of this screen
                            // itself rather than the name of the screen on top.
                            if (!(BaseActivity.this instanceof MyOrderActivity)) {
                                Intent intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("serviceType", serviceType);
                                startActivity(intent);
                            } else {
                                ((MyOrderActivity) BaseActivity.this).onRefresh();
                            }

                            // Runs after the branch above, so from OrderDetailRunning a
                            // MyOrderActivity can be started and this screen then finished.
                            if (currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Payment-complete push: replaces the earlier order dialog and, on confirm, opens
     * OrderDetailReview with the pushed id and type.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // Skips navigation when OrderDetailReview or PostPaid is already on
                            // top.
                            if (!currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.OrderDetailReview") &&
                                    !currentName.equals("com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view.PostPaid")) {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailReview.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", type);
                                startActivity(intent);
                            }
                        }
                    });
            alertDialog = builder.show();
        }
    }
}
