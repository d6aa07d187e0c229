/*
 * Stands between the ad managers and the game. Each callback is wrapped as a call and either made
 * on the current listener at once or queued. setListener stores the new listener and then replays
 * the queue into it in arrival order.
 */
package com.norvolix.sdk

import java.util.LinkedList

/**
 * The listener that the ad managers report to. It forwards each callback to the listener set
 * last, and keeps those that come before any is set until one is.
 */
object AdListenerHolder : AdListener {

    /**
     * Null until setListener is first called; after that, each callback goes straight to it.
     */
    private var listener: AdListener? = null
    /**
     * Calls made while no listener is set, oldest first, with no size limit.
     */
    private val pending = LinkedList<(AdListener) -> kotlin.Unit>()

    fun setListener(listener: AdListener) {
        this.listener = listener
        // Only drained here; a later setListener finds the queue empty and just replaces the
        // listener.
        while (pending.isNotEmpty()) {
            pending.poll()?.invoke(listener)
        }
    }

    private fun deliver(call: (AdListener) -> kotlin.Unit) {
        // let returns Unit, never null, so the elvis branch runs only when no listener is set.
        listener?.let(call) ?: pending.offer(call)
    }

    override fun initSuccessful() = deliver { it.initSuccessful() }
    override fun ready(type: String, unitName: String) = deliver { it.ready(type, unitName) }
    override fun opened(type: String, unitName: String) = deliver { it.opened(type, unitName) }
    override fun closed(type: String, unitName: String) = deliver { it.closed(type, unitName) }
    override fun clicked(type: String, unitName: String) = deliver { it.clicked(type, unitName) }
    override fun rewarded(type: String, unitName: String) = deliver { it.rewarded(type, unitName) }
    override fun rewardedStarted(type: String, unitName: String) =
        deliver { it.rewardedStarted(type, unitName) }
    override fun rewardedCompleted(type: String, unitName: String) =
        deliver { it.rewardedCompleted(type, unitName) }
    override fun shown(type: String, unitName: String) = deliver { it.shown(type, unitName) }
    override fun error(type: String, unitName: String, code: Int, message: String) =
        deliver { it.error(type, unitName, code, message) }
}
