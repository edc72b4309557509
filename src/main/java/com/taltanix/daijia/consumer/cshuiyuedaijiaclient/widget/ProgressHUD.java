/*
 * Dialog that shows a spinner beside a message. The static show builds the layout in code,
 * displays the dialog at once, and returns it so the caller can dismiss it.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner and its message.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * indeterminate sets the spinner's mode, cancelable decides whether back or an outside touch
     * closes the dialog, and cancelListener runs when that happens.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes pixels, so 32 is a fixed pixel size that does not scale with density.
        layout.setPadding(32, 32, 32, 32);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(indeterminate);
        layout.addView(spinner);
        TextView text = new TextView(context);
        // Giving the text the id android.R.id.message lets code find it later with findViewById on
        // the dialog.
        text.setId(android.R.id.message);
        text.setPadding(32, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
