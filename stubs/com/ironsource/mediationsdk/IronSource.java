/*
 * Stand-in for the IronSource mediation SDK (an ad network that no registry here serves):
 * only the members that the SDK calls. After init, the ad units it was given have ads ready;
 * every answer comes from the main looper, as the SDK's do, and each call is logged under the
 * tag "IronSource".
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static boolean interstitialLoaded;
    private static int pendingCredits;
    private static int totalCredits;
    private static String userId;

    private static void log(String message) {
        Log.d("IronSource", message);
    }

    /**
     * Init here never checks the app key and never fails. Once the queued task runs, every listed
     * unit counts as having an ad ready, while IronSource loads ads from the network and can
     * report none available.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        log("init " + appKey + " user " + userId);
        MAIN.post(() -> {
            units.clear();
            interstitialLoaded = false;
            for (AD_UNIT unit : adUnits) {
                units.add(unit);
            }
            if (units.contains(AD_UNIT.REWARDED_VIDEO) && rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
            if (units.contains(AD_UNIT.OFFERWALL) && offerwallListener != null) {
                offerwallListener.onOfferwallAvailable(true);
            }
        });
    }

    /**
     * This stub ignores it, while IronSource uses it to turn on debug logging for its mediation
     * adapters.
     */
    public static void setAdaptersDebug(boolean enabled) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    private static IronSourceError notInitialised(AD_UNIT unit) {
        return new IronSourceError(508, unit + " was not initialised");
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            if (units.contains(AD_UNIT.INTERSTITIAL)) {
                interstitialLoaded = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(notInitialised(AD_UNIT.INTERSTITIAL));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialLoaded;
    }

    public static void showInterstitial() {
        MAIN.post(() -> {
            if (!interstitialLoaded) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "no interstitial loaded"));
                return;
            }
            interstitialLoaded = false;
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    /**
     * This stub answers true whenever the unit was initialised, so a rewarded video can be shown
     * again and again; in IronSource, availability follows whether an ad has loaded.
     */
    public static boolean isRewardedVideoAvailable() {
        return units.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        MAIN.post(() -> {
            if (!isRewardedVideoAvailable()) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(notInitialised(AD_UNIT.REWARDED_VIDEO));
                return;
            }
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
            rewardedVideoListener.onRewardedVideoAdEnded();
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    public static boolean isOfferwallAvailable() {
        return units.contains(AD_UNIT.OFFERWALL);
    }

    public static void showOfferwall() {
        MAIN.post(() -> {
            if (!isOfferwallAvailable()) {
                offerwallListener.onOfferwallShowFailed(notInitialised(AD_UNIT.OFFERWALL));
                return;
            }
            offerwallListener.onOfferwallOpened();
            offerwallListener.onOfferwallClosed();
        });
    }

    /** Reports the credits earned since the last report, if any. */
    public static void getOfferwallCredits() {
        MAIN.post(() -> {
            if (!isOfferwallAvailable()) {
                offerwallListener.onGetOfferwallCreditsFailed(notInitialised(AD_UNIT.OFFERWALL));
            } else if (pendingCredits > 0) {
                int credits = pendingCredits;
                pendingCredits = 0;
                totalCredits += credits;
                offerwallListener.onOfferwallAdCredited(credits, totalCredits, false);
            }
        });
    }

    /** The network's side: the user earns offerwall credits. */
    public static void addOfferwallCredits(int credits) {
        pendingCredits += credits;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        MAIN.post(() -> {
            if (banner.listener == null) {
                return;
            }
            if (units.contains(AD_UNIT.BANNER) && !banner.isDestroyed()) {
                banner.showAd();
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(notInitialised(AD_UNIT.BANNER));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    /**
     * This stub only logs these lifecycle calls, which IronSource uses to pause and resume its ad
     * work.
     */
    public static void onResume(Activity activity) {
        log("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity.getClass().getSimpleName());
    }
}
