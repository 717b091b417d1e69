/*
 * Mirrors the native connectivity policy values as three singleton data objects, each holding its
 * native counterpart for calls into the native layer. Factory.convertToPublic maps native values
 * back to those singletons.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityConnectivityPolicy

/**
 * Available utility connectivity policy when connecting to edge elements.
 */
public sealed class UtilityConnectivityPolicy(

    internal val coreUtilityConnectivityPolicy: CoreUtilityConnectivityPolicy
) {
    /**
     * Both network features are connected to any vertex of the other network feature.
     */
    public data object AnyVertex : UtilityConnectivityPolicy(CoreUtilityConnectivityPolicy.ANYVERTEX)

    /**
     * Both network features are connected at a specific end of the other network feature (either their initial or
     * terminal endpoints).
     */
    public data object EndVertex : UtilityConnectivityPolicy(CoreUtilityConnectivityPolicy.ENDVERTEX)

    /**
     * No policy is specified.
     */
    public data object None : UtilityConnectivityPolicy(CoreUtilityConnectivityPolicy.NONE)

    public object Factory {
        /** Converts from internal CoreUtilityConnectivityPolicy type to public UtilityConnectivityPolicy type. */
        public fun convertToPublic(
            coreUtilityConnectivityPolicy: CoreUtilityConnectivityPolicy
        ): UtilityConnectivityPolicy {
            // Each listed native value maps to exactly one object, so reading
            // coreUtilityConnectivityPolicy and converting it back yields the same instance. Any
            // other native value falls to the else branch and throws IllegalArgumentException
            // rather than defaulting to None.
            return when (coreUtilityConnectivityPolicy) {
                CoreUtilityConnectivityPolicy.NONE -> None
                CoreUtilityConnectivityPolicy.ANYVERTEX -> AnyVertex
                CoreUtilityConnectivityPolicy.ENDVERTEX -> EndVertex
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUtilityConnectivityPolicy enum value to " +
                        "public type."
                )
            }
        }
    }
}
