package app.survey

import kotlinx.coroutines.withContext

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
        defaultDispatcher,
        FetchIndoorServiceJob(
            indoorViewModel = this,
            portal = portal,
            map = agsMap
        )
    )

    callback(result)
}
