package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.R;

/**
 * The launcher. Sign-in here is a plain stand-in for the sign-in service: no password and no
 * server, the phone number entered is the account.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText phone = findViewById(R.id.phone);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = phone.getText().toString().trim();
                if (number.isEmpty()) {
                    showMessage(LoginActivity.this, getString(R.string.phone_empty));
                    return;
                }
                getPreferencesEditor().putBoolean("login", true).putString("phone", number).apply();
                startActivity(new Intent(LoginActivity.this, MyOrderActivity.class));
                finish();
            }
        });
    }
}
