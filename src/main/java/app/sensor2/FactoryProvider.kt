/*
 * Supplies the ViewModelProvider.Factory that ViewModelLazy uses to build a view model. The
 * factory comes from a lazily resolved ViewModelStoreOwner. It shares that Lazy with
 * StoreExtrasProvider, so the owner is resolved once and the factory, store and extras all come
 * from the same owner. The index does not change the result: every branch, 0 through 9 and else,
 * evaluates the same expression. Reading ownerLazy.value forces the owner's Lazy if nothing has
 * resolved it yet, so calling this can be the first point at which the owner is created.
 */
package app.sensor2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

// Returns the owner's default factory, falling back to the fragment's.
class FactoryProvider(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>, private val index: Int) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * When the owner does not implement HasDefaultViewModelProviderFactory, the safe cast yields
     * null and the fragment's own default factory is used. In SensorFragment that is the
     * Hilt-wrapped factory.
     */
    override fun invoke(): Any? = when (index) {
                0 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                1 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                2 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                3 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                4 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                5 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                6 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                7 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                8 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                9 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
                else -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
}
