/*
 * Stand-in for Firebase Analytics: the served AAR reads Google Play services' own resources
 * and service at start, which Robolectric lacks, so it does not run here. Only the members
 * that the SDK calls; each event is logged under the tag "FA", as the service logs what it
 * sends.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Names and parameters go unchecked in this stub, while Firebase Analytics drops an event
     * whose name breaks its rules.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: name=" + name + ", params={");
        if (params != null) {
            for (String key : new java.util.TreeSet<>(params.keySet())) {
                text.append(key).append('=').append(params.get(key)).append(';');
            }
        }
        Log.i("FA", text.append('}').toString());
    }
}
