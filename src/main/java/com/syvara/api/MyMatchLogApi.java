/*
 * Asks for the match log of one match by posting the token and match_id under betting_app, with no
 * dialog. Apart from the link and tag, it builds the same body as BetDetailsApi and
 * GetClientCoinsApi.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMatchLogApi extends BaseApi {
    String url = Url_Links.myMatchLogApi;
    public MyMatchLogApi(Context activity, String access_token, String match_id) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            object.put("match_id",match_id);
            parent.put("betting_app",object);
            Constant.Log("myMatchLogApi",parent.toString());
            postJsonApi(activity, url, parent,"myMatchLogApi", false);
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
