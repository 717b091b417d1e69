/*
 * Gives each of the five core local item type constants one singleton object that carries its core
 * value. Converting to core is then just a property read, while Factory converts in the other
 * direction.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreLocalItemType

/**
 * The type of a [LocalItem].
 */
public sealed class LocalItemType private constructor(
    internal val coreLocalItemType: CoreLocalItemType
) {
    /**
     * Mobile map package data.
     */
    public object MobileMapPackage : LocalItemType(CoreLocalItemType.MOBILEMAPPACKAGE)

    /**
     * Mobile map data.
     */
    public object MobileMap : LocalItemType(CoreLocalItemType.MOBILEMAP)

    /**
     * Mobile scene package data.
     */
    public object MobileScenePackage : LocalItemType(CoreLocalItemType.MOBILESCENEPACKAGE)

    /**
     * Mobile scene data.
     */
    public object MobileScene : LocalItemType(CoreLocalItemType.MOBILESCENE)

    /**
     * This type represents an unknown type.
     */
    public object Unknown : LocalItemType(CoreLocalItemType.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreLocalItemType: CoreLocalItemType): LocalItemType {
            // Maps core constants back to the same singletons, so MobileScene round-trips through
            // MOBILESCENE to MobileScene. Any other core value throws IllegalArgumentException,
            // which would surface from LocalItem.type's getter.
            return when (coreLocalItemType) {
                CoreLocalItemType.MOBILEMAPPACKAGE -> MobileMapPackage
                CoreLocalItemType.MOBILEMAP -> MobileMap
                CoreLocalItemType.MOBILESCENEPACKAGE -> MobileScenePackage
                CoreLocalItemType.MOBILESCENE -> MobileScene
                CoreLocalItemType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreLocalItemType enum value to public type.")
            }
        }
    }
}
