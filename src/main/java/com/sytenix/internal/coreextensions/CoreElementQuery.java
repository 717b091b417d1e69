/*
 * Exposes thirty one-argument CoreElementExtensionsKt helpers through a single Kotlin Function1,
 * choosing one by the int given at construction. invoke casts its argument to CoreElement, calls
 * the matching helper and returns its result as Object, so the caller is responsible for knowing
 * the result type of its selector. Instances hold nothing but the selector and can be shared.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

public final class CoreElementQuery implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * Any int is accepted here without checking.
     */
    public CoreElementQuery(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The single cast before the switch means a wrong argument type fails the same way, with
        // ClassCastException, whichever helper was chosen.
        CoreElement coreElement = (CoreElement) obj;
        // Only selectors 0 to 28 have their own branch. All other values share the default.
        switch (this.selector) {
            case 0:
                return CoreElementExtensionsKt.K5(coreElement);
            case 1:
                return CoreElementExtensionsKt.u4(coreElement);
            case 2:
                return CoreElementExtensionsKt.n6(coreElement);
            case 3:
                return CoreElementExtensionsKt.K4(coreElement);
            case 4:
                return CoreElementExtensionsKt.B0(coreElement);
            case 5:
                return CoreElementExtensionsKt.E6(coreElement);
            case 6:
                return CoreElementExtensionsKt.v5(coreElement);
            case 7:
                return CoreElementExtensionsKt.B2(coreElement);
            case 8:
                return CoreElementExtensionsKt.f5(coreElement);
            case 9:
                return CoreElementExtensionsKt.K6(coreElement);
            case 10:
                return CoreElementExtensionsKt.T4(coreElement);
            case 11:
                return CoreElementExtensionsKt.u1(coreElement);
            case 12:
                return CoreElementExtensionsKt.C2(coreElement);
            case 13:
                return CoreElementExtensionsKt.J1(coreElement);
            case 14:
                return CoreElementExtensionsKt.C1(coreElement);
            case 15:
                return CoreElementExtensionsKt.b2(coreElement);
            case 16:
                return CoreElementExtensionsKt.R(coreElement);
            case 17:
                return CoreElementExtensionsKt.O0(coreElement);
            case 18:
                return CoreElementExtensionsKt.u2(coreElement);
            case 19:
                return CoreElementExtensionsKt.n5(coreElement);
            case 20:
                return CoreElementExtensionsKt.I4(coreElement);
            case 21:
                return CoreElementExtensionsKt.Z5(coreElement);
            case 22:
                return CoreElementExtensionsKt.u0(coreElement);
            case 23:
                return CoreElementExtensionsKt.B4(coreElement);
            case 24:
                return CoreElementExtensionsKt.e3(coreElement);
            case 25:
                return CoreElementExtensionsKt.m6(coreElement);
            case 26:
                return CoreElementExtensionsKt.e0(coreElement);
            case 27:
                return CoreElementExtensionsKt.X1(coreElement);
            case 28:
                return CoreElementExtensionsKt.W3(coreElement);
            // Selector 29 and every other unlisted value, for example 30 or -2, call p4.
            default:
                return CoreElementExtensionsKt.p4(coreElement);
        }
    }
}
