/*
 * Shows the terms text fetched by TermConditionApi and only lets the user continue once the
 * checkbox is ticked. Accepting writes "Terms_Once" as "1", which PasscodeActivity checks to skip
 * this screen later. It then routes by the stored first_login_status: "0" goes to
 * ChangePasswordActivity and anything else to DashBoardActivity. The fetch starts at the end of
 * onCreate, after the button listener is in place.
 */
package com.syvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.syvara.R;
import com.syvara.api.TermConditionApi;
import com.syvara.constants.CustomPreference;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class Term_And_Condn_Activity extends AppCompatActivity {

    Button next_btn;
    TextView terms_txt;
    CheckBox checkTermAndCondition;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_condn_layout);
        Fabric.with(this, new Crashlytics());
        next_btn = (Button) findViewById(R.id.next_btn);
        terms_txt = (TextView) findViewById(R.id.terms_txt);
        checkTermAndCondition = (CheckBox) findViewById(R.id.checkTermAndCondition);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkTermAndCondition.isChecked()) {
                    // Saved before navigating, so acceptance is recorded whichever screen comes
                    // next.
                    CustomPreference.writeString(Term_And_Condn_Activity.this,"Terms_Once","1");

                    // Reads the status saved by LoginActivity. A missing value defaults to "0" and
                    // is treated as a first login.
                    if (CustomPreference.readString(Term_And_Condn_Activity.this,"first_login_status","0").equals("0")){
                        Intent intent = new Intent(Term_And_Condn_Activity.this,ChangePasswordActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Intent intent = new Intent(Term_And_Condn_Activity.this,DashBoardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else{
                    // Without the tick the user stays on this screen, and nothing is written.
                    Toast.makeText(Term_And_Condn_Activity.this, "Please agree term and condition!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The terms are requested again each time the screen is created.
        TermConditionApi();
    }

    public void TermConditionApi() {
        new TermConditionApi(this) {
            @Override
            public void responseApi(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("betting_app");
                    String res_code = data.getString("res_code");
                    String res_msg = data.getString("res_msg");
                    JSONObject betting_app = data.getJSONObject("betting_app");
                    JSONObject data1 = betting_app.getJSONObject("Data");
                    if (res_code.equals("1")) {
                        data1.getString("id");
                        // Html.fromHtml turns the description's HTML markup into styled text for
                        // the TextView.
                        terms_txt.setText(Html.fromHtml(data1.getString("description")));
                    } else {
                        // A res_code other than "1" shows the server's message and leaves the text
                        // view unchanged.
                        Toast.makeText(Term_And_Condn_Activity.this, res_msg, Toast.LENGTH_SHORT).show();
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
