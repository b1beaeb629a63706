/*
 * Requests upcoming matches for one match and game. The constructor wraps the access token, match
 * id and game id under "betting_app", logs the body and posts it.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class UpcommingMatchesApi extends BaseApi {
     String url = Url_Links.upcommingMatches;


    /**
     * The request starts from the constructor, so override responseApi to read the reply.
     */
    public UpcommingMatchesApi(Context context, String accessToken, String matchId, String game_id) {
        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("access_token", accessToken);
            header.put("match_id", matchId);
            header.put("game_id", game_id);
            root.put("betting_app", header);
            Constant.Log("UpcommingMatchesApi" , root.toString());

            // This line runs only if every put succeeded; a JSONException skips the post and just
            // prints its stack trace.
            postJsonApi(context, url, root, "UpcommingMatchesApi", false);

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
