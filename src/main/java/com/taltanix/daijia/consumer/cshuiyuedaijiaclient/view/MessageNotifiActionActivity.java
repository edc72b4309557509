/*
 * Shows one text screen whose string is chosen by a boolean extra, using the same layout as the
 * order screens.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.os.Bundle;
import android.widget.TextView;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;

/**
 * The notices (extra "message" true) or the activities (false).
 */
public class MessageNotifiActionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // The default is true, so a launch without the "message" extra shows the notices.
        boolean notices = getIntent().getBooleanExtra("message", true);
        ((TextView) findViewById(R.id.text)).setText(notices ? R.string.notices : R.string.activities);
    }
}
