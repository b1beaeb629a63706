/*
 * Static helpers shared by the app: error-level logging, short toasts, a connectivity check, and a
 * read of the stored push registration id from CustomPreference.
 */
package com.syvara.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Constant {

    public static void Log(String tag, String msg) {
        // Every message goes out at error priority, whatever the tag.
        android.util.Log.e(tag, msg);
    }

    public static void ToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false, and so does an active network that is not yet connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The push registration id saved on the device, or "" when none was saved.
     */
    public static String displayFirebaseRegId(Context context) {
        return CustomPreference.readString(context, "regId", "");
    }
}
