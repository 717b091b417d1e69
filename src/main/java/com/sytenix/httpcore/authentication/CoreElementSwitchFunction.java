/*
 * Bundles thirty one-argument conversions of a CoreElement into one Kotlin Function1, and an int
 * fixed when the object is built picks which conversion runs. Each invoke casts its argument to
 * CoreElement and hands it to exactly one static helper: selectors 0 to 2 go to TokenCredential's
 * companion, 3 goes to CoreTaskWrapper, and 4 to 28 and every other value go to
 * CoreElementExtensionsKt. The selector is final and no other state is kept, so an instance always
 * runs the same helper.
 */
package com.sytenix.httpcore.authentication;

import com.sytenix.internal.CoreTaskWrapper;
import com.sytenix.internal.coreextensions.CoreElementExtensionsKt;
import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

/**
 * The object holds no element of its own, so one instance can be reused for any number of calls.
 */
public final class CoreElementSwitchFunction implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * No range check is done here, so a selector outside 0 to 28 is accepted and simply selects
     * the default branch later.
     */
    public CoreElementSwitchFunction(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object v) {
        // The cast runs before the switch, so an argument that is not a CoreElement throws
        // ClassCastException whatever the selector is. A null argument passes the cast and reaches
        // the chosen helper as null.
        CoreElement coreElement = (CoreElement) v;
        switch (selector) {
            case 0:
                return TokenCredential.Companion.b(coreElement);
            case 1:
                return TokenCredential.Companion.a(coreElement);
            case 2:
                return TokenCredential.Companion.c(coreElement);
            case 3:
                // Selector 3 is the only branch routed to CoreTaskWrapper rather than to a
                // TokenCredential or extension helper.
                return CoreTaskWrapper.a(coreElement);
            case 4:
                return CoreElementExtensionsKt.D2(coreElement);
            case 5:
                return CoreElementExtensionsKt.w0(coreElement);
            case 6:
                return CoreElementExtensionsKt.Q7(coreElement);
            case 7:
                return CoreElementExtensionsKt.c4(coreElement);
            case 8:
                return CoreElementExtensionsKt.G7(coreElement);
            case 9:
                return CoreElementExtensionsKt.S4(coreElement);
            case 10:
                return CoreElementExtensionsKt.i3(coreElement);
            case 11:
                return CoreElementExtensionsKt.p7(coreElement);
            case 12:
                return CoreElementExtensionsKt.C6(coreElement);
            case 13:
                return CoreElementExtensionsKt.V7(coreElement);
            case 14:
                return CoreElementExtensionsKt.s4(coreElement);
            case 15:
                return CoreElementExtensionsKt.S0(coreElement);
            case 16:
                return CoreElementExtensionsKt.s1(coreElement);
            case 17:
                return CoreElementExtensionsKt.r6(coreElement);
            case 18:
                return CoreElementExtensionsKt.N6(coreElement);
            case 19:
                return CoreElementExtensionsKt.J3(coreElement);
            case 20:
                return CoreElementExtensionsKt.H5(coreElement);
            case 21:
                return CoreElementExtensionsKt.Z(coreElement);
            case 22:
                return CoreElementExtensionsKt.V3(coreElement);
            case 23:
                return CoreElementExtensionsKt.q0(coreElement);
            case 24:
                return CoreElementExtensionsKt.t0(coreElement);
            case 25:
                return CoreElementExtensionsKt.m0(coreElement);
            case 26:
                return CoreElementExtensionsKt.I3(coreElement);
            case 27:
                return CoreElementExtensionsKt.C7(coreElement);
            case 28:
                return CoreElementExtensionsKt.s0(coreElement);
            // This branch catches every unlisted selector, not just 29. For example, both -1 and
            // 100 end up calling G6.
            default:
                return CoreElementExtensionsKt.G6(coreElement);
        }
    }
}
