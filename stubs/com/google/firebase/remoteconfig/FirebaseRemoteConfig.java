/*
 * Stand-in for Firebase Remote Config (no registry here serves it): only the members that the
 * SDK calls. Fetching completes at once and activates what the service's side holds.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> SERVER_VALUES = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The service's side: the value that a fetch brings for the key. */
    public static void putServerValue(String key, String value) {
        SERVER_VALUES.put(key, value);
    }

    public Task<Void> setDefaultsAsync(Map<String, ?> values) {
        defaults.clear();
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return Tasks.forResult(null);
    }

    /**
     * Fetching here ignores the minimum fetch interval and never fails, unlike Firebase, which
     * throttles fetches and can fail the task.
     */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !activated.equals(SERVER_VALUES);
        activated.clear();
        activated.putAll(SERVER_VALUES);
        return Tasks.forResult(changed);
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }
}
