/*
 * Shows native ads through the SDK under Robolectric. It checks the container's place, size,
 * colours and tag, and the fallback for a bad colour. It also checks that each show adds a
 * container, that one remove clears them all, and that other sources, unknown units and bad JSON
 * show nothing.
 */
package com.norvolix.sdk

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.norvolix.internal.ads.nativead.NativeAdContainer
import com.norvolix.sdk.model.AresConfig.AdsConfig.Ads.Unit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdTest {

    /**
     * Position and size in pixels, a red background, and a title colour that cannot be parsed.
     */
    private val attributes = """{"upperLeftCornerX":20,"upperLeftCornerY":100,"widthPixel":300,
        "heightPixel":250,"backgroundColorHex":"#FF0000","titleTextColorHex":"not-a-colour"}"""

    @Test
    fun facebookNativeAdIsLaidOverTheContentInItsColoursAndRemoved() {
        val listener = RecordingAdListener()
        val (controller, sdk) = startSdk(listener)
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)
        fun containers() = content.children.filterIsInstance<NativeAdContainer>().toList()

        sdk.showNativeAd("fb_native", attributes)
        idle()
        val container = containers().single()
        val params = container.layoutParams as FrameLayout.LayoutParams
        // The x and y corner become the left and top margins, and widthPixel and heightPixel
        // become the size.
        assertEquals(listOf(20, 100, 300, 250), listOf(params.leftMargin, params.topMargin, params.width, params.height))
        // The container's tag is the config unit it shows.
        assertEquals("fb_native", (container.tag as Unit).name)
        // The ad's own layout sits two levels down: the container, then an inner group, then the
        // LinearLayout.
        val ad = (container.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
        assertEquals(Color.RED, (ad.background as ColorDrawable).color)
        // The unparsable title colour falls back to black, and the next line checks that the bad
        // key is named in the SDK's log.
        assertEquals(Color.BLACK, (ad.getChildAt(0) as TextView).currentTextColor)
        assertTrue(logs("AresSdk").contains("titleTextColorHex"))
        assertTrue(listener.calls.contains("shown native fb_native"))

        // A second show of the same unit adds another container instead of reusing the first.
        sdk.showNativeAd("fb_native", attributes)
        idle()
        assertEquals(2, containers().size)
        // One remove takes out every container of the unit.
        sdk.removeNativeAd("fb_native")
        idle()
        assertTrue(containers().isEmpty())
    }

    @Test
    fun otherSourcesUnknownPlacementsAndBadJsonShowNothing() {
        val listener = RecordingAdListener()
        val (controller, sdk) = startSdk(listener)
        listener.calls.clear()

        sdk.showNativeAd("is_native", attributes)
        sdk.showNativeAd("no_such_unit", attributes)
        sdk.showNativeAd("fb_native", "{not json")
        idle()

        // Only is_native reports an error, with code -2; the unknown unit and the bad JSON give no
        // callback.
        assertEquals(listOf("error native is_native -2"), listener.calls)
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)
        // None of the three calls left a native container in the content view.
        assertTrue(content.children.none { it is NativeAdContainer })
    }
}
