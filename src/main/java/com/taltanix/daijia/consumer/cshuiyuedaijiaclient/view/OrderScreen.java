package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.os.Bundle;
import android.widget.TextView;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;

/**
 * A screen of one order: shows the orderId and orderType it was handed.
 */
abstract class OrderScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.order_screen,
                getIntent().getLongExtra("orderId", 0), getIntent().getIntExtra("orderType", 0)));
    }
}
