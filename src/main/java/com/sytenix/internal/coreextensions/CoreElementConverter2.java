/*
 * Packs thirty one-argument CoreElement conversions into a single Kotlin Function1, picked by an
 * int fixed at construction. invoke casts its argument to CoreElement and returns whatever the
 * chosen CoreElementExtensionsKt helper returns, typed only as Object, so callers must know which
 * result type goes with their selector. Instances keep no per-call state and can be reused.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

/**
 * The helpers are static, so an instance carries nothing but its selector.
 */
public final class CoreElementConverter2 implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * No validation is done, so any int is stored. Values above 28 or below 0 simply select the
     * default helper.
     */
    public CoreElementConverter2(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens once, before the switch, so every selector rejects an argument that is
        // not a CoreElement with ClassCastException.
        CoreElement coreElement = (CoreElement) obj;
        switch (this.selector) {
            case 0:
                return CoreElementExtensionsKt.t3(coreElement);
            case 1:
                return CoreElementExtensionsKt.L5(coreElement);
            case 2:
                return CoreElementExtensionsKt.r3(coreElement);
            case 3:
                return CoreElementExtensionsKt.i1(coreElement);
            case 4:
                return CoreElementExtensionsKt.F7(coreElement);
            case 5:
                return CoreElementExtensionsKt.R2(coreElement);
            case 6:
                return CoreElementExtensionsKt.a5(coreElement);
            case 7:
                return CoreElementExtensionsKt.f6(coreElement);
            case 8:
                return CoreElementExtensionsKt.d(coreElement);
            case 9:
                return CoreElementExtensionsKt.V4(coreElement);
            case 10:
                return CoreElementExtensionsKt.X4(coreElement);
            case 11:
                return CoreElementExtensionsKt.y6(coreElement);
            case 12:
                return CoreElementExtensionsKt.b(coreElement);
            case 13:
                return CoreElementExtensionsKt.a6(coreElement);
            case 14:
                return CoreElementExtensionsKt.b1(coreElement);
            case 15:
                return CoreElementExtensionsKt.V5(coreElement);
            case 16:
                return CoreElementExtensionsKt.w5(coreElement);
            case 17:
                return CoreElementExtensionsKt.U1(coreElement);
            case 18:
                return CoreElementExtensionsKt.j3(coreElement);
            case 19:
                return CoreElementExtensionsKt.r2(coreElement);
            case 20:
                return CoreElementExtensionsKt.T2(coreElement);
            case 21:
                return CoreElementExtensionsKt.Z0(coreElement);
            case 22:
                return CoreElementExtensionsKt.g5(coreElement);
            case 23:
                return CoreElementExtensionsKt.y2(coreElement);
            case 24:
                return CoreElementExtensionsKt.M3(coreElement);
            case 25:
                return CoreElementExtensionsKt.N(coreElement);
            case 26:
                return CoreElementExtensionsKt.r1(coreElement);
            case 27:
                return CoreElementExtensionsKt.B(coreElement);
            case 28:
                return CoreElementExtensionsKt.K3(coreElement);
            // Reached by selector 29 and by every unlisted value, such as 42 or -1, all of which
            // call O2.
            default:
                return CoreElementExtensionsKt.O2(coreElement);
        }
    }
}
