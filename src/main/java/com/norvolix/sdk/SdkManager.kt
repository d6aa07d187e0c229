/*
 * Acts as a facade bound to one Activity. getInstance builds an SdkManager and reuses it until
 * that activity is destroyed. Construction reads and decrypts a bundled JSON config into
 * AresConfig and hands its sections to the ads, event and remote-config managers; the support
 * manager needs only the activity. Every interface method forwards unchanged to one of these four
 * managers. Listeners are set through AdListenerHolder and DefaultMessageListener rather than kept
 * on the instance, and initializeWithApplication is a separate static step that does not create an
 * instance.
 */
package com.norvolix.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.annotation.Keep
import ares.core.internal.event.EventApi
import ares.core.internal.event.EventManager
import ares.core.internal.remoteconfig.RemoteConfigApi
import ares.core.internal.remoteconfig.RemoteConfigManager
import ares.core.internal.support.SupportApi
import ares.core.internal.support.SupportManager
import ares.core.internal.tracking.AppsFlyerTracker
import ares.core.internal.util.EncryptionUtil
import com.norvolix.internal.ads.AdsBridge
import com.norvolix.internal.ads.AdsManager
import com.norvolix.internal.lifecycle.ActivityLifecycleRegistry
import com.norvolix.sdk.model.AresConfig
import com.google.gson.Gson

@Keep
@SuppressLint("StaticFieldLeak")
class SdkManager private constructor(private val activity: Activity): AdsBridge, RemoteConfigApi, EventApi, SupportApi {

    // The config asset is encrypted; the key is the last 8 characters of the package name without dots.
    private val mAresConfig =
        activity.assets.open("ares/ares.json").bufferedReader(Charsets.UTF_8).use {
            // Only the first line of the asset is decrypted. For a package such as
            // "com.example.game" the dotless name is "comexamplegame" and the key is "mplegame"; a
            // dotless name shorter than 8 characters makes substring throw during construction.
            EncryptionUtil.decrypt(
                it.readLine(),
                activity.packageName.replace(".", "").let { packageName ->
                    packageName.substring( packageName.length - 8)
                }
            ).let { aresConfig ->
                Gson().fromJson(aresConfig, AresConfig::class.java)
            }
        }

    /**
     * Property initializers run in declaration order, so mAresConfig has to be declared above
     * these managers. A failed read, decrypt or parse throws out of the constructor before any
     * manager exists.
     */
    private val mAdsManager: AdsBridge =
        AdsManager(
            activity,
            mAresConfig.adsConfig,
            AdListenerHolder
        )
    private val mEventManager: EventApi = EventManager(
        activity,
        mAresConfig.eventConfig
    )
    private val mRemoteConfigManager: RemoteConfigApi =
        RemoteConfigManager(
            activity,
            mAresConfig.remoteConfig
        )

    private val mSupportManager: SupportApi =
        SupportManager(
            activity
        ).also {
            // getChannel runs once during construction and its return value is not kept; later
            // calls go through getChannel below.
            it.getChannel()
        }

    @Keep
    fun setAdListener(listener: AdListener) {
        // AdListenerHolder is the same object handed to AdsManager at construction, so a listener
        // set here reaches ads created earlier.
        AdListenerHolder.setListener(listener)
    }

    @Keep
    fun setMessageCallBackListener(listener: MessageListener) {
        // Any results queued before this call are delivered right away, in order, on the calling
        // thread.
        DefaultMessageListener.realListener = listener
    }

    /**
     * Each ads method from here on only delegates to mAdsManager with the same arguments.
     */
    override fun getCreditedValue(placementName: String): Int {
        return mAdsManager.getCreditedValue(placementName)
    }

    override fun isInterstitialReady(placementName: String): Boolean {
        return mAdsManager.isInterstitialReady(placementName)
    }

    override fun isOfferWallReady(placementName: String): Boolean {
        return mAdsManager.isOfferWallReady(placementName)
    }

    override fun isRewardedVideoReady(placementName: String): Boolean {
        return mAdsManager.isRewardedVideoReady(placementName)
    }

    override fun setUserId(userId: String) {
        mAdsManager.setUserId(userId)
    }

