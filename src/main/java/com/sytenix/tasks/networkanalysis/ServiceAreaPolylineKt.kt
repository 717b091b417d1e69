@file:JvmName("ServiceAreaPolylineKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] for a ServiceAreaPolyline.
 */
internal val ServiceAreaPolyline.coreElementForServiceAreaPolyline: CoreElement
  get() = CoreElement.fromServiceAreaPolyline(coreServiceAreaPolyline)
