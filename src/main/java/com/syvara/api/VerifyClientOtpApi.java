/*
 * Works like the admin OTP check, but identifies the client by access token instead of an id: the
 * token and OTP go under "betting_app" and are posted from the constructor.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyClientOtpApi extends BaseApi {


     String url = Url_Links.verifyClientOtp;

    public VerifyClientOtpApi(final Context context, String access_token, String otp) {
        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("access_token", access_token);
            header.put("otp", otp);
            root.put("betting_app", header);

            Constant.Log("VerifyClientOtpApi", root.toString());

            postJsonApi(context, url, root, "VerifyClientOtpApi", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty here. A caller reads the verification result by overriding this in an anonymous
     * subclass, the way AutoLogoutExecuteAsync does with AutoLogoutApi.
     */
    @Override
    public void responseApi(JSONObject response) {

    }

    @Override
    public void errorApi(VolleyError error) {

    }
}
