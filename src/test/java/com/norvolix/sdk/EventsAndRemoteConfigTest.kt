/*
 * Starts the SDK under Robolectric and checks, through the logs, that each event reaches its
 * tracker with its values. It also checks that remote config reads fall back from the fetched
 * value to the default and then to "".
 */
package com.norvolix.sdk

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EventsAndRemoteConfigTest {

    /**
     * Matches on the tag prefix and the message suffix only, so the rest of AppsFlyer's line does
     * not matter.
     */
    private fun appsFlyerLogged(text: String) =
        ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && it.msg.endsWith(text) }

    @Test
    fun eventsReachTheirTrackersWithTheirValues() {
        // startSdk gives the activity controller and the SDK; only the SDK is used here.
        val (_, sdk) = startSdk()
        assertTrue(sdk.isEventTrackerReady())

        sdk.logFireBaseEvent("level_up", """{"level":3,"hero":"ann","score":1.5}""")
        sdk.logFireBaseEvent("opened", null)
        sdk.logFireBaseEvent("closed", "")
        sdk.logGameAnalyticCustomDimension(2, "whale")
        sdk.logGameAnalyticEvent("boss:killed", 2.5)
        sdk.logAppsFlyerEvent("purchase", """{"price":3,"item":"sword"}""")

        // The params come out in key order (hero, level, score), not in JSON order, and level
        // shows as 3 because the Int was stored as a long. Null and empty parameters both give
        // params={}.
        assertEquals(
            listOf(
                "Logging event: name=level_up, params={hero=ann;level=3;score=1.5;}",
                "Logging event: name=opened, params={}",
                "Logging event: name=closed, params={}"
            ),
            logs("FA")
        )
        // "initialized ga-game" shows that the test config's game key reached GameAnalytics, and
        // index 2 maps to dimension slot 02.
        assertTrue(logs("GameAnalytics").containsAll(listOf("initialized ga-game", "custom dimension 02: whale", "design event boss:killed value 2.5")))
        // AppsFlyer logs each event it takes, from its own thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && !appsFlyerLogged("sendTrackingWithEvent: purchase")) {
            Thread.sleep(50)
        }
        assertTrue(appsFlyerLogged("sendTrackingWithEvent: purchase"))
    }

    @Test
    fun remoteConfigGivesFetchedThenDefaultThenEmptyValues() {
        // The server value is put before the SDK starts, so the first fetch picks it up.
        FirebaseRemoteConfig.putServerValue("greeting", "hi from the server")
        val (_, sdk) = startSdk()

        // The fetch has already completed by the time startSdk returns.
        assertTrue(sdk.isRemoteConfigReady())
        assertEquals("hi from the server", sdk.getRemoteConfig("greeting"))
        // level_cap has no server value, so the config's default "10" is returned.
        assertEquals("10", sdk.getRemoteConfig("level_cap"))
        // A key with neither a fetched value nor a default gives "".
        assertEquals("", sdk.getRemoteConfig("no_such_key"))
    }
}
