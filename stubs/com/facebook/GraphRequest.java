/*
 * Stand-in for Facebook login and the Graph API (a sign-in service): only the members that the
 * SDK calls.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Answers "me" with the profile of the token's user, from the main looper; a user that was
 * never given answers with no JSON.
 */
public class GraphRequest {
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** The service's side: the user whose token this is has this profile. */
    public static void putProfile(String token, JSONObject profile) {
        PROFILES.put(token, profile);
    }

    public void executeAsync() {
        // Parameters are never read, so the whole stored profile comes back, while the real Graph
        // API returns only the fields asked for.
        JSONObject profile = accessToken == null || !"me".equals(graphPath) ? null : PROFILES.get(accessToken.getToken());
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(profile)));
    }
}
