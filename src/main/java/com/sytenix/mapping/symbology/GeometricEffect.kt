/*
 * Wraps core geometric effects in a sealed public type. Factory picks the wrapper subclass from
 * the core object's class, and the extension property builds a CoreElement from a wrapper's core
 * effect.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreDashGeometricEffect
import com.sytenix.internal.jni.CoreGeometricEffect
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * An effect that changes the geometry a stroke symbol layer draws.
 */
public sealed class GeometricEffect(internal val coreGeometricEffect: CoreGeometricEffect) {

    public abstract fun clone(): GeometricEffect

    internal object Factory : ArcGISFactory<CoreGeometricEffect, GeometricEffect>() {
        /**
         * Only dash effects map to a wrapper. Null and every other core effect class give null.
         */
        override fun convertToPublic(coreObject: CoreGeometricEffect?): GeometricEffect? =
            when (coreObject) {
                is CoreDashGeometricEffect -> DashGeometricEffect.Factory.convertToPublic(coreObject)
                else -> null
            }
    }
}

/**
 * The internal [CoreElement] for this [GeometricEffect].
 */
internal val GeometricEffect.coreElementForGeometricEffect: CoreElement
    get() = CoreElement.fromGeometricEffect(coreGeometricEffect)
