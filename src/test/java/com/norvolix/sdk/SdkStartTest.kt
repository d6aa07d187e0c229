package com.norvolix.sdk

import com.appsflyer.AppsFlyerProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    @Test
    fun startBuildsTheAdManagerFromTheEncryptedConfig() {
        val listener = RecordingAdListener()
        val (_, sdk) = startSdk(listener)

        assertEquals(listOf("initSuccessful", "ready rewarded unknown", "ready offerwall is_wall"), listener.calls.take(3))
        assertTrue(sdk.isAdsReady())
        assertTrue(sdk.isRewardedVideoReady("main_rewarded"))
        assertFalse(sdk.isOfferWallReady("no_such_unit"))
        assertEquals(0, sdk.getCreditedValue("no_such_unit"))
        println(AppsFlyerProperties.getInstance().getString("AppsFlyerKey"))
    }
}