    override fun showBanner(placementName: String) {
        mAdsManager.showBanner(placementName)
    }

    override fun removeBanner(placementName: String) {
        mAdsManager.removeBanner(placementName)
    }

    override fun showInterstitial(placementName: String) {
        mAdsManager.showInterstitial(placementName)
    }

    override fun showOfferWall(placementName: String) {
        mAdsManager.showOfferWall(placementName)
    }

    override fun showRewardedVideo(placementName: String) {
        mAdsManager.showRewardedVideo(placementName)
    }

    override fun showNativeAd(placementName: String, nativeAdViewAttributesJson: String) {
        mAdsManager.showNativeAd(placementName, nativeAdViewAttributesJson)
    }

    override fun removeNativeAd(placementName: String) {
        mAdsManager.removeNativeAd(placementName)
    }

    override fun loadInterstitial(placementName: String) {
        mAdsManager.loadInterstitial(placementName)
    }

    override fun loadOfferWall(placementName: String) {
        mAdsManager.loadOfferWall(placementName)
    }

    override fun loadRewardVideo(placementName: String) {
        mAdsManager.loadRewardVideo(placementName)
    }

    override fun isAdsReady(): Boolean {
        return mAdsManager.isAdsReady()
    }

    override fun logAppsFlyerEvent(eventName: String, jsonKeyValuePairs: String) {
        // The event methods delegate to mEventManager unchanged.
        mEventManager.logAppsFlyerEvent(eventName, jsonKeyValuePairs)
    }

    override fun logFireBaseEvent(eventName: String, parameters: String?) {
        mEventManager.logFireBaseEvent(eventName, parameters)
    }

    override fun logGameAnalyticCustomDimension(index: Int, dimension: String) {
        mEventManager.logGameAnalyticCustomDimension(index, dimension)
    }

    override fun logGameAnalyticEvent(eventName: String, value: Double) {
        mEventManager.logGameAnalyticEvent(eventName, value)
    }

    override fun isEventTrackerReady(): Boolean {
        return mEventManager.isEventTrackerReady()
    }

    override fun getRemoteConfig(key: String): String {
        // The remote-config methods delegate to mRemoteConfigManager unchanged.
        return mRemoteConfigManager.getRemoteConfig(key)
    }

    override fun isRemoteConfigReady(): Boolean {
        return mRemoteConfigManager.isRemoteConfigReady()
    }

    override fun getAppVersionName(): String {
        // The support methods, including facebookLogin and rateUs, delegate to mSupportManager
        // unchanged.
        return mSupportManager.getAppVersionName()
    }

    override fun getChannel(): String {
        return mSupportManager.getChannel()
    }

    override fun getCountryCode(): String {
        return mSupportManager.getCountryCode()
    }

    override fun getDeviceId(): String {
        return mSupportManager.getDeviceId()
    }

    override fun getSystemVersion(): String {
        return mSupportManager.getSystemVersion()
    }

    override fun facebookLogin() {
        mSupportManager.facebookLogin()
    }

    override fun rateUs() {
        mSupportManager.rateUs()
    }

    companion object {

        /**
         * Holds the last instance and, through it, an Activity. It is replaced only when
         * getInstance finds that activity destroyed.
         */
        private var INSTANCE: SdkManager? = null

        @Keep
        @Synchronized
        @JvmStatic
        fun getInstance(activity: Activity): SdkManager =
            INSTANCE?.takeUnless { it.activity.isDestroyed } ?: SdkManager(activity).also {
                INSTANCE = it
            }

        /**
         * This does not touch getInstance. It sets up AppsFlyer with the key from the string
         * resource appsflyer_sdk_key and feeds every activity's lifecycle to the SDK.
         */
        @JvmStatic
        fun initializeWithApplication(application: Application) {
            application.initialize()
        }

        private fun Application.initialize() {
            // Lifecycle callbacks are registered before AppsFlyer is initialized, so activities
            // created from this point on are seen by the registry.
            registerActivityLifecycleCallbacks(ActivityLifecycleRegistry.getInstance())
            AppsFlyerTracker.initialize(
                this,
                this.getString(R.string.appsflyer_sdk_key)
            )
        }
    }

}
