/*
 * Offers thirty single-CoreElement helpers from CoreElementExtensionsKt as one Kotlin Function1,
 * with the helper fixed by the selector passed to the constructor. Each invoke casts the argument
 * once, runs the one matching branch and returns that helper's result as a plain Object. Nothing
 * is stored between calls, so the same instance can be applied to many elements.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

/**
 * The only state is the final selector, so an instance behaves the same on every call.
 */
public final class CoreElementInspector implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * The constructor stores any int as given. An out-of-range selector is not an error and falls
     * through to the default branch.
     */
    public CoreElementInspector(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Because the cast precedes the switch, a wrong argument type throws ClassCastException
        // before any helper runs, for every selector.
        CoreElement coreElement = (CoreElement) obj;
        switch (this.selector) {
            case 0:
                return CoreElementExtensionsKt.N4(coreElement);
            case 1:
                return CoreElementExtensionsKt.p2(coreElement);
            case 2:
                return CoreElementExtensionsKt.v2(coreElement);
            case 3:
                return CoreElementExtensionsKt.Y(coreElement);
            case 4:
                return CoreElementExtensionsKt.p5(coreElement);
            case 5:
                return CoreElementExtensionsKt.N7(coreElement);
            case 6:
                return CoreElementExtensionsKt.s7(coreElement);
            case 7:
                return CoreElementExtensionsKt.X3(coreElement);
            case 8:
                return CoreElementExtensionsKt.F2(coreElement);
            case 9:
                return CoreElementExtensionsKt.Y5(coreElement);
            case 10:
                return CoreElementExtensionsKt.R7(coreElement);
            case 11:
                return CoreElementExtensionsKt.N5(coreElement);
            case 12:
                return CoreElementExtensionsKt.x3(coreElement);
            case 13:
                return CoreElementExtensionsKt.W5(coreElement);
            case 14:
                return CoreElementExtensionsKt.c5(coreElement);
            case 15:
                return CoreElementExtensionsKt.P0(coreElement);
            case 16:
                return CoreElementExtensionsKt.f1(coreElement);
            case 17:
                return CoreElementExtensionsKt.W7(coreElement);
            case 18:
                return CoreElementExtensionsKt.X6(coreElement);
            case 19:
                return CoreElementExtensionsKt.Q3(coreElement);
            case 20:
                return CoreElementExtensionsKt.w1(coreElement);
            case 21:
                return CoreElementExtensionsKt.o3(coreElement);
            case 22:
                return CoreElementExtensionsKt.l4(coreElement);
            case 23:
                return CoreElementExtensionsKt.B6(coreElement);
            case 24:
                return CoreElementExtensionsKt.S3(coreElement);
            case 25:
                return CoreElementExtensionsKt.S1(coreElement);
            case 26:
                return CoreElementExtensionsKt.v7(coreElement);
            case 27:
                return CoreElementExtensionsKt.T1(coreElement);
            case 28:
                return CoreElementExtensionsKt.N1(coreElement);
            // Selector 29 and any value outside 0 to 28, for example -3 or 64, all call P5.
            default:
                return CoreElementExtensionsKt.P5(coreElement);
        }
    }
}
