/*
 * Loads a native ad for a configured unit and overlays it on the activity, or clears it again.
 * Only the FB source is loaded; any other source is reported to the listener as error code -2. On
 * a successful load, the hex colours are turned into NativeAdViewAttributes, the adapter builds
 * the ad view, and that view is placed in a NativeAdContainer tagged with the unit and added to
 * the activity's content. removeNativeAdViews finds containers by that tag, so the tag is what
 * links showing an ad to removing it.
 */
package com.norvolix.internal.ads.nativead

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.norvolix.internal.ads.attributes.AresNativeAdViewAttributes
import com.norvolix.internal.ads.loader.AdLoader
import com.norvolix.internal.ads.loader.FacebookNativeAdAdapter
import com.norvolix.internal.ads.loader.FacebookNativeLoader
import com.norvolix.internal.ads.model.AresAd
import com.norvolix.sdk.AdListener
import com.norvolix.sdk.model.AresConfig.AdsConfig.Ads.Unit
import com.facebook.ads.NativeAdViewAttributes
import ares.sdk.core.error.AresAdError
import ares.sdk.core.util.AresLogger

internal object NativeAdRenderer {

    /**
     * Show native ad
     * @param[activity] Activity
     * @param[adUnit] SDK Ad Unit
     * @param[aresNativeAdViewAttributes] ares native ad view attribute
     * @param[listener] ad listener
     */
    fun showNativeAd(
        activity: Activity,
        adUnit: Unit,
        aresNativeAdViewAttributes: AresNativeAdViewAttributes,
        listener: AdListener
    ) {
        AresLogger.info("showNativeAd,adUnit:$adUnit,aresnativeAdViewAttributes:$aresNativeAdViewAttributes")

        // The source decides the loader; only the FB branch requests an ad, and every other source
        // ends at once with an error callback and no network request.
        adUnit.source.also { source ->

            when (source) {
                Unit.AdSource.FB -> {

                    // The loader reads the network placement from the "placement_id" key, filled
                    // here with the unit's unitId.
                    FacebookNativeLoader().load(
                        activity,
                        mapOf(
                            "placement_id" to adUnit.unitId
                        ),
                        object : AdLoader.Listener {
                            override fun onAdLoaded(baseNativeAd: AresAd) {
                                AresLogger.info("loadNativeAd $aresNativeAdViewAttributes")

                                // Colours are built only after a successful load, so malformed
                                // colour strings never block the request itself.
                                val nativeViewAttributes =
                                    buildViewAttributes(activity, aresNativeAdViewAttributes)

                                FacebookNativeAdAdapter(
                                    nativeViewAttributes
                                ).also { adapter ->
                                    if (adapter.accepts(baseNativeAd)) {
                                        // The view is created without a parent and is attached to
                                        // the container below.
                                        val adView: View = adapter.createView(activity, null)
                                        val adContainer: NativeAdContainer =
                                            NativeAdContainer(activity).apply {
                                                // removeNativeAdViews compares this tag with ==
                                                // against the unit it is given, so removal needs a
                                                // unit equal to this one.
                                                tag = adUnit
                                                // This must run before addContentView, because the
                                                // container's layoutParams are only set here and are
                                                // passed straight to that call.
                                                applyAttributes(aresNativeAdViewAttributes)
                                            }
                                        // addContentView adds the container to the activity's
                                        // content view, on top of existing children, which is
                                        // where removeNativeAdViews searches.
                                        activity.addContentView(adContainer, adContainer.layoutParams)
                                        adContainer.addView(adView)
                                        adapter.renderAd(adView, baseNativeAd as FacebookNativeLoader.NativeAdHolder)
                                    }
                                }

                                listener.shown("native", adUnit.name)
                            }

                            // The loader's error code and message are forwarded unchanged under
                            // the "native" type and the unit name.
                            override fun onAdFailed(aresError: AresAdError) {
                                AresLogger.error("native Ad Filed", aresError)
                                listener.error(
                                    "native",
                                    adUnit.name,
                                    aresError.code,
                                    aresError.message
                                )
                            }
                        }
                    )

                }
                else -> {
                    AresLogger.warn("unsupported adSource,native ad only support is :fb,we'll support other next time!")

                    // Unsupported sources always report code -2 with a message that names the
                    // source.
                    listener.error(
                        "native",
                        adUnit.name,
                        -2,
                        "current adSource ${adUnit.source} not Support!"
                    )

                }
            }

        }

    }

