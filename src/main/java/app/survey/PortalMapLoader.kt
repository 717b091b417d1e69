package app.survey

import kotlinx.coroutines.withContext

/** What the portal map lookup gives its callback: the map's survey paths, updated or cached. */
typealias FacilityItem = MapItemLookupState

suspend fun IndoorViewModel.loadPortalMap(
    callback: (FacilityItem) -> Unit
) {
    // Returns without calling back if the portal, the position provider or its map is missing.
    val portal = portalRepository.portal
        ?: return
    val positionProvider = mapRepository.positionProvider
        ?: return
    val agsMap = positionProvider.agsMap
        ?: return

    // The fetch runs on defaultDispatcher. The callback then runs back in the caller's context.
    val result = withContext(
        defaultDispatcher
    ) {
        FetchIndoorServiceJob(
            viewModel = this@loadPortalMap,
            portal = portal,
            map = agsMap
        ).run()
    }

    callback(result)
}
