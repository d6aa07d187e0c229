package com.norvolix.sdk

import android.app.Activity
import android.os.Looper
import com.norvolix.internal.ads.AdsManager
import org.robolectric.Robolectric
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
    override fun error(type: String, unitName: String, code: Int, message: String) {
        calls += "error $type $unitName $code"
    }
}

/** Runs what is posted to the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/**
 * Starts the SDK as a game does, on a fresh instance: the Application's call, then getInstance
 * on a resumed activity with the test's encrypted config asset.
 */
fun startSdk(listener: AdListener = RecordingAdListener()): Pair<Activity, SdkManager> {
    SdkManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    AdsManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
    SdkManager.initializeWithApplication(RuntimeEnvironment.getApplication())
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val sdk = SdkManager.getInstance(activity)
    sdk.setAdListener(listener)
    idle()
    return activity to sdk
}
