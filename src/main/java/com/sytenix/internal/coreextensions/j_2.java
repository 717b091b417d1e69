/*
 * Forwards one argument to a static function of CoreElementExtensionsKt and returns the result.
 * The function is picked from 29 numbered cases plus a default, using the int e given to the
 * constructor. Since e never changes, an instance behaves as a fixed binding to a single target.
 * Three branches require the argument to be a CoreElement, and the rest accept any Object.
 */
package com.sytenix.internal.coreextensions;

public final class j_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * The index is taken as given. Only 0 to 28 reach a named case, and the default catches
     * everything else.
     */
    public j_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // The switch is evaluated on each call, and any exception from the chosen function
        // propagates to the caller.
        switch (this.e) {
            case 0:
                return CoreElementExtensionsKt.b7(value);
            case 1:
                return CoreElementExtensionsKt.A4(value);
            case 2:
                return CoreElementExtensionsKt.F5(value);
            case 3:
                return CoreElementExtensionsKt.d6(value);
            case 4:
                // Cases 4, 15 and 26 cast to CoreElement. A non-null argument of another type
                // throws ClassCastException on just these indices.
                return CoreElementExtensionsKt.f8((com.sytenix.internal.jni.CoreElement)value);
            case 5:
                return CoreElementExtensionsKt.A1(value);
            case 6:
                return CoreElementExtensionsKt.m4(value);
            case 7:
                return CoreElementExtensionsKt.b8(value);
            case 8:
                return CoreElementExtensionsKt.X5(value);
            case 9:
                return CoreElementExtensionsKt.P(value);
            case 10:
                return CoreElementExtensionsKt.g0(value);
            case 11:
                return CoreElementExtensionsKt.O5(value);
            case 12:
                return CoreElementExtensionsKt.W4(value);
            case 13:
                return CoreElementExtensionsKt.l7(value);
            case 14:
                return CoreElementExtensionsKt.I0(value);
            case 15:
                return CoreElementExtensionsKt.j((com.sytenix.internal.jni.CoreElement)value);
            case 16:
                return CoreElementExtensionsKt.E2(value);
            case 17:
                return CoreElementExtensionsKt.U4(value);
            case 18:
                return CoreElementExtensionsKt.G5(value);
            case 19:
                return CoreElementExtensionsKt.p1(value);
            case 20:
                return CoreElementExtensionsKt.G4(value);
            case 21:
                return CoreElementExtensionsKt.s5(value);
            case 22:
                return CoreElementExtensionsKt.w(value);
            case 23:
                return CoreElementExtensionsKt.s(value);
            case 24:
                return CoreElementExtensionsKt.W2(value);
            case 25:
                return CoreElementExtensionsKt.U0(value);
            case 26:
                return CoreElementExtensionsKt.U3((com.sytenix.internal.jni.CoreElement)value);
            case 27:
                return CoreElementExtensionsKt.k3(value);
            case 28:
                return CoreElementExtensionsKt.v0(value);
            // Example: new j_2(9).invoke(x) yields P(x), and new j_2(100).invoke(x) reaches this
            // branch and yields g7(x).
            default:
                return CoreElementExtensionsKt.g7(value);
        }
    }
}