    /**
     * 构建原生广告展示元素的布局颜色，样式等
     * @see[AresNativeAdViewAttributes]
     */
    fun buildViewAttributes(
        activity: Activity,
        aresNativeAdViewAttributes: AresNativeAdViewAttributes
    ): NativeAdViewAttributes {


        // Each of the six colours is optional: a null or empty string leaves the library default
        // in place. A string that Color.parseColor rejects, such as "#12", is logged under the
        // field's name and skipped, while the remaining colours are still applied. A value like
        // "#FF3366" or "#80FF3366" parses and is set. Because every colour has its own
        // runCatching, one bad value cannot stop the others.
        return NativeAdViewAttributes(activity).apply {
                // 背景色
                aresNativeAdViewAttributes.backgroundColorHex.takeIf {
                    !it.isNullOrEmpty()
                }?.also {
                    it.runCatching {
                        Color.parseColor(aresNativeAdViewAttributes.backgroundColorHex)
                    }.onSuccess {
                        setBackgroundColor(it)
                    }.onFailure {
                        AresLogger.error("backgroundColorHex", it)
                    }
                }
                //标题颜色
                aresNativeAdViewAttributes.titleTextColorHex.takeIf {
                    !it.isNullOrEmpty()
                }?.also {
                    it.runCatching {
                        Color.parseColor(aresNativeAdViewAttributes.titleTextColorHex)
                    }.onSuccess {
                        setTitleTextColor(it)
                    }.onFailure {
                        AresLogger.error("titleTextColorHex", it)
                    }
                }

                //描述颜色
                aresNativeAdViewAttributes.descriptionTextColorHex.takeIf {
                    !it.isNullOrEmpty()
                }?.also {
                    it.runCatching {
                        Color.parseColor(aresNativeAdViewAttributes.descriptionTextColorHex)
                    }.onSuccess {
                        setDescriptionTextColor(it)
                    }.onFailure {
                        AresLogger.error("descriptionTextColorHex", it)
                    }
                }

                //按钮颜色
                aresNativeAdViewAttributes.buttonColorHex.takeIf {
                    !it.isNullOrEmpty()
                }?.also {
                    it.runCatching {
                        Color.parseColor(aresNativeAdViewAttributes.buttonColorHex)
                    }.onSuccess {
                        setButtonColor(it)
                    }.onFailure {
                        AresLogger.error("buttonColorHex", it)
                    }
                }

                // 按钮文本颜色
                aresNativeAdViewAttributes.buttonTextColorHex.takeIf {
                    !it.isNullOrEmpty()
                }?.also {
                    it.runCatching {
                        Color.parseColor(aresNativeAdViewAttributes.buttonTextColorHex)
                    }.onSuccess {
                        setButtonTextColor(it)
                    }.onFailure {
                        AresLogger.error("buttonTextColorHex", it)
                    }
                }

                // 按钮边框颜色
                aresNativeAdViewAttributes.buttonBorderColorHex.takeIf {
                    !it.isNullOrEmpty()
                }?.also {
                    it.runCatching {
                        Color.parseColor(aresNativeAdViewAttributes.buttonBorderColorHex)
                    }.onSuccess {
                        setButtonBorderColor(it)
                    }.onFailure {
                        AresLogger.error("buttonBorderColorHex", it)
                    }
                }

            }

    }

    /**
     * 清除显示的原生广告 view
     * @param[activity] Activity
     * @param[adUnit] SDK Ad Unit
     */
    fun removeNativeAdViews(activity: Activity, adUnit: Unit){
        // Removal is queued on the UI thread, or runs at once if already on it, because it changes
        // the view hierarchy.
        activity.runOnUiThread {
            activity.findViewById<ViewGroup>(android.R.id.content).let {
                // Only direct children of content are checked, matching where showNativeAd added
                // its containers; toList takes a snapshot first so removing views does not disturb
                // the children sequence being iterated.
                it.children.filter {
                    it.tag == adUnit
                }.toList().forEach {
                    (it.parent as ViewGroup).removeView(it)
                }

            }

        }
    }
}
