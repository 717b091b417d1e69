/*
 * Three singletons wrap the core enter, enter-or-exit and exit constants; Factory converts a
 * constant read from the core back to the matching singleton.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceRuleType

/**
 * When a fence geotrigger notifies: on entering the fence, on exiting it, or both.
 */
public sealed class FenceRuleType private constructor(internal val coreFenceRuleType: CoreFenceRuleType) {

    public object Enter : FenceRuleType(CoreFenceRuleType.ENTER)

    public object EnterOrExit : FenceRuleType(CoreFenceRuleType.ENTEROREXIT)

    public object Exit : FenceRuleType(CoreFenceRuleType.EXIT)

    internal object Factory {
        /**
         * Any core constant other than ENTER, ENTEROREXIT and EXIT reaches the else branch and
         * throws IllegalArgumentException, so a new core rule must be mapped here first.
         */
        fun convertToPublic(coreFenceRuleType: CoreFenceRuleType): FenceRuleType =
            when (coreFenceRuleType) {
                CoreFenceRuleType.ENTER -> Enter
                CoreFenceRuleType.ENTEROREXIT -> EnterOrExit
                CoreFenceRuleType.EXIT -> Exit
                else -> throw IllegalArgumentException("Could not convert internal CoreFenceRuleType enum value to public type.")
            }
    }
}
