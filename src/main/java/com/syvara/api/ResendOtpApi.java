/*
 * Asks the resend-OTP endpoint for a new code. The constructor posts the access token under
 * "betting_app" straight away, and the empty handlers leave reading the reply to a subclass.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendOtpApi extends BaseApi {

    /**
     * The initializer runs before the constructor body, so the post below already sees this
     * endpoint.
     */
    String url = Url_Links.resendOtp;

    public ResendOtpApi(Context context, String token) {
        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("access_token", token);
            root.put("betting_app", header);
            Constant.Log("AllMatchesProfitLossApi", root.toString());

            postJsonApi(context, url, root, "AllMatchesProfitLossApi", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void responseApi(JSONObject response) {

    }

    @Override
    public void errorApi(VolleyError error) {

    }
}
