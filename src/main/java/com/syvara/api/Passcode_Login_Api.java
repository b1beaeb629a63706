/*
 * Posts the access token and a passcode under betting_app to the set_passcode link while the
 * progress dialog shows. No log line is written before sending.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

// Sets the login passcode
public class Passcode_Login_Api extends BaseApi {

    String url = Url_Links.set_passcode;
    public Passcode_Login_Api(Context activity,String access_token,String passcode) {
        try {
            JSONObject parent = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("access_token", access_token);
            // The passcode is sent as the caller's String with no length or digit check here, so
            // any check has to happen before this constructor.
            object.put("passcode", passcode);
            parent.put("betting_app", object);
            postJsonApi(activity, url, parent, "set_passcode", true);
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
