/*
 * Groups thirty one-argument CoreElement helpers from CoreElementExtensionsKt behind one Kotlin
 * Function1, with the helper fixed by a selector set at construction. Every invoke casts its
 * argument to CoreElement once and returns the chosen helper's result untyped, as Object. The
 * class keeps no state besides the selector, so one instance can be applied repeatedly.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

public final class CoreElementReader implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * The constructor does not range-check the selector. An unlisted value quietly maps to the
     * default helper.
     */
    public CoreElementReader(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast is done before dispatch, so a non-CoreElement argument throws
        // ClassCastException regardless of the selector.
        CoreElement coreElement = (CoreElement) obj;
        switch (this.selector) {
            case 0:
                return CoreElementExtensionsKt.L(coreElement);
            case 1:
                return CoreElementExtensionsKt.L3(coreElement);
            case 2:
                return CoreElementExtensionsKt.c3(coreElement);
            case 3:
                return CoreElementExtensionsKt.b5(coreElement);
            case 4:
                return CoreElementExtensionsKt.I1(coreElement);
            case 5:
                return CoreElementExtensionsKt.A7(coreElement);
            case 6:
                return CoreElementExtensionsKt.f4(coreElement);
            case 7:
                return CoreElementExtensionsKt.l0(coreElement);
            case 8:
                return CoreElementExtensionsKt.c2(coreElement);
            case 9:
                return CoreElementExtensionsKt.m(coreElement);
            case 10:
                return CoreElementExtensionsKt.o6(coreElement);
            case 11:
                return CoreElementExtensionsKt.I7(coreElement);
            case 12:
                return CoreElementExtensionsKt.g(coreElement);
            case 13:
                return CoreElementExtensionsKt.L2(coreElement);
            case 14:
                return CoreElementExtensionsKt.r7(coreElement);
            case 15:
                return CoreElementExtensionsKt.C5(coreElement);
            case 16:
                return CoreElementExtensionsKt.P3(coreElement);
            case 17:
                return CoreElementExtensionsKt.O7(coreElement);
            case 18:
                return CoreElementExtensionsKt.a(coreElement);
            case 19:
                return CoreElementExtensionsKt.g4(coreElement);
            case 20:
                return CoreElementExtensionsKt.j0(coreElement);
            case 21:
                return CoreElementExtensionsKt.o0(coreElement);
            case 22:
                return CoreElementExtensionsKt.r(coreElement);
            case 23:
                return CoreElementExtensionsKt.K(coreElement);
            case 24:
                return CoreElementExtensionsKt.u5(coreElement);
            case 25:
                return CoreElementExtensionsKt.f3(coreElement);
            case 26:
                return CoreElementExtensionsKt.d5(coreElement);
            case 27:
                return CoreElementExtensionsKt.f(coreElement);
            case 28:
                return CoreElementExtensionsKt.p6(coreElement);
            // Selector 29 and every value outside 0 to 28, such as 31 or -1, call h0.
            default:
                return CoreElementExtensionsKt.h0(coreElement);
        }
    }
}
