/*
 * Stand-in for Facebook login and the Graph API (a sign-in service): only the members that the
 * SDK calls.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The answer's JSON, or null when there is none. */
    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
