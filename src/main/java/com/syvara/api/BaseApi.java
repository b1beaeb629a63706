/*
 * Wraps Volley JSON requests for the API classes. A subclass builds a body, calls postJsonApi or
 * GetJsonApi, and gets the reply through responseApi or a failure through errorApi. Both senders
 * first check connectivity, can show a non-cancelable progress dialog, and set HIGH priority and
 * an 18-second timeout before queueing through AppController. pDialog is shared by both senders
 * and holds the dialog from the latest call that asked for one.
 */
package com.syvara.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvara.R;
import com.syvara.app.AppController;
import com.syvara.constants.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi {

    /**
     * Set only when show_progress is true; otherwise it stays null. That is why each dismiss is
     * guarded by the same flag.
     */
    private ProgressDialog pDialog;

    /**
     * POSTs the JSON body to url when the network is available,
     * optionally showing a progress dialog until the reply arrives.
     */
    public void postJsonApi(final Context activity, final String url, JSONObject parent, final String tag, final boolean show_progress) {
        // If this check fails, the method returns with no dialog, no request and no callback, so
        // errorApi is never told about a missing connection.
        if (Constant.isNetworkConnected(activity)) {
            if (show_progress) {
                pDialog = new ProgressDialog(activity, R.style.DialogTheme);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.show();
                LayoutInflater inflater = LayoutInflater.from(activity);
                // The custom view is set after show() because a ProgressDialog, being an
                // AlertDialog, installs its own layout when first shown, which would replace a
                // view set earlier.
                View customView = inflater.inflate(R.layout.custom_progress_view, null, false);
                pDialog.setContentView(customView);
            }

            final Request.Priority mPriority = Request.Priority.HIGH;
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    url, parent, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject obj) {
                    Log.e("URL", url);
                    Log.e(tag, obj.toString());

                    // The dialog is dismissed before responseApi runs, so it closes even if the
                    // subclass handler throws.
                    if (show_progress)
                        pDialog.dismiss();
                    try {

                        // A JSONException from the subclass is only printed, so a reply the
                        // handler cannot parse ends silently, with no errorApi call.
                        responseApi(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(tag, "Error: " + error.getMessage());
                    if (show_progress)
                        pDialog.dismiss();
                    // Volley errors such as timeouts can carry no message. This branch only writes
                    // a log line and shows nothing to the user.
                    if (error.getMessage() == null) {
                        Log.e(tag, "Please Try Again");
                    }

                    errorApi(error);
                }
            }) {
                // Overriding getPriority lets this request leave the Volley queue ahead of NORMAL
                // and LOW requests that are already waiting.
                @Override
                public Request.Priority getPriority() {
                    return mPriority;
                }
            };
            // With 18000 ms to start, Volley's default single retry and a backoff of 1, the first
            // try waits 18 s and the retry 36 s. errorApi can therefore arrive about 54 s after
            // sending.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    18000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            AppController.getInstance().addToRequestQueue(jsonObjReq);

        }


    }


    /**
     * Package-private, so only classes in com.syvara.api can call it. It mirrors postJsonApi for
     * GET, but logs the URL before sending.
     */
    void GetJsonApi(final Context activity, final String url, final String tag, final boolean show_progress) {
        if (Constant.isNetworkConnected(activity)) {
            if (show_progress) {
                pDialog = new ProgressDialog(activity, R.style.DialogTheme);
                pDialog.setCancelable(false);
                pDialog.show();
                LayoutInflater inflater = LayoutInflater.from(activity);
                View customView = inflater.inflate(R.layout.custom_progress_view, null, false);
                pDialog.setContentView(customView);
            }

            final Request.Priority mPriority = Request.Priority.HIGH;

            Log.e("URL", url);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e(tag, response.toString());
                    if (show_progress)
                        pDialog.dismiss();
                    try {
                        responseApi(response);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(tag, "Error: " + error.getMessage());
                    if (show_progress)
                        pDialog.dismiss();
                    errorApi(error);
                }
            }) {

                @Override
                public Request.Priority getPriority() {
                    return mPriority;
                }
            };
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    18000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            AppController.getInstance().addToRequestQueue(jsonObjReq);

        }


    }

    /**
     * Runs after any dialog is dismissed, for timeouts, connection failures and HTTP error
     * statuses alike.
     */
    public abstract void errorApi(VolleyError error);

    public abstract void responseApi(JSONObject obj) throws JSONException;
}
