/*
 * Maps an integer chosen at construction to one static function of CoreElementExtensionsKt, then
 * applies that function to each argument passed to invoke and returns its result. The mapping
 * lives entirely in the switch, and e is final, so an instance never changes target. Branches 0,
 * 11 and 22 cast the argument to CoreElement first, and the rest pass the Object along.
 */
package com.sytenix.internal.coreextensions;

public final class l_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * Accepts any int. Only 0 to 28 match a case, and all other values fall to the default.
     */
    public l_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // No work happens outside the switch. Exceptions from the chosen function are not caught
        // here.
        switch (this.e) {
            case 0:
                // The casting branches throw ClassCastException for a non-null argument that is
                // not a CoreElement. A null argument reaches the target unchanged.
                return CoreElementExtensionsKt.w7((com.sytenix.internal.jni.CoreElement)value);
            case 1:
                return CoreElementExtensionsKt.H0(value);
            case 2:
                return CoreElementExtensionsKt.x6(value);
            case 3:
                return CoreElementExtensionsKt.v3(value);
            case 4:
                return CoreElementExtensionsKt.m2(value);
            case 5:
                return CoreElementExtensionsKt.Z2(value);
            case 6:
                return CoreElementExtensionsKt.q7(value);
            case 7:
                return CoreElementExtensionsKt.M7(value);
            case 8:
                return CoreElementExtensionsKt.Y6(value);
            case 9:
                return CoreElementExtensionsKt.W(value);
            case 10:
                return CoreElementExtensionsKt.p(value);
            case 11:
                return CoreElementExtensionsKt.U2((com.sytenix.internal.jni.CoreElement)value);
            case 12:
                return CoreElementExtensionsKt.D4(value);
            case 13:
                return CoreElementExtensionsKt.Z1(value);
            case 14:
                return CoreElementExtensionsKt.l5(value);
            case 15:
                return CoreElementExtensionsKt.e7(value);
            case 16:
                return CoreElementExtensionsKt.g6(value);
            case 17:
                return CoreElementExtensionsKt.G3(value);
            case 18:
                return CoreElementExtensionsKt.k5(value);
            case 19:
                return CoreElementExtensionsKt.i5(value);
            case 20:
                return CoreElementExtensionsKt.M(value);
            case 21:
                return CoreElementExtensionsKt.G(value);
            case 22:
                return CoreElementExtensionsKt.c0((com.sytenix.internal.jni.CoreElement)value);
            case 23:
                return CoreElementExtensionsKt.L0(value);
            case 24:
                return CoreElementExtensionsKt.K1(value);
            case 25:
                return CoreElementExtensionsKt.O4(value);
            case 26:
                return CoreElementExtensionsKt.E3(value);
            case 27:
                return CoreElementExtensionsKt.r0(value);
            case 28:
                return CoreElementExtensionsKt.d0(value);
            // Example: new l_2(10).invoke(x) returns p(x). Any e beyond the numbered cases, for
            // instance 35, comes here and returns F(x).
            default:
                return CoreElementExtensionsKt.F(value);
        }
    }
}
