/*
 * Posts the access token and game_id under betting_app to the getAllMatch link with the progress
 * dialog. The game id is passed through as text, unchanged, and a null game_id leaves that key out
 * of the body.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllMatchApi extends BaseApi {
    String url = Url_Links.getAllMatch;
    public GetAllMatchApi(Context context, String access_token, String game_id) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            object.put("game_id",game_id);
            parent.put("betting_app",object);
            Constant.Log("getAllMatch",parent.toString());
            postJsonApi(context, url, parent,"getAllMatch",true);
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
