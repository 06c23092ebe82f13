package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OneSignal push SDK: the served SDK brings the whole Firebase stack and, once started,
 * reaches its vendor's servers, which no run here may do. Each call is accepted and logged.
 */
public class OneSignal {
    private static final String TAG = "OneSignal";

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        Log.i(TAG, "log level " + logCatLevel + "/" + visualLevel);
    }

    public static void initWithContext(Context context) {
        Log.i(TAG, "started for " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        Log.i(TAG, "app id " + appId);
    }
}
