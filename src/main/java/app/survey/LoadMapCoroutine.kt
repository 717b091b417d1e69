package app.survey

import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * A null map posts a generic error and stops; otherwise the second stage runs on the default
 * dispatcher.
 */
suspend fun loadMapCoroutine(
    cs: CoroutineScope,
    viewModel: IndoorViewModel,
    portalItem: PortalItem
) {
    val map: ArcGISMap? = viewModel.positioningRepository.loadMap(portalItem)
    if (map != null) {
        withContext(viewModel.defaultDispatcher) {
            LoadMapCoroutine2(viewModel, cs, map).run()
        }
    } else {
        // A map that did not load hides the progress (as loadSelectedMap did), so that the user can go on.
        viewModel.setLoading(false)
        viewModel.errorEvent.postValue(IpsError.GENERIC_ERROR.messageResId)
    }
}
