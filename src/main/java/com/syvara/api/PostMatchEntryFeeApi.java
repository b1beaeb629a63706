/*
 * Pays a match entry fee by posting the access token, match id, amount and match type id under
 * betting_app to the postMatchEntryFee link, with the progress dialog shown.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMatchEntryFeeApi extends BaseApi{

    String url = Url_Links.postMatchEntryFee;

    /**
     * All four values arrive as Strings and are written unchanged, so amount travels as text
     * rather than a number. A null for any of them leaves that key out of the body.
     */
    public PostMatchEntryFeeApi(Context context, String access_token, String match_id, String amount,String match_type_id) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            object.put("match_id",match_id);
            object.put("amount",amount);
            object.put("match_type_id",match_type_id);
            parent.put("betting_app",object);
            Constant.Log("postMatchEntryFee",parent.toString());
            postJsonApi(context, url, parent,"postMatchEntryFee",true);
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
