package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreVersionAccess

/**
 * Version access for sub-types and domain values in a geodatabase: public, protected or private.
 */
public sealed class VersionAccess(
    internal val coreVersionAccess: CoreVersionAccess
){
    /**
     * Private geodatabase type or domain.
     */
    public object Private : VersionAccess(CoreVersionAccess.PRIVATE)

    /**
     * Protected geodatabase type or domain.
     */
    public object Protected : VersionAccess(CoreVersionAccess.PROTECTED)

    /**
     * Public geodatabase type or domain.
     */
    public object Public : VersionAccess(CoreVersionAccess.PUBLIC)

    internal object Factory {

        /**
         * Maps each core value to its singleton object. Any core value other than these three
         * throws IllegalArgumentException, so a new core constant needs its own branch here.
         */
        fun convertToPublic(coreVersionAccess: CoreVersionAccess): VersionAccess =
            when (coreVersionAccess) {
                CoreVersionAccess.PUBLIC -> Public
                CoreVersionAccess.PROTECTED -> Protected
                CoreVersionAccess.PRIVATE -> Private
                else -> throw IllegalArgumentException("Could not convert internal CoreVersionAccess enum value to public type.")
            }
    }
}
