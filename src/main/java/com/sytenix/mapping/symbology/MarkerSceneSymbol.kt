package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSceneSymbol

/**
 * Base class of the marker symbols drawn in 3D.
 */
public sealed class MarkerSceneSymbol(internal val coreMarkerSceneSymbol: CoreMarkerSceneSymbol) : MarkerSymbol(coreMarkerSceneSymbol)
