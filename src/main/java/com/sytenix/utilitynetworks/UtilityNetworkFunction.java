/*
 * Selects by integer one of five static methods taking a CoreElement: four on UtilityNetwork and
 * one on UtilityNetworkDefinition.
 */
package com.sytenix.utilitynetworks;

import com.sytenix.internal.jni.CoreElement;

import w6.k_2;

public final class UtilityNetworkFunction implements k_2 {
    public final int classId;

    public UtilityNetworkFunction(int i) {
        this.classId = i;
    }

    // Dispatches to the core element factory selected by classId.
    @Override
    public final Object invoke(Object obj) {
        // An argument of another type throws ClassCastException before dispatch.
        CoreElement coreElement = (CoreElement) obj;
        switch (this.classId) {
            case 0:
                return UtilityNetwork.e(coreElement);
            case 1:
                return UtilityNetwork.h(coreElement);
            case 2:
                return UtilityNetwork.d(coreElement);
            case 3:
                return UtilityNetwork.a(coreElement);
            // Any classId other than 0 to 3 reaches UtilityNetworkDefinition.a, so a bad value
            // does not throw.
            default:
                return UtilityNetworkDefinition.a(coreElement);
        }
    }
}
