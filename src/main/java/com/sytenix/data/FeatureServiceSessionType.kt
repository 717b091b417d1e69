/*
 * Pairs the transient and persistent core session types with singleton objects. Factory converts a
 * core value back to its object and throws IllegalArgumentException on any other value.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureServiceSessionType

/**
 * Whether edits to a service geodatabase are held in a persistent or a transient session.
 */
public sealed class FeatureServiceSessionType(internal val coreFeatureServiceSessionType: CoreFeatureServiceSessionType) {

    public object Transient : FeatureServiceSessionType(CoreFeatureServiceSessionType.TRANSIENT)

    public object Persistent : FeatureServiceSessionType(CoreFeatureServiceSessionType.PERSISTENT)

    internal object Factory {
        /**
         * For example, CoreFeatureServiceSessionType.PERSISTENT returns Persistent. An unlisted
         * constant reaches the else branch and throws instead of returning a default.
         */
        fun convertToPublic(coreFeatureServiceSessionType: CoreFeatureServiceSessionType): FeatureServiceSessionType =
            when (coreFeatureServiceSessionType) {
                CoreFeatureServiceSessionType.TRANSIENT -> Transient
                CoreFeatureServiceSessionType.PERSISTENT -> Persistent
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureServiceSessionType enum value to public type.")
            }
    }
}
