/*
 * Maps the core route shape enum to three public singleton objects. Each object keeps its core
 * constant, so a public value converts back by reading a field, and Factory converts the other
 * way.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreRouteShapeType

/**
 * The shape of the route geometry.
 */
public sealed class RouteShapeType(internal val coreRouteShapeType: CoreRouteShapeType) {

    /** No geometry. */
    public object None : RouteShapeType(CoreRouteShapeType.NONE)

    /** Straight lines between stops. */
    public object StraightLine : RouteShapeType(CoreRouteShapeType.STRAIGHTLINE)

    /** The shape of the network, with measures. */
    public object TrueShapeWithMeasures : RouteShapeType(CoreRouteShapeType.TRUESHAPEWITHMEASURES)

    internal object Factory {
        /**
         * Throws IllegalArgumentException for any core constant other than the three listed.
         */
        fun convertToPublic(coreRouteShapeType: CoreRouteShapeType): RouteShapeType =
            when (coreRouteShapeType) {
                // The results are singletons, so converting the same core constant twice yields
                // the identical instance.
                CoreRouteShapeType.NONE -> None
                CoreRouteShapeType.STRAIGHTLINE -> StraightLine
                CoreRouteShapeType.TRUESHAPEWITHMEASURES -> TrueShapeWithMeasures
                else -> throw IllegalArgumentException("Could not convert internal CoreRouteShapeType enum value to public type.")
            }
    }
}
