/*
 * Stand-in for the Fyber SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.fyber.Fyber;

/** Answers with an intent that opens the offerwall, carrying the request's parameters. */
public class OfferWallRequester {
    public static final String ACTION_OFFER_WALL = "com.fyber.OFFER_WALL";

    private final RequestCallback callback;
    private final Intent intent = new Intent(ACTION_OFFER_WALL);

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester closeOnRedirect(boolean close) {
        intent.putExtra("closeOnRedirect", close);
        return this;
    }

    public OfferWallRequester addParameter(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public void request(Context context) {
        String appId = Fyber.startedAppId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null) {
                callback.onRequestError(RequestError.SDK_NOT_STARTED);
            } else {
                callback.onAdAvailable(intent.putExtra("appId", appId));
            }
        });
    }
}
