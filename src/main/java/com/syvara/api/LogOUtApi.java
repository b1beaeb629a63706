/*
 * Logs the user out by posting the access token under betting_app to Url_Links.logout with the
 * dialog shown. It builds the same body, tag and dialog setting as AdminLogoutApi; only the link
 * differs.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOUtApi extends BaseApi{

    String url = Url_Links.logout;
    public LogOUtApi(Context activity, String access_token) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            parent.put("betting_app",object);
            Constant.Log("logout",parent.toString());
            postJsonApi(activity, url, parent,"logout", true);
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
