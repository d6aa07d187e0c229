/*
 * Sets the config's defaults on the shared Firebase Remote Config, then starts one
 * fetch-and-activate. Reads go straight to Firebase, so they return defaults until the fetched
 * values are active.
 */
package ares.core.internal.remoteconfig

import android.app.Activity
import ares.sdk.core.util.AresLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norvolix.sdk.model.AresConfig

/**
 * Sets the config's defaults on Firebase Remote Config and fetches and activates its values.
 */
class RemoteConfigManager(activity: Activity, remoteConfig: AresConfig.RemoteConfig?) : RemoteConfigApi {

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private var ready = false

    init {
        firebaseRemoteConfig.setDefaultsAsync(remoteConfig?.defaults ?: emptyMap<String, String>())
        // The listener is tied to the activity, so Firebase removes it when that activity stops.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            AresLogger.log("remote config fetched:${task.isSuccessful}")
            // Also set when the fetch fails, so ready means the fetch finished, not that it
            // succeeded.
            ready = true
        }
    }

    override fun getRemoteConfig(key: String): String = firebaseRemoteConfig.getString(key)

    override fun isRemoteConfigReady(): Boolean = ready
}
