/*
 * Asks for in-play matches of one game. The token and game_id go into the inner object, which is
 * wrapped under betting_app and posted to the getInPlayMatch link with the dialog shown.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchesApi extends BaseApi {
    private String url = Url_Links.getInPlayMatch;

    /**
     * Because this constructor is protected, only com.syvara.api or a subclass can reach it, for
     * example an anonymous subclass that overrides the handlers.
     */
    protected LiveMatchesApi(Context context, String access_token, String game_id){
        try {
            JSONObject object  = new JSONObject();
            JSONObject parent = new JSONObject();
            parent.put("access_token",access_token);
            parent.put("game_id",game_id);
            object.put("betting_app",parent);
            Constant.Log("getliveMatch",object.toString());
            postJsonApi(context,url,object,"getliveMatch",true);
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
