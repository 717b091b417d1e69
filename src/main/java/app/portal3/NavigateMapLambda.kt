/*
 * Callback run after a load finishes. Kind 0 stops the swipe-refresh spinner, and any other kind
 * clears the loading flag and opens the map screen.
 */
package app.portal3

import app.main.Screen

class NavigateMapLambda(private val fragment: PortalBrowseFragment, private val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> fragment.binding.swipeRefresh.isRefreshing = false

            else -> {
                fragment.viewModel.isLoading.postValue(false)
                fragment.navigator.navigateTo(Screen.MAP, null)
            }
        }
    }
}
