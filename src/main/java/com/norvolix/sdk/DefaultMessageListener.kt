/*
 * Hands each result to realListener, or queues it as a closure until a listener is assigned. The
 * setter then drains the queue on the calling thread.
 */
package com.norvolix.sdk

import androidx.annotation.Keep
import java.util.LinkedList

@Keep
object DefaultMessageListener : MessageListener {

    // Results that arrive before a real listener is set are queued here.
    private val mMessage = LinkedList<() -> Unit>()

    var realListener: MessageListener? = null
        set(value) {
            field = value
            if (mMessage.isNotEmpty()) {
                // poll takes from the head, so queued results arrive first-in first-out. If null
                // is assigned, the queue is still drained and each closure calls nothing.
                while (mMessage.isNotEmpty()) {
                    mMessage.poll()?.invoke()
                }
            }
        }

    override fun onResult(
        action: String,
        resultJson: String,
        statusCode: Int,
        errorMessage: String
    ) {
        if (realListener != null) {
            realListener!!.onResult(action, resultJson, statusCode, errorMessage)
        } else {
            mMessage.offer {
                realListener?.onResult(action, resultJson, statusCode, errorMessage)
            }
        }
    }
}
