/*
 * Finishes a map load. Every action hides the progress and then calls completion. Actions other
 * than 0 first put the position provider's map, which may be null, on the map view.
 */
package app.survey

class MapLoadedRunnable(
    val host: MapScreenFragment,
    val completion: () -> Unit,
    val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                host.mainViewModel.setProgressVisible(false)
                completion()
            }
            else -> {
                val binding = host.binding
                binding.mapView.map = host.mainViewModel.mapRepository.positionProvider?.agsMap
                host.mainViewModel.setProgressVisible(false)
                completion()
            }
        }
    }
}
