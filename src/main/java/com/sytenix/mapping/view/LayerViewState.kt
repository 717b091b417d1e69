package com.sytenix.mapping.view

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreLayerViewState
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Encapsulates the statuses and any error associated with the last updating of a layer view.
 */
public class LayerViewState internal constructor(
    internal val coreLayerViewState: CoreLayerViewState
) {

    public object Factory :
        WrappingFactory<CoreLayerViewState, LayerViewState>(::LayerViewState)

    /**
     * Null means either no error yet or not converted yet.
     */
    private var _error: Throwable? = null

    /**
     * Gets the error associated with the last attempted update. It is null if updating
     * is successful.
     */
    public val error: Throwable?
        get() {
            var e = _error
            // A null result is not cached, so while there is no error every read asks the core
            // again. Once an error is found, the same Throwable is returned from then on.
            if (e == null) {
                e = coreLayerViewState.error?.convertToPublic()
                _error = e
            }
            return e
        }

    /**
     * Gets the layer view status of the last update.
     */
    public val status: Set<LayerViewStatus>
        get() = LayerViewStatus.Factory.convertToPublic(coreLayerViewState.status)
}
