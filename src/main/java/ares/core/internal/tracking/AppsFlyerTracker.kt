/*
 * Starts AppsFlyer attribution for the whole Application; init is called with the key before
 * start.
 */
package ares.core.internal.tracking

import android.app.Application
import com.appsflyer.AppsFlyerLib

/**
 * Starts AppsFlyer's attribution for the whole app.
 */
object AppsFlyerTracker {

    /**
     * Initialises AppsFlyer with the game's dev [key] and starts it.
     */
    fun initialize(application: Application, key: String) {
        // The second argument is null, so no conversion listener is registered here.
        AppsFlyerLib.getInstance().init(key, null, application)
        AppsFlyerLib.getInstance().start(application)
    }
}
