package app.sensor

import androidx.fragment.app.Fragment

/**
 * Produces the fragment it holds, e.g. as the owner of its view models.
 */
class FragmentLambda(private val fragment: Fragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = fragment
}
