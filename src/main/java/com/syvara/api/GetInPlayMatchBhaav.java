/*
 * Posts a fixed game_id of "1" plus the access token to the in-play bhaav link, and the caller
 * chooses whether the dialog shows. The local names are reversed from the sibling classes: parent
 * is the inner object and object is the one sent.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInPlayMatchBhaav extends BaseApi{
    String url = Url_Links.getInPlayMatchBhaav;

    /**
     * Protected, so only classes in com.syvara.api or subclasses can construct it.
     */
    protected GetInPlayMatchBhaav(Context activity, String access_token, boolean is_progress_show) {
        try {
            JSONObject object = new JSONObject();
            JSONObject parent = new JSONObject();
            parent.put("game_id","1");
            parent.put("access_token",access_token);
            object.put("betting_app",parent);
            Constant.Log("GetInPlayMatchBhaav",object.toString());
            postJsonApi(activity, url, object,"GetInPlayMatchBhaav", is_progress_show);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorApi(VolleyError error) {

    }

    @Override
    public void responseApi(JSONObject obj) throws JSONException {

    }
}
