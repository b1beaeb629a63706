/*
 * Runs a service that asks the server every two seconds whether the stored auth_token is still
 * accepted, and logs the user out when it is not. onCreate schedules the runnable on a Handler
 * built on the main thread. Each run calls checkLogout and then re-posts itself, so polling goes
 * on until onDestroy or logoutUser removes the pending callback. A reply whose
 * betting_app.res_code is anything but "1" leads to logout, but only while the stored login_type
 * is "1", which is also the default when unset.
 */
package com.syvara.OTPRecive;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.activity.LoginActivity;
import com.syvara.api.AutoLogoutApi;
import com.syvara.constants.CustomPreference;

import org.json.JSONObject;

public class LogoutService extends Service {

    Handler handler = new Handler();
    /**
     * Reposting happens after checkLogout returns, so removing the callback is the only thing that
     * stops the cycle.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            Log.e("Handler", "Handler==");
            checkLogout();
            handler.postDelayed(this, 2000);
        }
    };
    @Override
    public void onCreate() {
        handler.postDelayed(runnable, 2000);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return mStartMode;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    private void checkLogout() {
        // The token is reread on every poll, so a cleared token goes out as the empty default. A
        // reply without betting_app or res_code is caught below and only printed, which leaves the
        // user logged in.
        new AutoLogoutApi(LogoutService.this, CustomPreference.readString(LogoutService.this, "auth_token", "")) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                try {

                    Log.e("autoLogoutResponse", jsonObject.toString());

                    JSONObject json_Result = jsonObject.getJSONObject("betting_app");
                    String res_code = json_Result.getString("res_code");

                    if (!res_code.equals("1")) {

                        if (CustomPreference.readString(LogoutService.this, "login_type", "1").equalsIgnoreCase("1")) {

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

    int mStartMode;
    IBinder mBinder;
    boolean mAllowRebind;

    private void logoutUser() {
        // Cancelling the queued poll first stops another check from being scheduled. removeAll
        // then wipes every stored preference before LoginActivity opens and stopSelf ends the
        // service.
        handler.removeCallbacks(runnable);
        CustomPreference.removeAll(LogoutService.this);
        Intent intent = new Intent(LogoutService.this, LoginActivity.class);
        // a service has no task of its own to start the activity in
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
        Toast.makeText(LogoutService.this, "Logout has been successfully", Toast.LENGTH_SHORT).show();
    }


}
