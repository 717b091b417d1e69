@file:JvmName("ElevationSourceKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Get a core element from an elevation source.
 */
internal val ElevationSource.coreElementForElevationSource: CoreElement
  get() = CoreElement.fromElevationSource(coreElevationSource)
