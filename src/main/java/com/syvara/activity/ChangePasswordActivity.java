/*
 * Lets the user change the password or log out. The three password fields start masked. Each field
 * has a view icon that removes masking and a hide icon that restores it, and the pair swap
 * visibility so only one shows at a time. The change button runs isValid first and calls the
 * change-password API only when every check passes. Both server replies are read from betting_app,
 * with res_code "1" meaning success and res_msg shown in a toast either way. Back presses send the
 * task to the background instead of closing this screen.
 */
package com.syvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.api.ChangePasswordApi;
import com.syvara.api.LogOUtApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    Button change_pass_btn;

    EditText old_pass,new_pass,confirm_pass;
    ImageView view_pass,view_new_pass,view_conf_pass;
    ImageView hide_pass,hide_new_pass,hide_conf_pass;
    TextView terms_txt;
    LinearLayout logout_lin_lay;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Every id looked up here must exist in activity_change_password, or the listener setup
        // below throws a NullPointerException.
        change_pass_btn = findViewById(R.id.change_pass_btn);
        view_pass = findViewById(R.id.view_pass);
        hide_pass = findViewById(R.id.hide_pass);
        confirm_pass = findViewById(R.id.confirm_pass);
        view_conf_pass = findViewById(R.id.view_conf_pass);
        hide_conf_pass = findViewById(R.id.hide_conf_pass);
        hide_new_pass = findViewById(R.id.hide_new_pass);
        view_new_pass = findViewById(R.id.view_new_pass);
        new_pass = findViewById(R.id.new_pass);
        old_pass = findViewById(R.id.old_pass);
        terms_txt = findViewById(R.id.terms_txt);
        logout_lin_lay = findViewById(R.id.logout_lin_lay);

        logout_lin_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogOUtApi();
            }
        });


        // Fields start masked, so the click handlers below assume the view icons are the ones
        // shown first.
        new_pass.setTransformationMethod(new PasswordTransformationMethod());
        confirm_pass.setTransformationMethod(new PasswordTransformationMethod());
        old_pass.setTransformationMethod(new PasswordTransformationMethod());

        view_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation method shows the raw text. The matching hide icon puts a
                // new PasswordTransformationMethod back.
                old_pass.setTransformationMethod(null);
                view_pass.setVisibility(View.GONE);
                hide_pass.setVisibility(View.VISIBLE);
            }
        });
        hide_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                old_pass.setTransformationMethod(new PasswordTransformationMethod());
                view_pass.setVisibility(View.VISIBLE);
                hide_pass.setVisibility(View.GONE);
            }
        });
        view_conf_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_pass.setTransformationMethod(null);
                view_conf_pass.setVisibility(View.GONE);
                hide_conf_pass.setVisibility(View.VISIBLE);
            }
        });
        hide_conf_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_pass.setTransformationMethod(new PasswordTransformationMethod());
                view_conf_pass.setVisibility(View.VISIBLE);
                hide_conf_pass.setVisibility(View.GONE);
            }
        });
        hide_new_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_pass.setTransformationMethod(new PasswordTransformationMethod());
                view_new_pass.setVisibility(View.VISIBLE);
                hide_new_pass.setVisibility(View.GONE);
            }
        });
        view_new_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_pass.setTransformationMethod(null);
                view_new_pass.setVisibility(View.GONE);
                hide_new_pass.setVisibility(View.VISIBLE);
            }
        });
        change_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    ChangePasswordApi();
                }
            }
        });
    }




        /**
         * Sends the stored auth_token to the logout endpoint. On res_code "1", only the auth_token
         * preference is blanked and other saved values stay. Then LoginActivity opens and
         * finishAffinity closes this activity and those below it that share its affinity. Any
         * other code keeps the user here and shows the server message.
         */
        public void LogOUtApi() {
        new LogOUtApi(this, CustomPreference.readString(ChangePasswordActivity.this, "auth_token", "")) {
            @Override
            public void responseApi(JSONObject jsonObject) {
                try {

                    JSONObject json_Result = jsonObject.getJSONObject("betting_app");
                    String res_code = json_Result.getString("res_code");
                    // res_msg is read before res_code is checked. A reply without res_msg throws
                    // JSONException and shows nothing, even on success.
                    String res_msg = json_Result.getString("res_msg");

                    if (res_code.equals("1")) {

                        CustomPreference.writeString(ChangePasswordActivity.this, "auth_token", "");

                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finishAffinity();
                        Toast.makeText(ChangePasswordActivity.this, res_msg, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ChangePasswordActivity.this, res_msg, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                // Error handling is left to the base class.
                super.errorApi(volleyError);
            }
        };
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own string resource.
     * Old, new and confirm must be non-empty, and then new must equal confirm exactly. For
     * example, new "abc1" with confirm "abc2" passes the emptiness checks and fails on the match.
     * Values are not trimmed, so a single space counts as entered.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(old_pass.getText().toString())) {
            Constant.ToastShort(ChangePasswordActivity.this, getResources().getString(R.string.old_pass));
            return false;
        } else if (TextUtils.isEmpty(new_pass.getText().toString())) {
            Constant.ToastShort(ChangePasswordActivity.this, getResources().getString(R.string.new_pass));
            return false;
        }else if (TextUtils.isEmpty(confirm_pass.getText().toString())) {
            Constant.ToastShort(ChangePasswordActivity.this, getResources().getString(R.string.confirm_pass));
            return false;
        } else if (!(new_pass.getText().toString().equals(confirm_pass.getText().toString()))) {
            Constant.ToastShort(ChangePasswordActivity.this, getResources().getString(R.string.enter_does_match));
            return false;
        }
        return true;
    }

    public void ChangePasswordApi() {
        // The old and new passwords are read from the fields at call time and sent with the stored
        // auth_token.
        new ChangePasswordApi(ChangePasswordActivity.this, CustomPreference.readString(ChangePasswordActivity.this, "auth_token", ""),old_pass.getText().toString(),new_pass.getText().toString()) {
            @Override
            public void responseApi(JSONObject jsonObject) {

                try {
                    JSONObject json_Result = jsonObject.getJSONObject("betting_app");
                    String res_code = json_Result.getString("res_code");
                    String res_msg = json_Result.getString("res_msg");

                    if (res_code.equals("1")) {

                        // finish only schedules this activity's end, so the preference write and
                        // toast after it still run on a valid context. first_login_status becomes
                        // "1" only on success.
                        Intent intent = new Intent(ChangePasswordActivity.this, DashBoardActivity.class);
                        startActivity(intent);
                        finish();
                        CustomPreference.writeString(ChangePasswordActivity.this, "first_login_status", "1");
                        Toast.makeText(ChangePasswordActivity.this, res_msg, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ChangePasswordActivity.this, res_msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError volleyError) {
                super.errorApi(volleyError);
            }
        };

    }


  @Override
  public void onBackPressed() {
      // With false, the task moves back only when this activity is its root; otherwise the call
      // does nothing. Either way, back never closes this screen.
      moveTaskToBack(false);
  }

}
