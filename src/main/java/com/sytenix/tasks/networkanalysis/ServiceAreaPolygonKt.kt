@file:JvmName("ServiceAreaPolygonKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] for a ServiceAreaPolygon.
 */
internal val ServiceAreaPolygon.coreElementForServiceAreaPolygon: CoreElement
  get() = CoreElement.fromServiceAreaPolygon(coreServiceAreaPolygon)
