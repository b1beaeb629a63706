/*
 * Fetches the game type list by posting only the access token, wrapped in betting_app, to the
 * getAllGameType link while the blocking dialog shows. Nothing is sent if BaseApi finds no
 * connection.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllGameTypeApi extends BaseApi {

    String url = Url_Links.getAllGameType;
    public GetAllGameTypeApi(Context activity, String access_token) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            parent.put("betting_app",object);
            Constant.Log("getAllGameType",parent.toString());
            postJsonApi(activity, url, parent,"getAllGameType", true);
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
