/*
 * Sends a login. The username, password, device id, device type and coordinates go under
 * betting_app and are posted to the login link while the progress dialog shows. There is no url
 * field; Url_Links.login is passed directly.
 */
package com.syvara.api;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvara.constants.Constant;
import com.syvara.constants.Url_Links;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi extends BaseApi{

    // device_id is ignored; the Firebase registration id is sent instead
    public LoginApi(Context activity, String username, String password, String device_id, String device_type,
                    String latitude, String longitude)
    {
        try {
            JSONObject object  = new JSONObject();
            JSONObject child = new JSONObject();
            child.put("username",username);
            child.put("password",password);
            child.put("device_id",Constant.displayFirebaseRegId(activity));
            child.put("device_type",device_type);
            // Latitude and longitude arrive as Strings and are sent as text, so no number
            // conversion or range check happens here.
            child.put("latitude",latitude);
            child.put("longitude",longitude);
            object.put("betting_app",child);
            // No Constant.Log call precedes this post, so the request body, with its credentials,
            // is not logged here; only the reply is logged, by BaseApi.
            postJsonApi(activity,Url_Links.login,object,"login",true);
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
