/*
 * Sends a single Object argument to one of thirty static functions of CoreElementExtensionsKt,
 * chosen by the final int e, and returns that function's value. Each instance is bound to one
 * target for good. A few branches narrow the argument to CoreElement before the call, and the
 * others forward it as it is.
 */
package com.sytenix.internal.coreextensions;

public final class i implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * Any int is stored without a check. The same number selects a different function here than in
     * h, so i(0) calls R5 while h(0) calls k4.
     */
    public i(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // No argument check runs before the switch, so the argument's type matters only on the
        // casting branches.
        switch (this.e) {
            case 0:
                return CoreElementExtensionsKt.R5(value);
            case 1:
                // Cases 1, 12 and 23 cast to CoreElement. Any other non-null type fails with
                // ClassCastException before the target runs.
                return CoreElementExtensionsKt.X0((com.sytenix.internal.jni.CoreElement)value);
            case 2:
                return CoreElementExtensionsKt.t5(value);
            case 3:
                return CoreElementExtensionsKt.c1(value);
            case 4:
                return CoreElementExtensionsKt.g8(value);
            case 5:
                return CoreElementExtensionsKt.V0(value);
            case 6:
                return CoreElementExtensionsKt.d4(value);
            case 7:
                return CoreElementExtensionsKt.f0(value);
            case 8:
                return CoreElementExtensionsKt.T7(value);
            case 9:
                return CoreElementExtensionsKt.n2(value);
            case 10:
                return CoreElementExtensionsKt.e1(value);
            case 11:
                return CoreElementExtensionsKt.t4(value);
            case 12:
                return CoreElementExtensionsKt.o1((com.sytenix.internal.jni.CoreElement)value);
            case 13:
                return CoreElementExtensionsKt.Q1(value);
            case 14:
                return CoreElementExtensionsKt.M4(value);
            case 15:
                return CoreElementExtensionsKt.o7(value);
            case 16:
                return CoreElementExtensionsKt.E7(value);
            case 17:
                return CoreElementExtensionsKt.Y1(value);
            case 18:
                return CoreElementExtensionsKt.S6(value);
            case 19:
                return CoreElementExtensionsKt.W0(value);
            case 20:
                return CoreElementExtensionsKt.A(value);
            case 21:
                return CoreElementExtensionsKt.Q0(value);
            case 22:
                return CoreElementExtensionsKt.j2(value);
            case 23:
                return CoreElementExtensionsKt.A0((com.sytenix.internal.jni.CoreElement)value);
            case 24:
                return CoreElementExtensionsKt.a8(value);
            case 25:
                return CoreElementExtensionsKt.H2(value);
            case 26:
                return CoreElementExtensionsKt.K0(value);
            case 27:
                return CoreElementExtensionsKt.V2(value);
            case 28:
                return CoreElementExtensionsKt.b4(value);
            // Example: new i(24).invoke(x) returns a8(x). Any e outside 0 to 28, such as 30 or -5,
            // ends here and returns W1(x).
            default:
                return CoreElementExtensionsKt.W1(value);
        }
    }
}
