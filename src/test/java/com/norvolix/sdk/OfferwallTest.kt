/*
 * Drives offerwall units through SdkManager under Robolectric, with startSdk and idle from
 * SdkTestSupport doing the setup and running the main-looper posts that each network answers on.
 * Each test loads a unit, waits for its ready callback, and shows it. It then checks that earned
 * currency reaches the listener's rewarded call and getCreditedValue exactly once. The Fyber cases
 * also read the Fyber log to see what start was given, including the user id when the unit uses
 * server callbacks.
 */
package com.norvolix.sdk

import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.VirtualCurrencyRequester
import com.tapjoy.Tapjoy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfferwallTest {

    @Test
    fun fyberOfferwallOpensAndCreditsEarnedCoinsOnce() {
        val listener = RecordingAdListener()
        val (controller, sdk) = startSdk(listener)
        assertTrue(logs("Fyber").contains("start fyber-app token fyber-token user null"))

        sdk.loadOfferWall("fyber_wall")
        // Fyber answers from the main looper, so the ready call only arrives once the looper
        // idles.
        idle()
        assertTrue(listener.calls.contains("ready offerwall fyber_wall"))
        assertTrue(sdk.isOfferWallReady("fyber_wall"))
        sdk.showOfferWall("fyber_wall")
        idle()
        assertEquals(OfferWallRequester.ACTION_OFFER_WALL, shadowOf(controller.get()).nextStartedActivity.action)
        assertTrue(listener.calls.contains("opened offerwall fyber_wall"))
        assertFalse("no coins, no credit", listener.calls.contains("rewarded offerwall fyber_wall"))

        VirtualCurrencyRequester.addCoins(7.0)
        // A second load is what turns the 7 earned coins into a rewarded call here; showing alone
        // credited nothing.
        sdk.loadOfferWall("fyber_wall")
        idle()
        assertTrue(listener.calls.contains("rewarded offerwall fyber_wall"))
        assertEquals(7, sdk.getCreditedValue("fyber_wall"))
        // The second read gives 0 because reading the credited value uses it up, so the 7 is paid
        // out once.
        assertEquals(0, sdk.getCreditedValue("fyber_wall"))
    }

    @Test
    fun fyberWithServerCallbacksGetsTheUserIdAndNoCurrencyRequest() {
        val ads = adsManager(
            """[{"name":"wall","type":"OFFERWALL","source":"FYBER","unitId":"app-2,token-2","serverCallBack":true}]"""
        )
        ads.setUserId("player-9")
        ads.loadOfferWall("wall")
        idle()

        assertTrue(logs("Fyber").contains("start app-2 token token-2 user player-9"))
        assertFalse(logs("Fyber").contains("currency request"))
    }

    @Test
    fun tapjoyOfferwallOpensClosesAndCreditsEarnedCurrencyOnce() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)

        sdk.loadOfferWall("tapjoy_wall")
        idle()
        assertTrue(listener.calls.contains("ready offerwall tapjoy_wall"))
        assertTrue(sdk.isOfferWallReady("tapjoy_wall"))

        // The currency is earned before the show, and one idle later the wall has opened, closed
        // and credited the 4.
        Tapjoy.earnCurrency(4)
        sdk.showOfferWall("tapjoy_wall")
        idle()
        assertTrue(
            listener.calls.containsAll(
                listOf("opened", "closed", "rewarded").map { "$it offerwall tapjoy_wall" }
            )
        )
        assertEquals(4, sdk.getCreditedValue("tapjoy_wall"))
        assertEquals(0, sdk.getCreditedValue("tapjoy_wall"))
        // A wall that has been shown is no longer ready until it is loaded again.
        assertFalse(sdk.isOfferWallReady("tapjoy_wall"))
    }
}
