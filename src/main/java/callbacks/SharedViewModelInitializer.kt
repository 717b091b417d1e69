package callbacks

import androidx.lifecycle.viewmodel.CreationExtras
import shared.SharedViewModel

/**
 * The initializer MainActivity's view model factory uses: a SharedViewModel that opens authorize
 * URLs with [openAuthorizeUrl]. [kind] 4 is the only one registered.
 */
class SharedViewModelInitializer(private val kind: Int, private val openAuthorizeUrl: (String) -> Unit) : (CreationExtras) -> SharedViewModel {

    override fun invoke(extras: CreationExtras): SharedViewModel = SharedViewModel(openAuthorizeUrl)
}
