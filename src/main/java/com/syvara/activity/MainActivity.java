/*
 * Runs the splash screen. If the network is up at launch, it waits 3000 ms and then sends the user
 * on; otherwise it shows a connection message and a Retry button that takes the same route once
 * the network is back. The route depends on saved preferences: no auth_token goes to login; a
 * token without "otpcom" clears every preference and goes to login; a first_login_status of "0"
 * goes to ChangePasswordActivity; anything else goes to DashBoardActivity.
 */
package com.syvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syvara.R;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    TextView app_name;
    TextView connection_txt;
    Button retry_btn;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fabric.with(this, new Crashlytics());
        app_name = (TextView) findViewById(R.id.app_name);
        connection_txt = (TextView) findViewById(R.id.connection_txt);
        retry_btn = (Button) findViewById(R.id.retry_btn);

        app_name.setText(R.string.app_name);
        // The splash and Retry send the user on in the same way.
        final Runnable route = new Runnable() {
                @Override
                public void run() {
                // readString falls back to the given default when the key is absent, so a missing
                // token counts the same as an empty one.
                if (CustomPreference.readString(MainActivity.this, "auth_token", "").equalsIgnoreCase("")) {
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                      finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (CustomPreference.readString(MainActivity.this, "otpcom", "").equals("")) {
                    // Clears the saved token and profile before login, so the next launch takes
                    // the first branch.
                    CustomPreference.removeAll(MainActivity.this);
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    } else   if (CustomPreference.readString(MainActivity.this, "first_login_status", "0").equals("0")) {
                            Intent i = new Intent(MainActivity.this, ChangePasswordActivity.class);
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Intent i = new Intent(MainActivity.this, DashBoardActivity.class);
                    startActivity(i);
                    finish();
                    // Every branch finishes the splash screen so Back cannot return to it, and
                    // each uses the same fade transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                }
                }
            };
        // Connectivity is checked once here. An offline start never routes by itself and waits for
        // a Retry tap.
        if (Constant.isNetConnected(MainActivity.this)) {
            Handler handler = new Handler();
            handler.postDelayed(route, 3000);
        } else {
            connection_txt.setVisibility(View.VISIBLE);
            retry_btn.setVisibility(View.VISIBLE);
            retry_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.isNetConnected(MainActivity.this)) {
                        // Disabling the button before running the route stops a second tap from
                        // starting the next screen twice. While still offline, a tap does nothing
                        // and the button stays clickable.
                        retry_btn.setClickable(false);
                        route.run();
                    }
                }
            });
        }
    }
}
