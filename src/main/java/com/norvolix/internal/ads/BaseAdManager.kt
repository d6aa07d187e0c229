/*
 * Maps placement names from the bridge interface to configured ad units and forwards each call to
 * abstract hooks that a subclass implements for a concrete ad network. Every lookup scans
 * adsConfig.ads.units for a unit with exactly that name. An unknown name reaches the interstitial,
 * rewarded, offer wall, credit and banner hooks as null, while the native paths stop early
 * instead. Banner show and removal are posted to the main looper because they edit the activity's
 * content view; every other call runs on the caller's thread. Banners share one container view,
 * identified by AresViewIds.banner_container among content's direct children, which showBanner
 * creates on demand and removeBanner detaches.
 */
package com.norvolix.internal.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.norvolix.internal.ads.attributes.AresNativeAdViewAttributes
import com.norvolix.sdk.AresViewIds
import com.norvolix.sdk.model.AresConfig.AdsConfig
import com.norvolix.sdk.model.AresConfig.AdsConfig.Ads.Unit
import com.google.gson.Gson
import ares.sdk.core.util.AresLogger

abstract class BaseAdManager(
    private val activity: Activity,
    private val adsConfig: AdsConfig,
) : AdsBridge {

    /**
     * Linear scan with exact, case-sensitive name equality: if two units share a name the first
     * one in config order wins, and a name with no match gives null rather than an exception.
     */
    private fun findUnitByName(placementName: String): Unit? {
        return adsConfig.ads.units.find { it.name == placementName }
    }

    /**
     * Bound to the main looper at construction, so banner view work posted through it runs on the
     * UI thread whichever thread calls showBanner or removeBanner.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Hooks taking Unit? get null whenever the placement name matched no configured unit, so
     * implementations must handle null themselves; the native hooks take a non-null Unit because
     * their callers return before calling them.
     */
    abstract fun requestInterstitial(adUnit: Unit?)
    abstract fun isInterstitialAvailable(adUnit: Unit?): Boolean
    abstract fun displayInterstitial(adUnit: Unit?)
    abstract fun requestRewardVideo(adUnit: Unit?)
    abstract fun isRewardedVideoAvailable(adUnit: Unit?): Boolean
    abstract fun displayRewardedVideo(adUnit: Unit?)
    abstract fun requestOfferWall(adUnit: Unit?)
    abstract fun isOfferWallAvailable(adUnit: Unit?): Boolean
    abstract fun displayOfferWall(adUnit: Unit?)
    abstract fun getUnitCreditedValue(adUnit: Unit?): Int
    abstract fun showBannerView(container: ViewGroup, adUnit: Unit?, bannerSize: String)
    abstract fun renderNativeAd(adUnit: Unit, attr: AresNativeAdViewAttributes)
    abstract fun destroyNativeAd(adUnit: Unit)
    abstract fun releaseBanner(adUnit: Unit?)

    override fun loadInterstitial(placementName: String) {
        val adUnit: Unit? = findUnitByName(placementName)
        AresLogger.debug("loadInterstitial:placementName:$placementName,adUnit:$adUnit")
        requestInterstitial(adUnit)
    }

    override fun isInterstitialReady(placementName: String): Boolean {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("isInterstitialReady:placementName:$placementName,adUnit:$adUnit")
        return isInterstitialAvailable(adUnit)
    }

    override fun showInterstitial(placementName: String) {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("showInterstitial:placementName:$placementName,adUnit:$adUnit")
        displayInterstitial(adUnit)
    }

    override fun loadRewardVideo(placementName: String) {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("loadRewardVideo:placementName:$placementName,adUnit:$adUnit")
        requestRewardVideo(adUnit)
    }

    override fun isRewardedVideoReady(placementName: String): Boolean {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("isRewardedVideoReady:placementName:$placementName,adUnit:$adUnit")
        return isRewardedVideoAvailable(adUnit)
    }

    override fun showRewardedVideo(placementName: String) {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("showRewardedVideo:placementName:$placementName,adUnit:$adUnit")
        displayRewardedVideo(adUnit)
    }

    override fun loadOfferWall(placementName: String) {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("loadOfferWall:placementName:$placementName,adUnit:$adUnit")
        requestOfferWall(adUnit)
    }

    override fun isOfferWallReady(placementName: String): Boolean {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("isOfferWallReady:placementName:$placementName,adUnit:$adUnit")
        return isOfferWallAvailable(adUnit)
    }

    override fun showOfferWall(placementName: String) {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("showOfferWall:placementName:$placementName,adUnit:$adUnit")
        displayOfferWall(adUnit)
    }

    /**
     * Whatever the hook returns is passed straight through, including the value it chooses for a
     * null unit.
     */
    override fun getCreditedValue(placementName: String): Int {
        val adUnit = findUnitByName(placementName)
        AresLogger.debug("getCreditedValue:placementName:$placementName,adUnit:$adUnit")
        return getUnitCreditedValue(adUnit)
    }

    override fun showBanner(placementName: String) {
        // The work is queued, so showBanner returns before the container or banner exists, and the
        // duplicate check below runs later on the main thread.
        mainHandler.post {
            // 虚拟父容器，添加banner view
            var contentLayout =
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // Only direct children of content are searched; because of the as? cast, a view with
            // the container id that is not a ViewGroup is ignored and a fresh container is added.
            var containerLayout = contentLayout.children.firstOrNull {
                it.id == AresViewIds.banner_container
            } as? ViewGroup ?: let {
                // Wrap-content size with bottom and horizontal-centre gravity places the banner
                // centred along the bottom edge of the content area.
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                FrameLayout(activity).also {
                    it.id = AresViewIds.banner_container
                    it.layoutParams = params
                    contentLayout.addView(it)
                }
            }

            // Any child in the container counts as a banner already shown, so a second call is
            // ignored even for a different placement name until removeBanner clears the container.
            if (containerLayout.childCount != 0) {
                AresLogger.info("banner view has been shown,can not be showing again");
                return@post
            }

            val adUnit = findUnitByName(placementName)
            AresLogger.debug("showBanner:placementName:$placementName,adUnit:$adUnit")
            // Every banner is requested with the fixed size string "SMART"; the hook decides how
            // to interpret it.
            showBannerView(
                containerLayout,
                adUnit,
                "SMART"
            )
        }
    }

    override fun removeBanner(placementName: String) {
        mainHandler.post {
            // banner 使用的容器是直接挂在 contentLayout 上的
            var contentLayout =
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            contentLayout.apply {
                // Matching children are collected into a list first so that removing them does not
                // shift the indices still being read; every match is removed, not just the first.
                var containerLayouts = (0 until childCount).map {
                    getChildAt(it)

                }.filter {
                    it.id == AresViewIds.banner_container
                }

                containerLayouts.forEach {
                    contentLayout.removeView(it)
                }

            }
            // releaseBanner is called even when no container was found or the name matched no
            // unit, in which case the hook receives null.
            val adUnit = findUnitByName(placementName)
            AresLogger.debug("removeBanner:placementName:$placementName,adUnit:$adUnit")
            releaseBanner(adUnit)
        }
    }

    override fun showNativeAd(placementName: String, nativeAdViewAttributesJson: String) {
        // Any exception, including malformed JSON, is logged; no callback is made.
        runCatching {
            val adUnit = findUnitByName(placementName)

            // An unknown placement returns silently: nothing is logged and renderNativeAd is not
            // called.
            if(adUnit==null){
                return@runCatching
            }

            // Gson returns null for empty JSON input such as "", which also ends the call without
            // rendering or logging.
            val aresAttr =
                Gson().fromJson(
                                nativeAdViewAttributesJson,
                                AresNativeAdViewAttributes::class.java
                            ) ?: return@runCatching

            // The hook runs inside runCatching, so exceptions it throws synchronously are logged
            // by onFailure rather than reaching the caller.
            renderNativeAd(adUnit, aresAttr)
        }.onFailure {
            AresLogger.error("showNativeAd failed:placementName:$placementName", it)
        }
    }

    override fun removeNativeAd(placementName: String) {
        // Unknown names are ignored without logging.
        val adUnit = findUnitByName(placementName) ?: return
        destroyNativeAd(adUnit)
    }
}
