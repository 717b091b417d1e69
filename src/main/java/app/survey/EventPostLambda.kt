/*
 * Wraps the payload and the map-screen fragment in a MainScreenAction and hands it to
 * runWhenResumed on the given lifecycle owner. The index fixed at construction chooses the
 * action's kind. invoke is the only entry point and returns Unit whichever branch runs.
 */
package app.survey

import androidx.lifecycle.LifecycleOwner
import app.util3.runWhenResumed
import kotlin.jvm.internal.Lambda

// Forwards the payload to the screen action chosen by the index
class EventPostLambda(val lifecycleOwner: LifecycleOwner, val fragment: MapScreenFragment, val index: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The payload is passed through without being read here; what is done with it, and when, is up
     * to runWhenResumed and MainScreenAction.
     */
    override fun invoke(payload: Any?): Any? {
        // Most indexes give kind index + 1, but not all: 9 gives kind 0, 18 gives kind 10, and 19
        // to 24 keep their own number. Any other index, negative or above 24, gives kind 25. For
        // example index 4 yields MainScreenAction(payload, fragment, 5), while index 21 yields
        // kind 21.
        when (index) {
            0 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 1))
            1 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 2))
            2 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 3))
            3 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 4))
            4 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 5))
            5 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 6))
            6 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 7))
            7 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 8))
            8 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 9))
            9 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 0))
            10 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 11))
            11 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 12))
            12 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 13))
            13 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 14))
            14 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 15))
            15 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 16))
            16 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 17))
            17 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 18))
            18 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 10))
            19 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 19))
            20 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 20))
            21 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 21))
            22 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 22))
            23 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 23))
            24 -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 24))
            else -> lifecycleOwner.runWhenResumed(MainScreenAction(payload, fragment, 25))
        }
        return Unit
    }
}
