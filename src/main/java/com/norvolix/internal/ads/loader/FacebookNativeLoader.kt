/*
 * Loads one Facebook Audience Network native ad per load call and reports the outcome to the given
 * Listener. load initializes the SDK once per loader instance, reads the placement id from params
 * and starts a new NativeAdHolder. The holder is both the SDK's ad listener and the AresAd passed
 * back on success.
 */
package com.norvolix.internal.ads.loader

import android.content.Context
import ares.sdk.core.error.AresAdError
import ares.sdk.core.util.AresLogger
import com.norvolix.internal.ads.model.AresAd
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import java.util.concurrent.atomic.AtomicBoolean

class FacebookNativeLoader : AdLoader() {
  private val sdkInitialized = AtomicBoolean(false)
  fun load(context: Context, params: Map<String, Any?>?, listener: Listener) {
    // getAndSet lets only the first call on this instance run initialization, even with concurrent
    // callers.
    if (!sdkInitialized.getAndSet(true)) {
      AudienceNetworkAds.initialize(context)
    }
    // With null params nothing is loaded and the listener is never called.
    params?.let { p ->
      val placementId = p["placement_id"] as? String
      if(!placementId.isNullOrEmpty()){
        val holder = NativeAdHolder(NativeAd(context, placementId), listener)
        holder.load()
      }else{
        listener.onAdFailed(AresAdError("placement id can not be null or empty"))
      }
    }
  }

  inner class NativeAdHolder(val mNativeAd: NativeAd, private val listener: Listener) : AresAd(), NativeAdListener {
    fun load() {
      mNativeAd.loadAd(mNativeAd.buildLoadAdConfig().withAdListener(this).build())
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onError(ad: Ad?, error: AdError?) {
      val adError = AresAdError(error?.errorMessage?:"error")
      AresLogger.logError(ad.toString(), adError)
      listener.onAdFailed(adError)
    }

    override fun onAdLoaded(ad: Ad?) {
      // It counts as a fill only when the callback is for this holder's own ad and the SDK reports
      // it loaded.
      if (ad != mNativeAd || !mNativeAd.isAdLoaded) {
        listener.onAdFailed(AresAdError("no fill"));
      }else {
        listener.onAdLoaded(this);
      }
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

  }

  companion object
}
