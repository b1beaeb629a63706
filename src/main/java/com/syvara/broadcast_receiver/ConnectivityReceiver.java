/*
 * On each broadcast it checks connectivity through Constant.isNetworkConnected and passes the
 * result to one static listener, which AppController.setConnectivityListener replaces; isConnected
 * runs the same check on demand.
 */
package com.syvara.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvara.app.AppController;
import com.syvara.constants.Constant;

public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent arg1) {
        // With no listener set, the broadcast is dropped.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(Constant.isNetworkConnected(context));
        }
    }

    public static boolean isConnected() {
        return Constant.isNetworkConnected(AppController.getInstance().getApplicationContext());
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
