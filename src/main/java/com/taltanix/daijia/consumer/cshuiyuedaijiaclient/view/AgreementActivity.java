/*
 * Agreement screen: tapping agree records the consent in preferences and closes the screen, which
 * returns the user to whatever was beneath it.
 */
package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.os.Bundle;
import android.view.View;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;

public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() writes asynchronously, so finishing straight afterwards does not wait
                // for the disk write.
                getPreferencesEditor().putBoolean("isAgreed", true).apply();
                finish();
            }
        });
    }
}
