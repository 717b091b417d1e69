/*
 * Holds the core sync option of one layer of SyncGeodatabaseParameters.layerOptions.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSyncLayerOption
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Its only state is the held core layer option; wrappers come from the Factory below.
 */
public class SyncLayerOption internal constructor(internal val coreSyncLayerOption: CoreSyncLayerOption) {
    /**
     * Produces SyncLayerOption wrappers from core objects through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreSyncLayerOption, SyncLayerOption>(::SyncLayerOption)
}

/**
 * Each read makes a CoreElement from the held core option for internal code that needs the element
 * form.
 */
internal val SyncLayerOption.coreElementForSyncLayerOption: CoreElement
    get() = CoreElement.fromSyncLayerOption(coreSyncLayerOption)
