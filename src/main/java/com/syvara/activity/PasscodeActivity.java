/*
 * Asks for a four-digit passcode and submits it automatically once four characters are present. It
 * sends the passcode with the stored auth_token. On res_code "1" it opens DashBoardActivity if
 * "Terms_Once" is "1", otherwise Term_And_Condn_Activity. The static pass field points at the live
 * instance, and "Pass_Once" is written on every creation.
 */
package com.syvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.api.Passcode_Login_Api;
import com.syvara.constants.CustomPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class PasscodeActivity extends AppCompatActivity {

   EditText passcode;
   Button submit_button;

    /**
     * Assigned in onCreate to the current instance and replaced each time the screen is created
     * again.
     */
    public static Activity pass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_layout);
        submit_button = (Button) findViewById(R.id.submit_button);
        passcode = (EditText) findViewById(R.id.passcode);
        pass = this;
        CustomPreference.writeString(PasscodeActivity.this,"Pass_Once","1");
        passcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // submit as soon as four digits are entered
                if (passcode.length()== 4) {
                    Passcode_Login_Api(passcode.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    // Passcode Login Api
    public void Passcode_Login_Api(String passcode) {
        // The token comes from preferences and defaults to an empty string if login never stored
        // one.
        new Passcode_Login_Api(this, CustomPreference.readString(PasscodeActivity.this, "auth_token",""),passcode) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("betting_app");
                    String res_code = data.getString("res_code");
                    String res_msg = data.getString("res_msg");
                    if (res_code.equals("1")){
                        // "Terms_Once" becomes "1" only after Term_And_Condn_Activity's checkbox
                        // has been accepted, so the terms screen is shown until then.
                        if (CustomPreference.readString(PasscodeActivity.this,"Terms_Once","").equalsIgnoreCase("1")) {
                            Intent i = new Intent(PasscodeActivity.this, DashBoardActivity.class);
                            PasscodeActivity.this.startActivity(i);
                            PasscodeActivity.this.finish();
                        } else {
                            // This branch does not finish, so the passcode screen stays on the
                            // back stack under the terms screen.
                            Intent i = new Intent(PasscodeActivity.this, Term_And_Condn_Activity.class);
                            PasscodeActivity.this.startActivity(i);
                        }
                    }
                    else {
                        // On failure the field still holds four digits, so no new request is sent
                        // until the text is edited back to four characters.
                        Toast.makeText(PasscodeActivity.this, res_msg, Toast.LENGTH_SHORT).show();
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
}
