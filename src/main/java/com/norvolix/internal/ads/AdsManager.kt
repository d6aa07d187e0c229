/*
 * Drives IronSource, plus Tapjoy and Fyber offerwalls, from the units in an AdsConfig. It forwards
 * network events to one AdListener as a type string ("inter", "rewarded", "banner", "offerwall"),
 * with a unit name for offerwalls. The constructor registers lifecycle forwarding. It then either
 * starts the SDKs at once or, when any unit asks for a server callback, waits for setUserId so the
 * offerwalls are built with the user id. initSdk builds the offerwall wrappers, installs the
 * IronSource listeners, inits IronSource with the ad units the config needs and sets the shared
 * initialized flag. Offerwall calls pick a network by the unit's source, while interstitial and
 * rewarded calls use IronSource's global state whatever the unit.
 */
package com.norvolix.internal.ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.norvolix.internal.ads.attributes.AresNativeAdViewAttributes
import com.norvolix.internal.ads.nativead.NativeAdRenderer
import com.norvolix.internal.ads.offerwall.FyberOfferwall
import com.norvolix.internal.ads.offerwall.IronSourceOfferwall
import com.norvolix.internal.ads.offerwall.AresOfferwallListener
import com.norvolix.internal.ads.offerwall.TapjoyOfferWall
import com.norvolix.internal.lifecycle.ActivityLifecycleRegistry
import com.norvolix.sdk.AdListener
import com.norvolix.sdk.AdListenerHolder
import com.norvolix.sdk.model.AresConfig.AdsConfig
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import ares.sdk.core.error.AresAdError

/**
 * The activity given here is used for IronSource init, banner creation and the offerwall wrappers,
 * and its destruction is what ends the lifecycle forwarding set up in init.
 */
