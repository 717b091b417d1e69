/*
 * Gives a concrete wrapper for a core stroke layer that has no more specific type, since
 * StrokeSymbolLayer itself is sealed.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayer

internal class StrokeSymbolLayerImpl(coreStrokeSymbolLayer: CoreStrokeSymbolLayer) :
    StrokeSymbolLayer(coreStrokeSymbolLayer)
