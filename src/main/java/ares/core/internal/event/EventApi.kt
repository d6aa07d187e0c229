/*
 * Declares the analytics calls the game makes; each call sends one event or value to one tracker.
 */
package ares.core.internal.event

/**
 * Analytics events to AppsFlyer, Firebase and GameAnalytics.
 */
interface EventApi {
    /** [jsonKeyValuePairs] is a JSON object whose pairs become the event's values. */
    fun logAppsFlyerEvent(eventName: String, jsonKeyValuePairs: String)

    /** [parameters] is a JSON object of the event's parameters, or null or empty for none. */
    fun logFireBaseEvent(eventName: String, parameters: String?)

    /**
     * In EventManager only indexes 1 to 3 set a dimension; any other index only logs a warning.
     */
    fun logGameAnalyticCustomDimension(index: Int, dimension: String)
    fun logGameAnalyticEvent(eventName: String, value: Double)
    fun isEventTrackerReady(): Boolean
}
