/*
 * Shows a change-password form inside DashBoardActivity, with three masked fields whose text can
 * be revealed and masked again by paired icons. onViewCreated sets the host's header and buttons,
 * binds the views and wires the listeners. The submit button runs isValid and, only when it
 * passes, ChangePasswordApi. ChangePasswordApi sends the stored auth token with the old and new
 * passwords, and on a success code it replaces this screen with DashboardFragment. Each validation
 * failure and each server reply is reported with a short toast.
 */
package com.syvara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syvara.R;
import com.syvara.activity.DashBoardActivity;
import com.syvara.api.ChangePasswordApi;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {

    Button change_pass_btn;

    EditText confirm_pass;
    /**
     * Each password field has a view/hide icon pair; clicking one icon hides it and shows its
     * partner, so the visible icon tracks whether that field is masked.
     */
    ImageView hide_pass;
    ImageView view_pass;
    ImageView hide_conf_pass;
    ImageView view_conf_pass;
    ImageView hide_new_pass;
    ImageView view_new_pass;
    EditText new_pass;
    EditText old_pass;
    TextView terms_txt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The casts below assume the host is DashBoardActivity; any other host throws
        // ClassCastException. For this sub-screen the side button and balance area are hidden and
        // the back button is shown.
        super.onViewCreated(view, savedInstanceState);

        ((DashBoardActivity) getActivity()).currentFragment = ChangePasswordFragment.this;

        ((DashBoardActivity) getActivity()).side_btn.setVisibility(View.GONE);
        ((DashBoardActivity) getActivity()).back_btn.setVisibility(View.VISIBLE);
        ((DashBoardActivity) getActivity()).balanceLayout.setVisibility(View.GONE);

        ((DashBoardActivity) getActivity()).headerText.setText("CHANGE PASSWORD");

        change_pass_btn = view.findViewById(R.id.change_pass_btn);

        view_pass = view.findViewById(R.id.view_pass);
        hide_pass = view.findViewById(R.id.hide_pass);
        confirm_pass = view.findViewById(R.id.confirm_pass);
        view_conf_pass = view.findViewById(R.id.view_conf_pass);
        hide_conf_pass = view.findViewById(R.id.hide_conf_pass);
        hide_new_pass = view.findViewById(R.id.hide_new_pass);
        view_new_pass = view.findViewById(R.id.view_new_pass);
        new_pass = view.findViewById(R.id.new_pass);
        old_pass = view.findViewById(R.id.old_pass);
        terms_txt = view.findViewById(R.id.terms_txt);

        // All three fields start masked; the icon listeners below switch between this method and
        // null.
        new_pass.setTransformationMethod(new PasswordTransformationMethod());
        confirm_pass.setTransformationMethod(new PasswordTransformationMethod());
        old_pass.setTransformationMethod(new PasswordTransformationMethod());

        view_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation removes the masking, so the typed old password shows as
                // plain text.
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
                // The request is only built when all four checks pass, so an incomplete or
                // mismatched form never reaches the server.
                if(isValid()) {
                    ChangePasswordApi();
                }
            }
        });
    }

    public boolean isValid()
    {
        // Checks run in a fixed order and stop at the first failure, so one click shows at most
        // one toast. Example: old 'a', new 'abc', confirm 'abd' passes the three emptiness checks,
        // fails the equality check and shows enter_does_match. TextUtils.isEmpty only rejects
        // zero-length text, so a password made of spaces passes.
        if(TextUtils.isEmpty(old_pass.getText().toString()))
        {
            Constant.ToastShort(getActivity(), getResources().getString(R.string.old_pass));
            return false;
        }
        else if(TextUtils.isEmpty(new_pass.getText().toString()))
        {
            Constant.ToastShort(getActivity(), getResources().getString(R.string.new_pass));
            return false;
        }
        else if(TextUtils.isEmpty(confirm_pass.getText().toString()))
        {
            Constant.ToastShort(getActivity(), getResources().getString(R.string.confirm_pass));
            return false;
        }
        else if(!new_pass.getText().toString().equals(confirm_pass.getText().toString()))
        {
            Constant.ToastShort(getActivity(), getResources().getString(R.string.enter_does_match));
            return false;
        }
        else
        {
            return true;
        }

    }

    public void ChangePasswordApi()
    {
        // Reads the token saved under 'auth_token', with an empty string when none is stored, and
        // passes the current old and new field text. The instance is not kept; results come back
        // through the two overrides below.
        ChangePasswordApi changePasswordApi = new ChangePasswordApi(getActivity(), CustomPreference.readString(getActivity(), "auth_token", ""), old_pass.getText().toString(), new_pass.getText().toString())
        {
            @Override
            public void responseApi(JSONObject response)
            {
                try
                {
                    // The reply must wrap res_code and res_msg in a 'betting_app' object. A
                    // missing key throws JSONException, which is only printed, so the user sees no
                    // message.
                    JSONObject betting_app = response.getJSONObject("betting_app");
                    String res_code = betting_app.getString("res_code");
                    String res_msg = betting_app.getString("res_msg");

                    // Only the string '1' counts as success. Both branches toast the server's
                    // res_msg, but only success moves to a fresh DashboardFragment.
                    if(res_code.equals("1"))
                    {
                        ((DashBoardActivity) getActivity()).replaceFragment(new DashboardFragment());
                        Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorApi(VolleyError error)
            {
                // Request errors are passed unchanged to the superclass errorApi.
                super.errorApi(error);
            }
        };
    }
}
