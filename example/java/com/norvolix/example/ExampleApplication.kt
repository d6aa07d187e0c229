/*
 * Starts the SDK once for the whole app in the Application's onCreate, after setting AppsFlyer's
 * host.
 */
package com.norvolix.example

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.norvolix.sdk.SdkManager

/** The game's Application: it starts the SDK. */
class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Only for this example: AppsFlyer's requests go to this machine.
        AppsFlyerLib.getInstance().setHost("", "localhost")
        // The host is set first, so it already applies while the SDK starts.
        SdkManager.initializeWithApplication(this)
    }
}
