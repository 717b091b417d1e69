package app.layers.ui

/**
 * The layers sheet's visibility callback (ScanPaddingContent kind 1): (layer id, layer name,
 * visible), with extra the beacon layer's id.
 */
class LayerToggleFunction(
    private val owner: LayerListFragment,
    private val extra: String?,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val layerFileName = p1 as String
        val layerName = p2 as String
        val isVisible = p3 as Boolean
        owner.viewModel.updateLayerVisibility(layerFileName, layerName, isVisible, extra)
    }
}
