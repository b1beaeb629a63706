/*
 * Posts a password change: the access token, old password and new password under betting_app, with
 * the progress dialog shown. Unlike most sibling classes, it writes no Constant.Log line before
 * sending.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordApi extends BaseApi {

    String url = Url_Links.changePassword;
    public ChangePasswordApi(Context activity, String access_token, String old_password, String new_password) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            object.put("old_password",old_password);
            // The new value is sent under the key "password", beside "old_password", not under a
            // key named after the parameter.
            object.put("password",new_password);
            parent.put("betting_app",object);
            postJsonApi(activity, url, parent,"changePassword", true);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseApi(JSONObject obj) {
        
    }

    @Override
    public void errorApi(VolleyError error) {

    }
}
