/*
 * Starts the trackers for one Activity. Building the object starts GameAnalytics with the config's
 * keys and takes the Firebase Analytics instance. After that, each log call parses its JSON, if it
 * has any, and passes the values on to AppsFlyer, Firebase or GameAnalytics. A null config passes
 * both GameAnalytics keys as empty strings.
 */
package ares.core.internal.event

import android.app.Activity
import android.os.Bundle
import ares.sdk.core.util.AresLogger
import com.appsflyer.AppsFlyerLib
import com.gameanalytics.sdk.GameAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.norvolix.sdk.model.AresConfig
import org.json.JSONObject

/**
 * Starts GameAnalytics with the config's keys and Firebase Analytics, and sends each event to its
 * tracker. AppsFlyer is started by the Application.
 */
class EventManager(private val activity: Activity, eventConfig: AresConfig.EventConfig?) : EventApi {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)

    init {
        GameAnalytics.initialize(
            activity,
            eventConfig?.gameAnalyticsGameKey ?: "",
            eventConfig?.gameAnalyticsSecretKey ?: ""
        )
    }

    override fun logAppsFlyerEvent(eventName: String, jsonKeyValuePairs: String) {
        // Text that is not a JSON object makes JSONObject throw, and the event is not sent.
        val json = JSONObject(jsonKeyValuePairs)
        // Each value keeps the type the parser gave it; for example, {"price":3,"item":"sword"}
        // gives price as an Int 3 and item as the String "sword".
        val values = json.keys().asSequence().associateWith { json.get(it) }
        AppsFlyerLib.getInstance().logEvent(activity, eventName, values)
    }

    override fun logFireBaseEvent(eventName: String, parameters: String?) {
        // Null, empty or blank text gives a null bundle, so the event is logged with no
        // parameters; the tests show this as params={}.
        val bundle = parameters?.takeIf { it.isNotBlank() }?.let { text ->
            val json = JSONObject(text)
            Bundle().apply {
                // Ints are widened to longs, other numbers become doubles, and anything else,
                // nested objects included, is stored as its string. For example,
                // {"level":3,"score":1.5} stores level as 3L and score as 1.5.
                json.keys().forEach { key ->
                    when (val value = json.get(key)) {
                        is Int -> putLong(key, value.toLong())
                        is Long -> putLong(key, value)
                        is Number -> putDouble(key, value.toDouble())
                        else -> putString(key, value.toString())
                    }
                }
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun logGameAnalyticCustomDimension(index: Int, dimension: String) {
        // Only 1, 2 and 3 map to GameAnalytics' three custom dimension slots; any other index
        // changes nothing.
        when (index) {
            1 -> GameAnalytics.setCustomDimension01(dimension)
            2 -> GameAnalytics.setCustomDimension02(dimension)
            3 -> GameAnalytics.setCustomDimension03(dimension)
            else -> AresLogger.warn("custom dimension index $index is not 1, 2 or 3")
        }
    }

    override fun logGameAnalyticEvent(eventName: String, value: Double) {
        GameAnalytics.addDesignEvent(eventName, value)
    }

    /** The trackers start when this manager is built, so it is ready from then on. */
    override fun isEventTrackerReady(): Boolean = true
}
