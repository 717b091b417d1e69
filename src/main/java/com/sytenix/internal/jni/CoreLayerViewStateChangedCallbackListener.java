/*
 * Callback that receives a layer together with its changed view state.
 */
package com.sytenix.internal.jni;

public interface CoreLayerViewStateChangedCallbackListener {
    void layerViewStateChanged(CoreLayer layer, CoreLayerViewState layerViewState);
}
