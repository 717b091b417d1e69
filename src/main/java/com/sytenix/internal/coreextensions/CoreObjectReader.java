/*
 * Routes an Object through one of thirty CoreElementExtensionsKt helpers, chosen by a selector
 * that never changes after construction, and returns the helper's result as Object. Only selectors
 * 5, 16 and 27 cast the argument to CoreElement. All other branches, including the default, pass
 * it on as a plain Object.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

public final class CoreObjectReader implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * The constructor stores the selector without checking it.
     */
    public CoreObjectReader(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // With no up-front cast, the argument's type is checked only where a branch casts it. For
        // example, selector 5 throws ClassCastException for a non-CoreElement, while selector 6
        // forwards the same value to H7 as is.
        switch (this.selector) {
            case 0:
                return CoreElementExtensionsKt.y1(obj);
            case 1:
                return CoreElementExtensionsKt.J4(obj);
            case 2:
                return CoreElementExtensionsKt.i2(obj);
            case 3:
                return CoreElementExtensionsKt.n4(obj);
            case 4:
                return CoreElementExtensionsKt.Y3(obj);
            case 5:
                return CoreElementExtensionsKt.k2((CoreElement) obj);
            case 6:
                return CoreElementExtensionsKt.H7(obj);
            case 7:
                return CoreElementExtensionsKt.J5(obj);
            case 8:
                return CoreElementExtensionsKt.g2(obj);
            case 9:
                return CoreElementExtensionsKt.v(obj);
            case 10:
                return CoreElementExtensionsKt.F0(obj);
            case 11:
                return CoreElementExtensionsKt.R4(obj);
            case 12:
                return CoreElementExtensionsKt.X2(obj);
            case 13:
                return CoreElementExtensionsKt.d7(obj);
            case 14:
                return CoreElementExtensionsKt.D3(obj);
            case 15:
                return CoreElementExtensionsKt.c7(obj);
            case 16:
                return CoreElementExtensionsKt.o((CoreElement) obj);
            case 17:
                return CoreElementExtensionsKt.E4(obj);
            case 18:
                return CoreElementExtensionsKt.q6(obj);
            case 19:
                return CoreElementExtensionsKt.T6(obj);
            case 20:
                return CoreElementExtensionsKt.A2(obj);
            case 21:
                return CoreElementExtensionsKt.e2(obj);
            case 22:
                return CoreElementExtensionsKt.c6(obj);
            case 23:
                return CoreElementExtensionsKt.l(obj);
            case 24:
                return CoreElementExtensionsKt.T0(obj);
            case 25:
                return CoreElementExtensionsKt.a3(obj);
            case 26:
                return CoreElementExtensionsKt.h1(obj);
            case 27:
                return CoreElementExtensionsKt.z4((CoreElement) obj);
            case 28:
                return CoreElementExtensionsKt.h6(obj);
            // Reached by selector 29 and by any value outside 0 to 28, for instance -5, all of
            // which call J2.
            default:
                return CoreElementExtensionsKt.J2(obj);
        }
    }
}
