/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls. Requests are answered from the main looper once Fyber is started.
 */
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class Fyber {
    private static Fyber started;

    private final String appId;
    private String securityToken;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start() {
        started = this;
        Log.d("Fyber", "start " + appId + " token " + securityToken + " user " + userId);
    }

    /** The started app's id, or null before start; for the requesters. */
    public static String startedAppId() {
        return started == null ? null : started.appId;
    }
}
