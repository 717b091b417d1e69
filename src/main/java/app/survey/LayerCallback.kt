package app.survey

import com.sytenix.mapping.layers.FeatureLayer

/**
 * The beacon sheet's layer callback (MainScreenAction kind 18 builds kind 15 on the tapped beacon's
 * layer): a sheet closed without an action leaves no beacon selected on the layer.
 */
class LayerCallback(val kind: Int, val layer: FeatureLayer) : () -> Unit {
    override fun invoke() {
        layer.clearSelection()
    }
}
