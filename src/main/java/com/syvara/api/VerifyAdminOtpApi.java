/*
 * Checks an entered OTP against an admin id. The constructor puts the id and code under
 * "betting_app", logs the body and posts it immediately, and the empty handlers leave the result
 * to a caller's subclass.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAdminOtpApi extends BaseApi{

     String url = Url_Links.verifyAdminOtp;

    public VerifyAdminOtpApi(final Context context, String id,String otp) {
        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("id", id);
            header.put("otp", otp);
            root.put("betting_app", header);

            Constant.Log("VerifyAdminOtpApi", root.toString());

            postJsonApi(context, url, root, "VerifyAdminOtpApi", true);

        } catch (JSONException e) {
            // A failure while building the body is only printed, so the OTP is never sent.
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
