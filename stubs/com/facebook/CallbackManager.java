/*
 * Stand-in for Facebook login and the Graph API (a sign-in service): only the members that the
 * SDK calls.
 */
package com.facebook;

import android.content.Intent;
import java.util.HashMap;
import java.util.Map;

/** Hands an activity result to the callback registered for its request code. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Registers what a request code's result goes to. */
    void registerCallback(int requestCode, Callback callback);

    interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            Map<Integer, Callback> callbacks = new HashMap<>();
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Callback callback = callbacks.get(requestCode);
                    if (callback == null) {
                        return false;
                    }
                    callback.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, Callback callback) {
                    callbacks.put(requestCode, callback);
                }
            };
        }
    }
}
