/*
 * Exposes a KML node's native object as a generic CoreElement, calling CoreElement.fromKMLNode on
 * every access rather than storing the result.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

internal val KmlNode.coreElementForKmlNode: CoreElement
    get() = CoreElement.fromKMLNode(coreKmlNode)
