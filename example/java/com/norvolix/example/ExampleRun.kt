/*
 * Boots the example under Robolectric: the configured Application starts the SDK, and then the
 * Activity is built.
 */
package com.norvolix.example

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Runs the example host under Robolectric, which plays Android: `mvn -Pexample test`. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class)
class ExampleRun {
    @Test
    fun run() {
        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        // Runs the tasks posted to the main looper, so callbacks queued during setup print before
        // the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
