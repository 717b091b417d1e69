package app.survey

class MapLoadedRunnable(
    val host: MapScreenFragment,
    val completion: () -> Unit,
    val action: Int,
) : Runnable {

    /**
     * Both actions hide progress before completion; other actions first attach the loaded map,
     * which may be null.
     */
    override fun run() {
        when (action) {
            0 -> {
                host.getMainViewModel().setProgressVisible(false)
                completion()
            }
            else -> {
                val binding = host.binding
                binding.mapView.map = host.getMainViewModel().mapRepository.positionProvider?.agsMap
                host.getMainViewModel().setProgressVisible(false)
                completion()
            }
        }
    }
}
