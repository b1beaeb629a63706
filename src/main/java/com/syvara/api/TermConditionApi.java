/*
 * Fetches the terms and conditions with a GET as soon as the object is built. No request body is
 * sent, and the empty handlers leave the reply to a subclass.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Url_Links;

import org.json.JSONObject;

public class TermConditionApi extends BaseApi {

     String url = Url_Links.termCondition;

    public TermConditionApi(Context context) {

        GetJsonApi(context, url, "termCondition", true);

    }

    @Override
    public void responseApi(JSONObject response) {

    }

    @Override
    public void errorApi(VolleyError error) {

    }
}
