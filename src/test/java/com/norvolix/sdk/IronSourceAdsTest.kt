/*
 * Drives IronSource ads through the SDK under Robolectric. A recording listener stores each
 * callback as "callback type unit", and the test checks these entries for interstitial, rewarded
 * video, banner and offerwall. idle() follows every load or show so that posted work runs before
 * the assertions.
 */
package com.norvolix.sdk

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IronSourceAdsTest {

    @Test
    fun interstitialFailsUntilLoadedThenShowsAndCloses() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)
        // Drops the start-up callbacks so only this test's calls are compared.
        listener.calls.clear()

        sdk.showInterstitial("main_inter")
        idle()
        // Showing before any load gives one error with code 509, and the unit is reported as
        // unknown.
        assertEquals(listOf("error inter unknown 509"), listener.calls)
        listener.calls.clear()
        sdk.loadInterstitial("main_inter")
        idle()
        assertTrue(sdk.isInterstitialReady("main_inter"))
        sdk.showInterstitial("main_inter")
        idle()

        // The expected order after one load and one show; the interstitial also reports
        // rewardedStarted, between opened and closed.
        assertEquals(
            listOf("ready inter unknown", "opened inter unknown", "rewardedStarted inter unknown", "closed inter unknown"),
            listener.calls
        )
        // A shown interstitial is used up, so another load is needed before the next show.
        assertFalse(sdk.isInterstitialReady("main_inter"))
    }

    @Test
    fun rewardedVideoIsReadyAndRewardsItsViewer() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)
        // Rewarded video is reported ready during start, with no explicit load.
        assertTrue(listener.calls.contains("ready rewarded unknown"))
        listener.calls.clear()

        assertTrue(sdk.isRewardedVideoReady("main_rewarded"))
        sdk.showRewardedVideo("main_rewarded")
        idle()

        // The full order for one rewarded view: opened, started, rewarded, completed, closed.
        assertEquals(
            listOf("opened", "rewardedStarted", "rewarded", "rewardedCompleted", "closed").map { "$it rewarded unknown" },
            listener.calls
        )
    }

    @Test
    fun bannerSitsAtTheBottomCentreOnceAndIsDestroyedOnRemoval() {
        val listener = RecordingAdListener()
        val (controller, sdk) = startSdk(listener)
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)

        // Shown twice on purpose: single() below fails on a second container or banner, and ready
        // must be counted once.
        sdk.showBanner("main_banner")
        idle()
        sdk.showBanner("main_banner")
        idle()
        val container = content.children.single { it.id == AresViewIds.banner_container } as FrameLayout
        val banner = container.children.single() as IronSourceBannerLayout
        // The container sits at the bottom of the screen, centred horizontally.
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (container.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(1, listener.calls.count { it == "ready banner unknown" })

        sdk.removeBanner("main_banner")
        idle()
        assertTrue(content.children.none { it.id == AresViewIds.banner_container })
        // Removal both takes the container out of the content view and destroys the banner.
        assertTrue(banner.isDestroyed)
    }

    @Test
    fun ironSourceOfferwallCreditsAreClaimedOnce() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)
        // Offerwall callbacks name the placement, is_wall, where the other ad types report
        // unknown.
        assertTrue(listener.calls.contains("ready offerwall is_wall"))
        assertTrue(sdk.isOfferWallReady("is_wall"))

        // Five credits are waiting before the wall is shown.
        IronSource.addOfferwallCredits(5)
        sdk.showOfferWall("is_wall")
        idle()

        assertTrue(listener.calls.containsAll(listOf("opened offerwall is_wall", "rewarded offerwall is_wall")))
        // Reading claims the credits: the first read returns 5 and the second returns 0.
        assertEquals(5, sdk.getCreditedValue("is_wall"))
        assertEquals(0, sdk.getCreditedValue("is_wall"))
    }

    @Test
    fun unknownPlacementShowsNothing() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)
        listener.calls.clear()

        // A name not in the config gives no callback, is not ready, and has no credits.
        sdk.showOfferWall("no_such_unit")
        idle()

        assertFalse(sdk.isOfferWallReady("no_such_unit"))
        assertEquals(0, sdk.getCreditedValue("no_such_unit"))
        assertTrue(listener.calls.isEmpty())
    }

    @Test
    fun serverCallbacksWaitForTheUserIdBeforeStarting() {
        val listener = RecordingAdListener()
        // Builds an ads manager from a single offerwall unit with serverCallBack set to true.
        val ads = adsManager(
            """[{"name":"wall","type":"OFFERWALL","source":"IRONSRC","unitId":"w","serverCallBack":true}]""", listener
        )
        idle()
        // Until a user id is set, nothing is ready and no callback fires.
        assertFalse(ads.isAdsReady())
        assertTrue(listener.calls.isEmpty())

        ads.setUserId("player-7")
        idle()
        assertEquals("initSuccessful", listener.calls.first())
        // IronSource's init log shows that the given user id was passed through.
        assertTrue(logs("IronSource").contains("init server-app user player-7"))
    }
}
