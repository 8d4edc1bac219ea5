// Stand-in for the Crashlytics crash-reporting service, which can't be had here: reports are only
// written to the local log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Reported exception", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
