/*
 * Stand-in for the GameAnalytics SDK (no registry here serves it): only the members that the
 * SDK calls. It logs what it is given under the tag "GameAnalytics", as the SDK logs what it
 * sends; events before initialize are dropped.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static boolean initialized;

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        initialized = !gameKey.isEmpty() && !secretKey.isEmpty();
        Log.i(TAG, initialized ? "initialized " + gameKey : "missing game key or secret key");
    }

    /**
     * This stub accepts any value, while GameAnalytics rejects a value that was not listed
     * beforehand with configureAvailableCustomDimensions01.
     */
    public static void setCustomDimension01(String dimension) {
        Log.i(TAG, "custom dimension 01: " + dimension);
    }

    public static void setCustomDimension02(String dimension) {
        Log.i(TAG, "custom dimension 02: " + dimension);
    }

    public static void setCustomDimension03(String dimension) {
        Log.i(TAG, "custom dimension 03: " + dimension);
    }

    public static void addDesignEvent(String eventId, double value) {
        if (!initialized) {
            Log.w(TAG, "not initialized, design event dropped: " + eventId);
            return;
        }
        Log.i(TAG, "design event " + eventId + " value " + value);
    }
}
