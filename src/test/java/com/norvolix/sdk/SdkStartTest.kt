/*
 * Checks what SdkManager's start sets up: the ad manager built from the encrypted config asset,
 * the queue behind the message listener, AppsFlyer's dev key, and lifecycle forwarding to
 * IronSource. Every test begins with startSdk, which resets the singletons first, so no test sees
 * another test's SDK.
 */
package com.norvolix.sdk

import android.view.View
import com.appsflyer.AppsFlyerLib
import com.norvolix.internal.ads.AdsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    @Test
    fun startBuildsTheAdManagerFromTheEncryptedConfigAndReportsToLaterListeners() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)

        // initSuccessful still comes first even though startSdk sets this listener only after
        // getInstance has started the SDK.
        assertEquals("initSuccessful", listener.calls.first())
        assertTrue(sdk.isAdsReady())
        assertTrue(sdk.isOfferWallReady("is_wall"))
        assertFalse(sdk.isOfferWallReady("no_such_unit"))
        // An unknown unit reads as 0 credit rather than failing.
        assertEquals(0, sdk.getCreditedValue("no_such_unit"))

        val later = RecordingAdListener()
        // Once set through AdsManager's static setter, this listener receives the interstitial's
        // ready, with the unit reported as unknown, as the assertion pins.
        AdsManager.setMessageCallBackListener(later)
        sdk.loadInterstitial("main_inter")
        idle()
        assertEquals(listOf("ready inter unknown"), later.calls)
    }

    @Test
    fun resultsReportedBeforeTheMessageListenerReachItInOrder() {
        val (_, sdk) = startSdk()
        // With realListener cleared, the next two results are held; the listener set through the
        // SDK then gets them first and in order, before third.
        DefaultMessageListener.realListener = null
        DefaultMessageListener.onResult("first", "{}", 1, "a")
        DefaultMessageListener.onResult("second", "{}", 2, "b")
        val got = mutableListOf<String>()
        sdk.setMessageCallBackListener(object : MessageListener {
            override fun onResult(action: String, resultJson: String, statusCode: Int, errorMessage: String) {
                got += "$action $statusCode"
            }
        })
        DefaultMessageListener.onResult("third", "{}", 3, "c")

        assertEquals(listOf("first 1", "second 2", "third 3"), got)
    }

    @Test
    fun applicationStartsAppsFlyerWithTheResourceKey() {
        startSdk()
        // AppsFlyer 6.13.0 keeps the dev key where its public, if unnamed, members lead.
        val services = AppsFlyerLib.getInstance().let { it.javaClass.getMethod("AFInAppEventType").invoke(it) }
        val properties = services.javaClass.getMethod("i").invoke(services)
        val key = properties.javaClass.getField("registerClient").get(properties)

        assertEquals("appsflyer-dev-key", key)
        assertFalse(AppsFlyerLib.getInstance().isStopped)
    }

    @Test
    fun everyActivitysResumeAndPauseReachIronSource() {
        val (controller, _) = startSdk()
        // Pause and then resume must each reach IronSource once and in that order; the filter
        // keeps only the lifecycle lines of its log.
        controller.pause().resume()

        assertEquals(listOf("onPause Activity", "onResume Activity"), logs("IronSource").filter { it.startsWith("on") })
    }

    @Test
    fun aRecreatedActivityGetsTheAdsAndTheOldOneIsLetGo() {
        val (controller, sdk) = startSdk()
        // recreate destroys the activity and builds a new one, so getInstance on the new activity
        // must return a new SdkManager.
        controller.recreate()
        val renewed = SdkManager.getInstance(controller.get())
        renewed.showBanner("main_banner")
        idle()
        assertNotSame(sdk, renewed)
        // The banner container appearing in the new activity shows that the ads followed it.
        assertNotNull(controller.get().findViewById<View>(AresViewIds.banner_container))

        // Clearing the log before the pause means a second onPause line would show the old
        // activity still registered.
        ShadowLog.clear()
        controller.pause()
        assertEquals(listOf("onPause Activity"), logs("IronSource").filter { it.startsWith("on") })
    }
}
