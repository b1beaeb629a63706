/*
 * Runs the login screen. It checks that username and password are not empty, then sends them
 * through LoginApi with fixed extra arguments. When the reply's res_code is "1", it stores the
 * returned token and profile fields with CustomPreference and moves on to OTPScreenAvtivity; any
 * other code shows the server's message. The static fa field points at the live instance. A back
 * press needs a second press within two seconds to close the app.
 */
package com.syvara.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.syvara.OTPRecive.OTPScreenAvtivity;
import com.syvara.R;
import com.syvara.api.LoginApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {
    EditText username, password;
    Button login_btn;

    /**
     * Holds the most recently created instance, assigned in onCreate. The annotation only silences
     * the lint warning about an Activity kept in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity fa;

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. Only a press while
     * it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Starts Crashlytics crash reporting through Fabric using this activity as context.
        Fabric.with(this, new Crashlytics());

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login_btn = (Button) findViewById(R.id.login_button);
        fa = this;
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    // Besides the typed credentials, it always passes a single space for
                    // Iemi_number, "1" for flag, and empty strings for otp and verify_otp. All are
                    // handed unchanged to the LoginApi constructor.
                    LoginApi(username.getText().toString(), password.getText().toString()," ","1","", "");

                }
            }
        });
        // Written on every creation of the screen, whether or not a login later succeeds.
        CustomPreference.writeString(this,"Login_Once","1");
    }
    /**
     * Checks username first and stops at the first empty field, showing only that field's toast.
     * TextUtils.isEmpty tests for zero length, so input made only of spaces passes.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(username.getText().toString())) {
            Constant.ToastShort(this, getResources().getString(R.string.enter_username));
            return false;
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            Constant.ToastShort(this, getResources().getString(R.string.enter_passwrd));
            return false;
        }
        return true;
    }

    // Login Api
    public void LoginApi(String username, String password,String  Iemi_number,String flag,String otp,String verify_otp) {
        // The instance is not stored. The result arrives only through the responseApi and errorApi
        // overrides below.
        new LoginApi(this,username,password,Iemi_number,flag,otp,verify_otp) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    // The reply must hold a "betting_app" object with string res_code and res_msg.
                    // A missing key throws JSONException, which is caught below, so the screen
                    // stays as it was and only a stack trace is printed.
                    JSONObject data = response.getJSONObject("betting_app");
                    String res_code = data.getString("res_code");
                    String res_msg = data.getString("res_msg");
                   if (res_code.equals("1")){
                       JSONObject data1 = data.getJSONObject("Data");
                       // The same access_token is saved under both auth_token_admin and
                       // auth_token. MainActivity reads auth_token to decide whether a session
                       // exists.
                       CustomPreference.writeString(LoginActivity.this, "auth_token_admin", data1.getString("access_token"));
                       CustomPreference.writeString(LoginActivity.this, "auth_token", data1.getString("access_token"));
                       CustomPreference.writeString(LoginActivity.this, "fullname", data1.getString("name"));
                       CustomPreference.writeString(LoginActivity.this, "mobile", data1.getString("mobile_no"));
                       CustomPreference.writeString(LoginActivity.this, "email", data1.getString("email"));
                       CustomPreference.writeString(LoginActivity.this, "dob", data1.getString("dob"));
                       CustomPreference.writeString(LoginActivity.this, "address", data1.getString("address"));
                       CustomPreference.writeString(LoginActivity.this, "profile_pic", data1.getString("profile_pic"));
                       CustomPreference.writeString(LoginActivity.this, "limit_assign", data1.getString("limit_assign"));
                       CustomPreference.writeString(LoginActivity.this, "balance", data1.getString("balance"));
                       // Stored as a string. MainActivity and Term_And_Condn_Activity treat "0" as
                       // a first login that must go to ChangePasswordActivity.
                       CustomPreference.writeString(LoginActivity.this, "first_login_status", data1.getString("first_login_status"));
                       CustomPreference.writeString(LoginActivity.this, "login_type", data1.getString("login_type"));
                       Intent intent = new Intent(LoginActivity.this,OTPScreenAvtivity.class);
                       LoginActivity.this.startActivity(intent);
                       // Finishing removes the login screen from the back stack, so Back on the
                       // OTP screen does not return here.
                       LoginActivity.this.finish();
                   }
                   else {
                       // Any res_code other than "1" shows the server's res_msg, and the typed
                       // fields are kept.
                       Toast.makeText(LoginActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error) {
                super.errorApi(error);
            }
        };
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View view) {

    }

    //set method for double tap to exit
    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and any below it in the same task. Example: a
        // press at 0 s shows the toast, a press at 1.5 s exits, but a press at 2.5 s only shows
        // the toast again.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Double Tap To Close App", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs on the UI thread after 2000
        // ms.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
