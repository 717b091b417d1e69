/*
 * Calls one of thirty static functions of CoreElementExtensionsKt on the given argument and hands
 * back what it returns. The function is selected by the final int e set in the constructor, so
 * each instance is tied to one function. Unlike several sibling classes, the default branch here
 * also casts its argument to CoreElement.
 */
package com.sytenix.internal.coreextensions;

public final class k_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * No validation is done here. Out-of-range values are not rejected; they simply select the
     * default.
     */
    public k_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Nothing is inspected or changed besides the switch on e. The caller receives the
        // target's return value or its exception.
        switch (this.e) {
            case 0:
                return CoreElementExtensionsKt.G2(value);
            case 1:
                return CoreElementExtensionsKt.m3(value);
            case 2:
                return CoreElementExtensionsKt.u3(value);
            case 3:
                return CoreElementExtensionsKt.h5(value);
            case 4:
                return CoreElementExtensionsKt.h2(value);
            case 5:
                return CoreElementExtensionsKt.U(value);
            case 6:
                return CoreElementExtensionsKt.V6(value);
            case 7:
                // Cases 7, 18 and the default cast to CoreElement. A non-null argument of another
                // class throws ClassCastException before any target runs.
                return CoreElementExtensionsKt.j5((com.sytenix.internal.jni.CoreElement)value);
            case 8:
                return CoreElementExtensionsKt.e6(value);
            case 9:
                return CoreElementExtensionsKt.i6(value);
            case 10:
                return CoreElementExtensionsKt.f2(value);
            case 11:
                return CoreElementExtensionsKt.q(value);
            case 12:
                return CoreElementExtensionsKt.Q6(value);
            case 13:
                return CoreElementExtensionsKt.F4(value);
            case 14:
                return CoreElementExtensionsKt.d2(value);
            case 15:
                return CoreElementExtensionsKt.K2(value);
            case 16:
                return CoreElementExtensionsKt.X(value);
            case 17:
                return CoreElementExtensionsKt.D1(value);
            case 18:
                return CoreElementExtensionsKt.k6((com.sytenix.internal.jni.CoreElement)value);
            case 19:
                return CoreElementExtensionsKt.J(value);
            case 20:
                return CoreElementExtensionsKt.l1(value);
            case 21:
                return CoreElementExtensionsKt.z6(value);
            case 22:
                return CoreElementExtensionsKt.P7(value);
            case 23:
                return CoreElementExtensionsKt.C3(value);
            case 24:
                return CoreElementExtensionsKt.O(value);
            case 25:
                return CoreElementExtensionsKt.P6(value);
            case 26:
                return CoreElementExtensionsKt.V(value);
            case 27:
                return CoreElementExtensionsKt.N0(value);
            case 28:
                return CoreElementExtensionsKt.d8(value);
            // Example: new k_2(5).invoke(x) returns U(x), while new k_2(29) or new k_2(-1) casts x
            // and returns j7 of it.
            default:
                return CoreElementExtensionsKt.j7((com.sytenix.internal.jni.CoreElement)value);
        }
    }
}
