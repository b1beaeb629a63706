/*
 * Looks up a client by username on behalf of an admin id. The constructor puts both values under
 * "betting_app", logs the body and posts it at once, leaving reply handling to a subclass.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchClientApi extends BaseApi {
     String url = Url_Links.search_client;

    public SearchClientApi(final Context context, String username, String admin_id) {

        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("username", username);
            header.put("admin_id", admin_id);
            root.put("betting_app", header);
            Constant.Log("SearchClientApi", root.toString());

            postJsonApi(context, url, root, "SearchClientApi", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * This override may throw JSONException, so a subclass can parse the reply without its own
     * catch.
     */
    @Override
    public void responseApi(JSONObject response) throws JSONException {

    }

    @Override
    public void errorApi(VolleyError error){


    }
}
