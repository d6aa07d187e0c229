/*
 * A FrameLayout that holds one native ad view and positions it inside its parent at a pixel offset
 * and size taken from AresNativeAdViewAttributes.
 */
package com.norvolix.internal.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.norvolix.internal.ads.attributes.AresNativeAdViewAttributes

class NativeAdContainer constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    init {
        // Setting any click listener makes the container clickable, so taps inside it that its
        // child does not handle are absorbed here and never reach the views underneath.
        setOnClickListener {
            // use click consume the clicking action
        }
    }

    /**
     * 应用原生广告展示属性
     * 使用此方法对native 广告进行布局
     * 根据 attribute 设置 宽，高，位置等
     *
     * @param[attr] AresNativeAdViewAttributes
     */
    fun applyAttributes(attr: AresNativeAdViewAttributes) {
        // Top-left gravity makes the margins act as absolute coordinates: with x=20, y=100, width
        // 300 and height 250, the ad occupies 20..320 horizontally and 100..350 vertically in
        // parent pixels.
        layoutParams = FrameLayout.LayoutParams(
            attr.widthPixel,
            attr.heightPixel
        ).apply {
            leftMargin = attr.upperLeftCornerX
            topMargin = attr.upperLeftCornerY
            gravity = Gravity.TOP or Gravity.LEFT
        }
    }
}
