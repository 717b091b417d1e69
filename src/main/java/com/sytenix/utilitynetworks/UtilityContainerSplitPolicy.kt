/*
 * Wraps the three native container split policies as singleton data objects that keep their native
 * value for passing down, and Factory.convertToPublic converts native values back. The policies
 * differ in whether container geometry intersection is checked and whether content is split along
 * with it.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityContainerSplitPolicy

/**
 * Determines whether content utility elements of container features are split along with those features.
 */
public sealed class UtilityContainerSplitPolicy(

    internal val coreUtilityContainerSplitPolicy: CoreUtilityContainerSplitPolicy
) {
    /**
     * Do not split content even if it is structurally possible.
     */
    public data object None : UtilityContainerSplitPolicy(CoreUtilityContainerSplitPolicy.NONE)

    /**
     * Container geometry intersection will be verified, but content will be not updated to split results.
     */
    public data object DoNotSplitContent :
        UtilityContainerSplitPolicy(CoreUtilityContainerSplitPolicy.DONOTSPLITCONTENT)

    /**
     * Container geometry intersection will be verified and container content will be split.
     */
    public data object SplitContent : UtilityContainerSplitPolicy(CoreUtilityContainerSplitPolicy.SPLITCONTENT)

    public object Factory {
        /** Converts from internal CoreUtilityContainerSplitPolicy type to public UtilityContainerSplitPolicy type. */
        public fun convertToPublic(
            coreUtilityContainerSplitPolicy: CoreUtilityContainerSplitPolicy
        ): UtilityContainerSplitPolicy {
            // The mapping is one-to-one, so converting the native value held by SplitContent
            // returns SplitContent itself. An unmapped native value throws
            // IllegalArgumentException rather than falling back to None.
            return when (coreUtilityContainerSplitPolicy) {
                CoreUtilityContainerSplitPolicy.NONE -> None
                CoreUtilityContainerSplitPolicy.DONOTSPLITCONTENT -> DoNotSplitContent
                CoreUtilityContainerSplitPolicy.SPLITCONTENT -> SplitContent
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUtilityContainerSplitPolicy enum value " +
                        "to public type."
                )
            }
        }
    }
}
