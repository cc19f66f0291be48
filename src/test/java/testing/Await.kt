/*
 * Lets tests wait on work posted to the main looper, delayed posts included, returning the first
 * non-null read or failing.
 */
package testing

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper, moving its clock on, until [read] gives a value (about 15 s at most). */
fun <T> await(read: () -> T?): T {
    repeat(300) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        read()?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("state not reached")
}
