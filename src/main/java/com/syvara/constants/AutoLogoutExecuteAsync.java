/*
 * Runs the auto-logout call off the calling thread. execute() leads to doInBackground, which
 * builds an AutoLogoutApi with the stored auth token and only logs the reply or prints the error.
 * logoutUser holds a fuller logout that clears all preferences and returns to LoginActivity on
 * success. Both use the context given to the constructor.
 */
package com.syvara.constants;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.activity.LoginActivity;
import com.syvara.api.AutoLogoutApi;
import com.syvara.api.LogOUtApi;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLogoutExecuteAsync extends AsyncTask<String, String, String> {

    /**
     * The context is kept for the whole task and used by both requests, the login intent and the
     * toasts.
     */
    private Context context;

    public AutoLogoutExecuteAsync(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... strings) {
        // The token defaults to an empty string when none is stored.
        new AutoLogoutApi(context , CustomPreference.readString(context, CustomPreference.AUTH_TOKEN, "")){
            @Override
            public void responseApi(JSONObject response) {

                Log.e("autoLogoutResponse",response.toString());

            }

            @Override
            public void errorApi(VolleyError error) {
                error.printStackTrace();
            }
        };
        // Nothing is returned, so onPostExecute receives null and does nothing with it.
        return null;
    }


    private void logoutUser() {

        new LogOUtApi(context, CustomPreference.readString(context, CustomPreference.AUTH_TOKEN, "")) {
            @Override
            public void responseApi(JSONObject response) {

                try {
                    JSONObject jsonObject = response.getJSONObject("betting_app");
                    String res_code = jsonObject.getString("res_code");
                    String res_msg = jsonObject.getString("res_msg");

                    // Only res_code "1" counts as success. Preferences are wiped before
                    // LoginActivity starts, so the next screen finds no token; any other code just
                    // shows res_msg.
                    if (res_code.equals("1")){

                        CustomPreference.removeAll(AutoLogoutExecuteAsync.this.context);
                    Intent intent = new Intent(AutoLogoutExecuteAsync.this.context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AutoLogoutExecuteAsync.this.context.startActivity(intent);
                    Toast.makeText(AutoLogoutExecuteAsync.this.context, res_msg, Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(AutoLogoutExecuteAsync.this.context, res_msg, Toast.LENGTH_SHORT).show();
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
    protected void onPostExecute(String s) {

    }

}
