/*
 * Holds a core preplanned map area, as listed by OfflineMapTask.getPreplannedMapAreas.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePreplannedMapArea
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The internal constructor keeps creation inside the module, and each instance holds one core
 * area.
 */
public class PreplannedMapArea internal constructor(internal val corePreplannedMapArea: CorePreplannedMapArea) {
    /**
     * Factory builds the public area around a core object.
     */
    internal object Factory : WrappingFactory<CorePreplannedMapArea, PreplannedMapArea>(::PreplannedMapArea)
}

/**
 * Converts the held core area to a CoreElement through CoreElement.fromPreplannedMapArea.
 */
internal val PreplannedMapArea.coreElementForPreplannedMapArea: CoreElement
    get() = CoreElement.fromPreplannedMapArea(corePreplannedMapArea)
