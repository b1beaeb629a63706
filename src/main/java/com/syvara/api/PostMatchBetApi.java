/*
 * Places a match bet. It reads the saved login type to choose place_bet_type, then posts the bet
 * fields under betting_app with the progress dialog shown. Every value, amount and rate included,
 * is sent as a String exactly as given.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMatchBetApi extends BaseApi{
    String url = Url_Links.postMatchBetApi;
    public PostMatchBetApi(Context context, String access_token, String match_id, String match_bet_id, String rate
            , String type, String amount, String last_match_bet_id) {

        String place_bet_type;
        // login_type defaults to "1" when nothing is saved. Only "2" yields place_bet_type "1", so
        // a missing preference, "1" or any other stored value gives "0".
        if(CustomPreference.readString(context,"login_type","1").equals("2"))
        {
            place_bet_type = "1";
        }
        else
        {
            place_bet_type = "0";
        }
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            object.put("match_id",match_id);
            object.put("match_bet_id",match_bet_id);
            object.put("rate",rate);
            object.put("type",type);
            object.put("amount",amount);
            object.put("place_bet_type",place_bet_type);
            // last_match_bet_id is sent alongside the new bet's match_bet_id, and a null for
            // either one drops that key from the body.
            object.put("last_match_bet_id",last_match_bet_id);
            parent.put("betting_app",object);
            Constant.Log("postMatchBetApi",parent.toString());
            postJsonApi(context, url, parent,"postMatchBetApi",true);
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
