/*
 * Declares the calls an ad layer offers its host. These are readiness checks, load and show
 * requests keyed by unit name, banner and native ad removal, the user id, and credit reads. The
 * native ad layout arrives as a JSON string.
 */
package com.norvolix.internal.ads

interface AdsBridge {
    fun isAdsReady(): Boolean

    fun isInterstitialReady(unitName: String): Boolean
    fun isRewardedVideoReady(unitName: String): Boolean
    fun isOfferWallReady(unitName: String): Boolean

    fun showInterstitial(unitName: String)
    fun showRewardedVideo(unitName: String)
    fun showOfferWall(unitName: String)
    fun showBanner(unitName: String)

    fun removeBanner(unitName: String)

    fun showNativeAd(unitName: String, nativeAdViewAttributesJson: String)
    fun removeNativeAd(unitName: String)

    fun loadInterstitial(unitName: String)
    fun loadOfferWall(unitName: String)
    fun loadRewardVideo(unitName: String)

    fun setUserId(id: String)

    fun getCreditedValue(unitName: String): Int
}
