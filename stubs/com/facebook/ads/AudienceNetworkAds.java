/*
 * Stand-in for Facebook Audience Network (an ad network; its served AAR loads its code from a
 * DEX at run time, which a JVM cannot): only the members that the SDK calls.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
