/*
 * Sends a client's bet difference number. The constructor posts the access token and the number,
 * as a string, under "betting_app".
 */
package com.syvara.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class updateClientBetDifference extends BaseApi {

     String url = Url_Links.updateClientBetDifference;


    public updateClientBetDifference(final Context context, String auth_token, int difference) {

        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("access_token", auth_token);
            // The int is sent as text, so 5 goes out as "5" and -3 as "-3".
            header.put("difference_no", ""+difference);
            root.put("betting_app",header);

            // Logs only the number, at error level, without the token.
            Log.e("differenceHeader","difference_no=" + difference);

            postJsonApi(context,url,root,"updateClientBetDifference",true);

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