class AdsManager(
        private val activity: Activity,
        private val adsConfig: AdsConfig,
        private val listener: AdListener
) : BaseAdManager(activity, adsConfig) {

    /**
     * Holds the most recent layout from showBannerView; releaseBanner destroys this one whatever
     * unit it is passed.
     */
    private var bannerLayout: IronSourceBannerLayout? = null

    /**
     * Each offerwall wrapper stays null when the config has no OFFERWALL unit of its source, which
     * makes that source's request and show calls do nothing, its availability false and its
     * credits 0.
     */
    private var tapjoyOfferWall: TapjoyOfferWall? = null
    private var ironSourceOfferWall: IronSourceOfferwall? = null
    private var fyberOfferWall: FyberOfferwall? = null
    /**
     * Null until setUserId; the offerwall wrappers take whatever value it holds when initSdk runs,
     * so without server callbacks they are built with null.
     */
    private var userId: String? = null

    /**
     * True if at least one unit has serverCallBack set; one such unit among ten without it is
     * enough to defer SDK start to setUserId.
     */
    private val hasServerCallback = adsConfig.ads.units.find { it.serverCallBack } != null

    private fun initIronSourceOfferWall() {
        // Only the first unit with source IRONSRC and type OFFERWALL is used, and its name tags
        // every event this wrapper reports.
        val offerWallUnit = adsConfig.ads.units.find { it.source == AdsConfig.Ads.Unit.AdSource.IRONSRC && it.type == AdsConfig.Ads.Unit.AdType.OFFERWALL }
        ironSourceOfferWall = offerWallUnit?.let {
            IronSourceOfferwall(activity, userId, it, object : AresOfferwallListener {
                override fun onAvailable() {
                    listener.ready("offerwall", it.name)
                }

                override fun onOpened() {
                    listener.opened("offerwall", it.name)
                }

                override fun onClosed() {
                    listener.closed("offerwall", it.name)
                }

                override fun onError(error: AresAdError) {
                    listener.error("offerwall", it.name, error.code, error.message)
                }

                override fun onCredited() {
                    listener.rewarded("offerwall", it.name)
                }

            })
        }
        // initialize runs only when a wrapper was built.
        ironSourceOfferWall?.initialize()
    }

    private fun initTapjoyOfferWall() {
        // Same first-match rule as the IronSource offerwall, for TAPJOY units.
        val offerWallUnit = adsConfig.ads.units.find { it.source == AdsConfig.Ads.Unit.AdSource.TAPJOY && it.type == AdsConfig.Ads.Unit.AdType.OFFERWALL }
        tapjoyOfferWall = offerWallUnit?.let {
            TapjoyOfferWall(activity, userId, it, object : AresOfferwallListener {
                override fun onAvailable() {
                    listener.ready("offerwall", it.name)
                }

                override fun onOpened() {
                    listener.opened("offerwall", it.name)
                }

                override fun onClosed() {
                    listener.closed("offerwall", it.name)
                }

                override fun onError(error: AresAdError) {
                    listener.error("offerwall", it.name, error.code, error.message)
                }

                override fun onCredited() {
                    listener.rewarded("offerwall", it.name)
                }

            })
        }
    }

    /**
     * loadInterstitial takes no unit, so every unit loads through the same global IronSource
     * interstitial.
     */
    override fun requestInterstitial(adUnit: AdsConfig.Ads.Unit?) {
        IronSource.loadInterstitial()
    }

    override fun requestOfferWall(adUnit: AdsConfig.Ads.Unit?) {
        // A null unit or a source other than the three offerwall networks falls to the empty
        // branch.
        when (adUnit?.source) {
            AdsConfig.Ads.Unit.AdSource.IRONSRC -> {
                ironSourceOfferWall?.release()
            }
            AdsConfig.Ads.Unit.AdSource.TAPJOY -> {
                tapjoyOfferWall?.requestContent()
            }
            AdsConfig.Ads.Unit.AdSource.FYBER -> {
                fyberOfferWall?.requestOffers()
            }
            else -> {}
        }
    }

    override fun releaseBanner(adUnit: AdsConfig.Ads.Unit?) {
        // Does nothing before the first banner is created.
        bannerLayout?.let { IronSource.destroyBanner(it) }
    }

    override fun destroyNativeAd(adUnit: AdsConfig.Ads.Unit) {
        NativeAdRenderer.removeNativeAdViews(activity, adUnit)
    }

    /**
     * initialized lives in the companion object, so once any AdsManager finishes initSdk this
     * returns true for every instance, even one whose own initSdk has not run yet.
     */
    override fun isAdsReady(): Boolean = initialized

    override fun displayInterstitial(adUnit: AdsConfig.Ads.Unit?) {
        IronSource.showInterstitial()
    }

    override fun displayOfferWall(adUnit: AdsConfig.Ads.Unit?) {
        // Tapjoy shows through showContent and the other two through showOfferwall; a null unit
        // shows nothing.
        when (adUnit?.source) {
            AdsConfig.Ads.Unit.AdSource.IRONSRC -> {
                ironSourceOfferWall?.showOfferwall()
            }
            AdsConfig.Ads.Unit.AdSource.TAPJOY -> {
                tapjoyOfferWall?.showContent()
            }
            AdsConfig.Ads.Unit.AdSource.FYBER -> {
                fyberOfferWall?.showOfferwall()
            }
            else -> {}
        }
    }

    override fun displayRewardedVideo(adUnit: AdsConfig.Ads.Unit?) {
        // Like interstitials, the shown video is IronSource's global one; the unit does not choose
        // it.
        IronSource.showRewardedVideo()
    }

    /**
     * With server callbacks each call reruns initSdk, rebuilding the offerwalls with the new id
     * and setting the IronSource listeners again; without them the id is only stored, because the
     * SDK already started in the constructor.
     */
    override fun setUserId(userId: String) {
        this.userId = userId

        if (hasServerCallback) {
            initSdk()
        }
    }

    /**
     * Offerwall wrappers are built first, then the IronSource listeners are set, then
     * IronSource.init runs, and only after that does initialized flip and initSuccessful fire, so
     * success is reported only after init was called.
     */
    private fun initSdk() {
        initFyberOfferWall()

        initIronSourceOfferWall()
        initTapjoyOfferWall()

        IronSource.setAdaptersDebug(false)

        // Rewarded events carry no unit name; a show failure reports unit "unknown", and a null
        // error becomes code 0 with message "none".
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdClicked(placement: Placement?) {
                listener.clicked("rewarded")
            }

            override fun onRewardedVideoAdClosed() {
                listener.closed("rewarded")
            }

            override fun onRewardedVideoAdEnded() {
                listener.rewardedCompleted("rewarded")
            }

            override fun onRewardedVideoAdOpened() {
                listener.opened("rewarded")
            }

            override fun onRewardedVideoAdRewarded(placement: Placement?) {
                listener.rewarded("rewarded")
            }

            override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                listener.error("rewarded", "unknown", error?.errorCode ?: 0, error?.errorMessage ?: "none")
            }

            override fun onRewardedVideoAdStarted() {
                listener.rewardedStarted("rewarded")
            }

            // Only a change to available is forwarded; losing availability is not reported.
            override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
                if (available) {
                    listener.ready("rewarded")
                }
            }

        })

        // Interstitial load and show failures both map to error("inter", "unknown", ...) with the
        // same null defaults as rewarded.
        IronSource.setInterstitialListener(object : InterstitialListener{
            override fun onInterstitialAdClicked() {
                listener.clicked("inter")
            }

            override fun onInterstitialAdClosed() {
                listener.closed("inter")
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                listener.error("inter", "unknown", error?.errorCode ?: 0, error?.errorMessage ?: "none")
            }

            override fun onInterstitialAdOpened() {
                listener.opened("inter")
            }

            override fun onInterstitialAdReady() {
                listener.ready("inter")
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                listener.error("inter", "unknown", error?.errorCode ?: 0, error?.errorMessage ?: "none")
            }

            override fun onInterstitialAdShowSucceeded() {
                listener.rewardedStarted("inter")
            }

        })

        // A set, so several IronSource units of one type add that ad unit once: two INTER units
        // and one BANNER give INTERSTITIAL and BANNER.
        val sources: MutableSet<IronSource.AD_UNIT> = mutableSetOf()

        // Units of other sources, and types outside the four listed, add nothing; with no
        // IronSource units, init is called with an empty ad unit list.
        adsConfig.ads.units.filter { it.source == AdsConfig.Ads.Unit.AdSource.IRONSRC }.forEach {
            when (it.type) {
                AdsConfig.Ads.Unit.AdType.INTER -> {
                    sources.add(IronSource.AD_UNIT.INTERSTITIAL)
                }
                AdsConfig.Ads.Unit.AdType.BANNER -> {
                    sources.add(IronSource.AD_UNIT.BANNER)
                }
                AdsConfig.Ads.Unit.AdType.REWARDED -> {
                    sources.add(IronSource.AD_UNIT.REWARDED_VIDEO)
                }
                AdsConfig.Ads.Unit.AdType.OFFERWALL -> {
                    sources.add(IronSource.AD_UNIT.OFFERWALL)
                }
                else -> {
                }
            }
        }

        IronSource.init(activity, adsConfig.ads.appId, *sources.toTypedArray())

        initialized = true

        listener.initSuccessful()
    }

    /**
     * Same first-match rule as the other offerwalls, for FYBER; startFyber runs right after the
     * wrapper is built.
     */
    private fun initFyberOfferWall() {
        val offerWallUnit = adsConfig.ads.units.find { it.source == AdsConfig.Ads.Unit.AdSource.FYBER && it.type == AdsConfig.Ads.Unit.AdType.OFFERWALL }
        fyberOfferWall = offerWallUnit?.let {
            FyberOfferwall(activity, userId, it, object : AresOfferwallListener {
                override fun onAvailable() {
                    listener.ready("offerwall", it.name)
                }

                override fun onOpened() {
                    listener.opened("offerwall", it.name)
                }

                override fun onClosed() {
                    listener.closed("offerwall", it.name)
                }

                override fun onError(error: AresAdError) {
                    listener.error("offerwall", it.name, error.code, error.message)
                }

                override fun onCredited() {
                    listener.rewarded("offerwall", it.name)
                }

            })
        }
        fyberOfferWall?.startFyber()
    }

    override fun requestRewardVideo(adUnit: AdsConfig.Ads.Unit?) {

    }

    override fun isRewardedVideoAvailable(adUnit: AdsConfig.Ads.Unit?): Boolean {
        return IronSource.isRewardedVideoAvailable()
    }

    override fun isOfferWallAvailable(adUnit: AdsConfig.Ads.Unit?): Boolean {
        // Returns false for a null unit, a source outside the three, or a source whose wrapper was
        // never built.
        return when(adUnit?.source) {
            AdsConfig.Ads.Unit.AdSource.IRONSRC -> {
                ironSourceOfferWall?.isOfferAvailable() ?: false
            }
            AdsConfig.Ads.Unit.AdSource.TAPJOY -> {
                tapjoyOfferWall?.isContentReady() ?: false
            }
            AdsConfig.Ads.Unit.AdSource.FYBER -> {
                fyberOfferWall?.isOfferAvailable() ?: false
            }
            else -> false
        }
    }

    override fun isInterstitialAvailable(adUnit: AdsConfig.Ads.Unit?): Boolean {
        return IronSource.isInterstitialReady()
    }

    override fun showBannerView(container: ViewGroup, adUnit: AdsConfig.Ads.Unit?, bannerMode: String) {
        // createBanner may return null, in which case nothing is added and bannerLayout keeps its
        // previous value.
        IronSource.createBanner(activity, ISBannerSize.SMART)?.let {
            bannerLayout = it

            // The layout is detached from any parent before adding, since a view that already has
            // a parent cannot be added to another ViewGroup.
            if (bannerLayout?.parent != null) {
                (bannerLayout?.parent as ViewGroup).removeView(bannerLayout)
            }
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Index 0 makes the banner the first child, so it is drawn beneath the container's
            // existing children; it spans the full width and takes its height from its content.
            container.addView(bannerLayout, 0, layoutParams)

            // The listener is set before loadBanner so load results reach it; left-application and
            // screen events are not forwarded.
            bannerLayout?.setBannerListener(object : BannerListener {
                override fun onBannerAdClicked() {
                    listener.clicked("banner")
                }

                override fun onBannerAdLeftApplication() {
                }

                override fun onBannerAdLoadFailed(error: IronSourceError) {
                    listener.error("banner", "unknown", error.errorCode, error.errorMessage)
                }

                override fun onBannerAdLoaded() {
                    listener.ready("banner")
                }

                override fun onBannerAdScreenDismissed() {
                }

                override fun onBannerAdScreenPresented() {
                }

            })

            IronSource.loadBanner(bannerLayout)
        }
    }

    override fun renderNativeAd(adUnit: AdsConfig.Ads.Unit, nativeAdViewAttributes: AresNativeAdViewAttributes) {
        // NativeAdRenderer receives the same listener, so native ad events are not mapped by this
        // class.
        NativeAdRenderer.showNativeAd(activity, adUnit, nativeAdViewAttributes, listener)
    }

    override fun getUnitCreditedValue(adUnit: AdsConfig.Ads.Unit?): Int {
        // Credits come from the matching wrapper's claimCredits; a null unit, another source or a
        // missing wrapper gives 0.
        return when (adUnit?.source) {
            AdsConfig.Ads.Unit.AdSource.IRONSRC -> {
                ironSourceOfferWall?.claimCredits() ?: 0
            }
            AdsConfig.Ads.Unit.AdSource.TAPJOY -> {
                tapjoyOfferWall?.claimCredits() ?: 0
            }
            AdsConfig.Ads.Unit.AdSource.FYBER -> {
                fyberOfferWall?.claimCredits() ?: 0
            }
            else -> 0
        }
    }

    companion object {
        /**
         * Shared by all instances and never reset in this class.
         */
        private var initialized: Boolean = false

        @Keep
        @JvmStatic
        fun setMessageCallBackListener(messageCallBackListerner: AdListener) {
            AdListenerHolder.setListener(messageCallBackListerner)
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so hasServerCallback is
     * already set here. Resume and pause are passed to IronSource for every activity the registry
     * reports, not just the constructor's activity, until that activity is destroyed.
     */
    init {
        ActivityLifecycleRegistry.getInstance().register(object : ActivityLifecycleRegistry.ActivityLifecycleCallback() {
            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                IronSource.onResume(activity)
                // Fyber credits are claimed on each resume of any activity, and the returned
                // amount is dropped here.
                fyberOfferWall?.claimCredits()
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                IronSource.onPause(activity)
            }

            // The callback goes with this manager's activity, so a recreated one isn't held.
            override fun onActivityDestroyed(activity: Activity) {
                // The destruction of any other activity leaves the callback registered.
                if (activity == this@AdsManager.activity) {
                    ActivityLifecycleRegistry.getInstance().unregister(this)
                }
            }
        })

        // With server callbacks the SDK is started from setUserId once the user id is known
        if (!hasServerCallback) {
            initSdk()
        }
    }
}
