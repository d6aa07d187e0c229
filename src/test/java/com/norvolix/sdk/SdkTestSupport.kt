/*
 * Shared setup for the Robolectric tests: a listener that records callbacks as strings, helpers
 * for the main looper and the log, and ways to start the SDK or build an AdsManager from scratch.
 * resetSdk clears the static state held by SdkManager, AdsManager, AdListenerHolder and
 * ActivityLifecycleRegistry, and startSdk and adsManager call it first. Without that reset, a test
 * would reuse the previous test's instance and its listeners. Callbacks posted to the main looper
 * run only when idle is called.
 */
package com.norvolix.sdk

import android.app.Activity
import android.os.Looper
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.norvolix.internal.ads.AdsManager
import com.norvolix.internal.lifecycle.ActivityLifecycleRegistry
import com.norvolix.sdk.model.AresConfig.AdsConfig
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Records each ad callback as "kind type unit". */
class RecordingAdListener : AdListener {
    val calls = mutableListOf<String>()
    override fun initSuccessful() { calls += "initSuccessful" }
    override fun ready(type: String, unitName: String) { calls += "ready $type $unitName" }
    override fun opened(type: String, unitName: String) { calls += "opened $type $unitName" }
    override fun closed(type: String, unitName: String) { calls += "closed $type $unitName" }
    override fun clicked(type: String, unitName: String) { calls += "clicked $type $unitName" }
    override fun rewarded(type: String, unitName: String) { calls += "rewarded $type $unitName" }
    override fun rewardedStarted(type: String, unitName: String) { calls += "rewardedStarted $type $unitName" }
    override fun rewardedCompleted(type: String, unitName: String) { calls += "rewardedCompleted $type $unitName" }
    override fun shown(type: String, unitName: String) { calls += "shown $type $unitName" }
    /**
     * The message is not recorded, so only the code can be compared.
     */
    override fun error(type: String, unitName: String, code: Int, message: String) {
        calls += "error $type $unitName $code"
    }
}

/** Runs what is posted to the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Returns the message texts logged under this tag, in the order they were logged.
 */
fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** Forgets the SDK instance, its listener and the ad manager's start, as a new process would. */
fun resetSdk() {
    // INSTANCE, initialized, listener and callbacks are looked up by name, so renaming any of them
    // makes every test fail at this point.
    SdkManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    AdsManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
    AdListenerHolder::class.java.getDeclaredField("listener").apply { isAccessible = true }.set(AdListenerHolder, null)
    ActivityLifecycleRegistry.getInstance().let { registry ->
        (registry.javaClass.getDeclaredField("callbacks").apply { isAccessible = true }.get(registry) as MutableList<*>).clear()
    }
}

/**
 * Starts the SDK as a game does: the Application's call, then getInstance on a resumed activity
 * with the test's encrypted config asset. AppsFlyer's requests go to this machine.
 */
fun startSdk(listener: AdListener = RecordingAdListener()): Pair<ActivityController<Activity>, SdkManager> {
    resetSdk()
    AppsFlyerLib.getInstance().setDebugLog(true)
    AppsFlyerLib.getInstance().setHost("", "localhost")
    SdkManager.initializeWithApplication(RuntimeEnvironment.getApplication())
    // setup() takes the activity through create, start and resume before getInstance sees it.
    val controller = Robolectric.buildActivity(Activity::class.java).setup()
    val sdk = SdkManager.getInstance(controller.get())
    sdk.setAdListener(listener)
    // Runs what the start posted, so the init callbacks reach the listener before the test goes
    // on.
    idle()
    return controller to sdk
}

/** Builds the ad manager as SdkManager does, but from [unitsJson], on a fresh start. */
fun adsManager(unitsJson: String, listener: AdListener = RecordingAdListener()): AdsManager {
    resetSdk()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Wraps the units in an ads section with a fixed appId, in the shape Gson maps onto AdsConfig.
    val config = Gson().fromJson("""{"ads":{"appId":"server-app","units":$unitsJson}}""", AdsConfig::class.java)
    // Unlike startSdk, this does not idle; the caller idles after its own calls, as the
    // server-callback test does after loadOfferWall.
    return AdsManager(activity, config, listener)
}
