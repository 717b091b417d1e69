package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbolLayer

/**
 * An implementation of a marker symbol layer, used when the marker symbol layer's subclass cannot be determined.
 */
internal class MarkerSymbolLayerImpl(coreMarkerSymbolLayer: CoreMarkerSymbolLayer) : MarkerSymbolLayer(coreMarkerSymbolLayer)
