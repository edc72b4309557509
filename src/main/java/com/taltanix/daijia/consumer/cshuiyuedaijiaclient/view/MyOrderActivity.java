/*
 * Loads rental orders for the phone stored under "phone" and writes them as lines of text into a
 * single TextView. onCreate sets up the view and then calls onRefresh, which shows the loading
 * indicator, subscribes to the order model, and hides the indicator on both success and error. The
 * callbacks touch views, so they must run on the main thread.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.os.Bundle;
import android.widget.TextView;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.OrderMangeModel;

import rx.functions.Action1;

/**
 * The signed-in phone's rental orders, one line each, and the serviceType the screen was handed.
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Set in onCreate before onRefresh first runs; onRefresh relies on it.
     */
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        text = findViewById(R.id.text);
        onRefresh();
    }

    public void onRefresh() {
        // With no stored phone the request goes out with an empty string.
        final String phone = getMyPreferences().getString("phone", "");
        showLoading(this);
        // Asks for passengerId 0, page number 1, and a page size of 20.
        new OrderMangeModel().getOrders(phone, 0, 1, 20).subscribe(new Action1<Page<RentOrder>>() {
            @Override
            public void call(Page<RentOrder> page) {
                hideLoading(MyOrderActivity.this);
                StringBuilder lines = new StringBuilder(getString(R.string.orders_title, phone));
                // The service-type line appears only when the launching Intent carries
                // "serviceType".
                String serviceType = getIntent().getStringExtra("serviceType");
                if (serviceType != null) {
                    lines.append(getString(R.string.service_type, serviceType));
                }
                // One line per row, formatted from the order's id, status and totalFee.
                for (RentOrder order : page.rows) {
                    lines.append('\n').append(getString(R.string.order_line, order.id, order.status, order.totalFee));
                }
                text.setText(lines);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                hideLoading(MyOrderActivity.this);
                showMessage(MyOrderActivity.this, e.getMessage());
            }
        });
    }
}
