/*
 * Drives the OTP entry screen. It shows the stored mobile number and accepts a code either typed
 * into the OtpView or delivered by a local "otp" broadcast, then verifies it with the server
 * before opening Term_And_Condn_Activity. The stored login_type chooses the path: "1", which is
 * also the default, uses VerifyClientOtpApi with auth_token, and any other value uses
 * VerifyAdminOtpApi with auth_token_admin. A 31-second countdown gates the resend link through the
 * countFinish flag. For login_type "1", a Handler also polls the auto-logout API every two seconds
 * from onCreate until onDestroy or a logout removes the callback.
 */
package com.syvara.OTPRecive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.syvara.R;
import com.syvara.activity.LoginActivity;
import com.syvara.activity.Term_And_Condn_Activity;
import com.syvara.api.AutoLogoutApi;
import com.syvara.api.ResendOtpApi;
import com.syvara.api.VerifyAdminOtpApi;
import com.syvara.api.VerifyClientOtpApi;
import com.syvara.constants.CustomPreference;

import org.json.JSONObject;

public class OTPScreenAvtivity extends AppCompatActivity implements View.OnClickListener, OnOtpCompletionListener {

    private OtpView otpView;
    private Button validateButton;
    TextView resentCodeText;
    TextView textNumber;

    /**
     * Set only by the countdown's onFinish and cleared when a resend is accepted, so the resend
     * link does nothing while a countdown runs.
     */
    boolean countFinish = false;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpscreen_avtivity);

        initializeUi();
        setListeners();

        // Polling is scheduled only for login_type "1". The response check inside checkLogout
        // repeats the same test.
        if (CustomPreference.readString(OTPScreenAvtivity.this, "login_type", "1").equalsIgnoreCase("1")) {

            handler.postDelayed(runnable, 2000);
        }
    }

    private void initializeUi() {
        otpView = (OtpView) findViewById(R.id.otp_view);
        validateButton = (Button) findViewById(R.id.validate_button);
        resentCodeText = (TextView) findViewById(R.id.resentCodeText);
        textNumber = (TextView) findViewById(R.id.textNumber);
        // The placeholder default is shown when no mobile was stored. The "+91 " prefix is added
        // to whatever value is read.
        String number = CustomPreference.readString(OTPScreenAvtivity.this, "mobile", "+xxxxxxxxx");
        textNumber.setText("+91 " + number);
        // Resets otpcom on every creation of this screen; it becomes "true" only after a
        // successful verification.
        CustomPreference.writeString(OTPScreenAvtivity.this, "otpcom", "");
    }

    private void setListeners() {
        validateButton.setOnClickListener(this);
        otpView.setOtpCompletionListener(this);
        resentCodeText.setOnClickListener(this);
        // Starts the first resend lockout at once, so the link shows a countdown before it ever
        // reads RESEND CODE.
        timeRemenber(31000, 1000);
    }

    @Override
    public void onResume() {
        // Registered only while resumed and removed in onPause, so a code broadcast while this
        // screen is in the background is not received here.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending poll so the Handler stops running checks for a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    Handler handler = new Handler();
    /**
     * Same self-rescheduling pattern as LogoutService: each run triggers one check and queues the
     * next two seconds later.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            Log.e("Handler", "Handler==");
            checkLogout();
            handler.postDelayed(this, 2000);
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The whole message extra is both toasted and placed into the OtpView as the code.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                Toast.makeText(OTPScreenAvtivity.this, message, Toast.LENGTH_LONG).show();

                otpView.setText(message);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.validate_button) {

            // Blank or whitespace-only input is rejected here, but the text forwarded below is not
            // trimmed, so surrounding spaces reach the verify call.
            if (otpView.getText().toString().trim().equals("")) {

                Toast.makeText(OTPScreenAvtivity.this,
                        "Enter OTP",
                        Toast.LENGTH_SHORT).show();
            } else {

                String otp = otpView.getText().toString();
                // Both this button and the OtpView completion listener end in onOtpCompleted, so
                // verification takes one path however the code was entered.
                onOtpCompleted(otp);
            }

        } else if (v.getId() == R.id.resentCodeText) {
            // Taps during a countdown are ignored. Clearing countFinish before sending blocks a
            // second request until the next timer finishes. The "OTP Sent" toast appears as soon
            // as the request object is built, not after a reply.
            if (countFinish) {
                countFinish = false;
                resendOtpCall();

                Toast.makeText(OTPScreenAvtivity.this,
                        "OTP Sent",
                        Toast.LENGTH_SHORT).show();
                timeRemenber(31000, 1000);


            }
        }
    }


    /**
     * The reply is only logged and an error is only printed. The countdown restarts either way.
     */
    private void resendOtpCall() {
        new ResendOtpApi(OTPScreenAvtivity.this, CustomPreference.readString(OTPScreenAvtivity.this, "auth_token", "")) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                Log.e("ResponceResend", jsonObject.toString());


            }

            @Override
            public void errorApi(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        };
    }


    /**
     * Seconds come from integer division and single digits are zero-padded. For example, 9,400 ms
     * left gives sec 9 and "00: 09", while 15,000 ms gives "00: 15". A 31,000 ms run starts near
     * 30.
     */
    private void timeRemenber(int millisInFuture, int countDownInterval) {
        new CountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;


                if (sec < 10) {
                    resentCodeText.setTextColor(getResources().getColor(R.color.grayColor));
                    resentCodeText.setText("00: 0" + sec);

                } else {
                    resentCodeText.setTextColor(getResources().getColor(R.color.grayColor));
                    resentCodeText.setText("00: " + sec);
                }

            }

            // White text plus countFinish = true marks the resend link as usable again.
            public void onFinish() {

                resentCodeText.setTextColor(getResources().getColor(R.color.colorWhite));

                countFinish = true;
                resentCodeText.setText("RESEND CODE");
            }
        }.start();
    }


    /**
     * A login_type of "1", or none stored, verifies through the client API; any other value goes
     * to the admin API.
     */
    @Override
    public void onOtpCompleted(String otp) {

        if (CustomPreference.readString(OTPScreenAvtivity.this, "login_type", "1").equalsIgnoreCase("1")) {


            OtpCompleteCheck(otp);
        }else {
            OtpCompleteCheckAdmin(otp);
        }

    }

    private void OtpCompleteCheckAdmin(final String otp) {

        // Sends auth_token_admin instead of auth_token. The reply handling matches
        // OtpCompleteCheck.
        new VerifyAdminOtpApi(OTPScreenAvtivity.this, CustomPreference.readString(OTPScreenAvtivity.this, "auth_token_admin", ""), otp) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                try {

                    Log.e("VerifyOtpResponce", jsonObject.toString());

                    JSONObject json_Result = jsonObject.getJSONObject("betting_app");
                    String res_code = json_Result.getString("res_code");

                    // Success is only betting_app.res_code equal to "1". Any other code shows a
                    // toast and keeps the user here.
                    if (res_code.equals("1")) {


                        // Marks verification done in preferences before leaving. CLEAR_TOP closes
                        // activities above an existing Term_And_Condn_Activity in the task, and
                        // finish drops this screen from the back stack.
                        CustomPreference.writeString(OTPScreenAvtivity.this, "otpcom", "true");
                        Intent intent = new Intent(OTPScreenAvtivity.this, Term_And_Condn_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();


                    } else {
                        Toast.makeText(OTPScreenAvtivity.this, "Enter valid Otp", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    // A malformed reply ends here and is only printed. No toast appears and the
                    // user can retry.
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                volleyError.printStackTrace();
            }


        };
    }

    private void OtpCompleteCheck(final String otp) {

        // Sends the stored auth_token together with the entered code.
        new VerifyClientOtpApi(OTPScreenAvtivity.this, CustomPreference.readString(OTPScreenAvtivity.this, "auth_token", ""), otp) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                try {

                    Log.e("VerifyOtpResponce", jsonObject.toString());

                    JSONObject json_Result = jsonObject.getJSONObject("betting_app");
                    String res_code = json_Result.getString("res_code");

                    if (res_code.equals("1")) {

                        // start activity
                        CustomPreference.writeString(OTPScreenAvtivity.this, "otpcom", "true");
                        Intent intent = new Intent(OTPScreenAvtivity.this, Term_And_Condn_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();


                    } else {
                        Toast.makeText(OTPScreenAvtivity.this, "Enter valid Otp", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                volleyError.printStackTrace();
            }


        };
    }

    private void checkLogout() {
        // Called every two seconds while polling. A non-"1" res_code logs the user out only if
        // login_type is still "1".
        new AutoLogoutApi(OTPScreenAvtivity.this, CustomPreference.readString(OTPScreenAvtivity.this, "auth_token", "")) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                try {

                    Log.e("autoLogoutResponse", jsonObject.toString());

                    JSONObject json_Result = jsonObject.getJSONObject("betting_app");
                    String res_code = json_Result.getString("res_code");

                    if (!res_code.equals("1")) {

                        if (CustomPreference.readString(OTPScreenAvtivity.this, "login_type", "1").equalsIgnoreCase("1")) {

                            logoutUser();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        };
    }

    private void logoutUser() {
        handler.removeCallbacks(runnable);
        // removeAll wipes every stored preference, not only the token. finishAffinity then closes
        // this screen and the activities below it in the task that share its affinity.
        CustomPreference.removeAll(OTPScreenAvtivity.this);
        Intent intent = new Intent(OTPScreenAvtivity.this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
        Toast.makeText(OTPScreenAvtivity.this, "Logout has been successfully", Toast.LENGTH_SHORT).show();
    }
}
