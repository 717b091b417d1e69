/*
 * Supplies the ViewModelStore and CreationExtras that ViewModelLazy needs, taking both from the
 * same lazily resolved owner that FactoryProvider uses. Reading ownerLazy.value forces the owner
 * on the first call. The even/odd rule holds only up to 20: every larger index falls to else and
 * returns extras. For example, index 22, although even, yields creation extras rather than a
 * store. SensorFragment uses index 0 for the store and index 1 for the extras.
 */
package app.sensor2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

// Even indices return the owner's ViewModelStore, odd indices its default
// creation extras (or empty extras when the owner has none).
class StoreExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>, private val index: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (index) {
                0 -> ownerLazy.value.viewModelStore
                // An owner that does not implement HasDefaultViewModelProviderFactory has no
                // default extras, so CreationExtras.Empty is passed instead of null.
                1 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                2 -> ownerLazy.value.viewModelStore
                3 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                4 -> ownerLazy.value.viewModelStore
                5 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                6 -> ownerLazy.value.viewModelStore
                7 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                8 -> ownerLazy.value.viewModelStore
                9 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                10 -> ownerLazy.value.viewModelStore
                11 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                12 -> ownerLazy.value.viewModelStore
                13 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                14 -> ownerLazy.value.viewModelStore
                15 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                16 -> ownerLazy.value.viewModelStore
                17 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                18 -> ownerLazy.value.viewModelStore
                19 -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
                20 -> ownerLazy.value.viewModelStore
                else -> (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
}
