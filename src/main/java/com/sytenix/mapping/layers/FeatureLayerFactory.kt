package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Wraps core feature layers in [FeatureLayerImpl], one wrapper per core layer.
 */
public open class FeatureLayerFactory :
    WrapperCachingFactory<CoreFeatureLayer, FeatureLayer>({ core, addToCache -> FeatureLayerImpl(core, addToCache) })
