/*
 * Adds an extension that converts a parameters key's core object into a CoreElement.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

public val OfflineMapParametersKey.coreElementForOfflineMapParametersKey: CoreElement
    get() = CoreElement.fromOfflineMapParametersKey(coreOfflineMapParametersKey)
