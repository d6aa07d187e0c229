/*
 * Stand-in for Facebook Audience Network (an ad network; its served AAR loads its code from a
 * DEX at run time, which a JVM cannot): only the members that the SDK calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native ad that fills at once, from the main looper, once Audience Network is initialised. */
public class NativeAd implements Ad {
    final String placementId;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Always fills once Audience Network is initialised, while the real network can also fail with
     * no fill.
     */
    public void loadAd(LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AudienceNetworkAds.initialized) {
                config.listener.onError(this, new AdError("Audience Network is not initialised"));
                return;
            }
            loaded = true;
            config.listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public class LoadConfigBuilder {
        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
