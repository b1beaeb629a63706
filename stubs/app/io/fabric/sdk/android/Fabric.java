/*
 * Stand-in for the Fabric SDK (crash reporting is a remote service this project cannot have):
 * with() only lets the activities that start crash reporting run.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
