/*
 * Posts the access token under betting_app to the profile link without a dialog. It logs the body
 * with android.util.Log.e directly rather than Constant.Log, and its empty handlers leave the
 * reply to BaseApi's log line.
 */
package com.syvara.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProfileApi extends BaseApi {
    String url = Url_Links.getProfile;
    public GetProfileApi(Context activity, String access_token) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            parent.put("betting_app",object);
            Log.e("getProfile",parent.toString());
            postJsonApi(activity, url, parent,"getProfile", false);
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
