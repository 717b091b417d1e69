@file:JvmName("KmlGeometryKt")

package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

/**
 * The Element that refers to this Kml Geometry.
 */
internal val KmlGeometry.coreElementForKmlGeometry: CoreElement
    get() = CoreElement.fromKMLGeometry(coreKmlGeometry)
