/*
 * Posts a session bet when constructed. The constructor wraps the bet fields under "betting_app",
 * along with a place_bet_type taken from the stored login type, then logs the body and sends it.
 * The reply handlers are empty, so callers override them to act on the result.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.CustomPreference;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class PostSessionBetApi  extends BaseApi{
     String url = Url_Links.postSessionBetApi;

    public PostSessionBetApi(Context context, String access_token, String match_id, String session_bet_id,
                             String session_id, String rate, String type,
                             String amount, String value) {
        String place_bet_type="";

        // place_bet_type follows the stored login type: "2" gives "1" and any other value gives
        // "0". With nothing stored, the default "1" also gives "0".
        String login_type = CustomPreference.readString(context, CustomPreference.login_type, "1");

        if (login_type.equals("2")){
            place_bet_type="1";
        }else {
            place_bet_type="0";

        }

        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("access_token", access_token);
            header.put("match_id",  match_id);
            header.put("session_bet_id",  session_bet_id);
            // JSONObject.put drops a null value, so a null argument leaves its key out.
            header.put("session_id",  session_id);
            header.put("rate",  rate);
            header.put("type",  type);
            header.put("amount",  amount);
            header.put("value",  value);
            header.put("place_bet_type",  place_bet_type);
            root.put("betting_app", header);
            Constant.Log("postSessionBetApi" , root.toString());
            postJsonApi(context, url, root, "postSessionBetApi", true);

        } catch (JSONException e) {
            // On a JSONException only the stack trace is printed, and no request is sent.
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
