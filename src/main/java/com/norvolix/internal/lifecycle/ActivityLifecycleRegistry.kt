/*
 * Fans Android's activity lifecycle out to the SDK's callbacks. Once the single instance is
 * registered with the Application, each lifecycle event is passed to every registered callback, in
 * the order they were added. Callbacks extend ActivityLifecycleCallback and override only the
 * steps they need.
 */
package com.norvolix.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered with the Application, it hands every activity's lifecycle to the SDK's callbacks.
 */
class ActivityLifecycleRegistry private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Copy-on-write, so a callback may register or unregister callbacks while an event is being
     * delivered. The running loop still sees the list as it was when the loop began.
     */
    private val callbacks = CopyOnWriteArrayList<ActivityLifecycleCallback>()

    fun register(callback: ActivityLifecycleCallback) {
        // Duplicates are kept: a callback added twice is called twice per event.
        callbacks.add(callback)
    }

    fun unregister(callback: ActivityLifecycleCallback) {
        // Removes only the first matching entry, so a twice-added callback needs two unregisters.
        callbacks.remove(callback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
    override fun onActivityStarted(activity: Activity) = callbacks.forEach { it.onActivityStarted(activity) }
    override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }
    override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }
    override fun onActivityStopped(activity: Activity) = callbacks.forEach { it.onActivityStopped(activity) }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
    override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onActivityDestroyed(activity) }

    /**
     * A lifecycle callback whose steps do nothing until overridden.
     */
    open class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
        /**
         * Empty bodies let subclasses override only the events they need.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * Created when the companion loads; the private constructor makes this the only instance.
         */
        private val INSTANCE = ActivityLifecycleRegistry()

        @JvmStatic
        fun getInstance(): ActivityLifecycleRegistry = INSTANCE
    }
}
