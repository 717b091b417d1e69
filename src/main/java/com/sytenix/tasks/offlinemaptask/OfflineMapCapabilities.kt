/*
 * Holds the core offline capabilities that OfflineMapTask.getOfflineMapCapabilities returns.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOfflineMapCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The internal constructor means only module code creates these, each holding one core
 * capabilities object.
 */
public class OfflineMapCapabilities internal constructor(internal val coreOfflineMapCapabilities: CoreOfflineMapCapabilities) {
    /**
     * Factory builds the public capabilities around a core object.
     */
    internal object Factory : WrappingFactory<CoreOfflineMapCapabilities, OfflineMapCapabilities>(::OfflineMapCapabilities)
}

/**
 * Converts the held core capabilities to a CoreElement through
 * CoreElement.fromOfflineMapCapabilities.
 */
internal val OfflineMapCapabilities.coreElementForOfflineMapCapabilities: CoreElement
    get() = CoreElement.fromOfflineMapCapabilities(coreOfflineMapCapabilities)
