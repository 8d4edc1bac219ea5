// Stand-in for Fabric, the crash-reporting service's starter, which can't be had here: it starts
// nothing and only logs which kits were asked for.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "Crash reporting stand-in, " + kits.length + " kit(s): reports stay in the local log");
    }
}
