/*
 * Holds the banner container's view id, generated once when the object first loads.
 */
package com.norvolix.sdk

import android.view.View

/**
 * Ids of the views that the SDK adds to the game's content.
 */
object AresViewIds {
    @JvmField
    val banner_container: Int = View.generateViewId()
}
