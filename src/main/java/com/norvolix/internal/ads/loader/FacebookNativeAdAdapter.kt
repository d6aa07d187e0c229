/*
 * Renders a Facebook native ad, held in a FacebookNativeLoader.NativeAdHolder, into an empty
 * FrameLayout using the view attributes given at construction. createView supplies the container,
 * renderAd fills it, and accepts reports whether an ad is of the holder type this adapter can
 * render.
 */
package com.norvolix.internal.ads.loader

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norvolix.internal.ads.model.AdAdapter
import com.norvolix.internal.ads.model.AresAd
import com.facebook.ads.NativeAdView
import com.facebook.ads.NativeAdViewAttributes

class FacebookNativeAdAdapter(private val nativeAdViewAttributes: NativeAdViewAttributes) : AdAdapter<FacebookNativeLoader.NativeAdHolder>() {
    fun createView(context: Context, parent: ViewGroup?): View {
        return FrameLayout(context)
    }

    /**
     * parentView must be a FrameLayout, such as the one createView returns, or the cast below
     * throws ClassCastException.
     */
    fun renderAd(parentView: View, ad: FacebookNativeLoader.NativeAdHolder) {
        val adView = NativeAdView.render(parentView.context, ad.mNativeAd, nativeAdViewAttributes)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (parentView as FrameLayout).addView(adView, layoutParams)
    }

    fun accepts(nativeAd: AresAd): Boolean {
        return nativeAd is FacebookNativeLoader.NativeAdHolder;
    }
}
