/*
 * Dispatches one argument to one of thirty static functions of CoreElementExtensionsKt, chosen by
 * the final int e, and returns that function's value. Branches 0 to 5 and 7 to 16 hand over the
 * raw Object. From 23 through 28 and in the default, every branch casts to CoreElement, as do 6
 * and 17. So for e above 22, and for any out-of-range e, the caller must supply a CoreElement or
 * null.
 */
package com.sytenix.internal.coreextensions;

public final class n_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * Stores the index unchecked. Values outside 0 to 28 are routed to the default, which also
     * casts.
     */
    public n_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Only e decides the branch. Exceptions from the target are passed on to the caller.
        switch (this.e) {
            case 0:
                return CoreElementExtensionsKt.t6(value);
            case 1:
                return CoreElementExtensionsKt.I(value);
            case 2:
                return CoreElementExtensionsKt.Q4(value);
            case 3:
                return CoreElementExtensionsKt.c(value);
            case 4:
                return CoreElementExtensionsKt.p3(value);
            case 5:
                return CoreElementExtensionsKt.u7(value);
            case 6:
                // Here and on the other casting branches, a non-null argument that is not a
                // CoreElement throws ClassCastException before the target is called.
                return CoreElementExtensionsKt.q2((com.sytenix.internal.jni.CoreElement)value);
            case 7:
                return CoreElementExtensionsKt.y0(value);
            case 8:
                return CoreElementExtensionsKt.w4(value);
            case 9:
                return CoreElementExtensionsKt.a1(value);
            case 10:
                return CoreElementExtensionsKt.H1(value);
            case 11:
                return CoreElementExtensionsKt.n0(value);
            case 12:
                return CoreElementExtensionsKt.z5(value);
            case 13:
                return CoreElementExtensionsKt.D7(value);
            case 14:
                return CoreElementExtensionsKt.a2(value);
            case 15:
                return CoreElementExtensionsKt.R1(value);
            case 16:
                return CoreElementExtensionsKt.S5(value);
            case 17:
                return CoreElementExtensionsKt.U5((com.sytenix.internal.jni.CoreElement)value);
            case 18:
                return CoreElementExtensionsKt.w3(value);
            case 19:
                return CoreElementExtensionsKt.Q2(value);
            case 20:
                return CoreElementExtensionsKt.w2(value);
            case 21:
                return CoreElementExtensionsKt.t1(value);
            case 22:
                return CoreElementExtensionsKt.g1(value);
            case 23:
                // Example: new n_2(3).invoke("s") calls c("s") untouched, but new
                // n_2(23).invoke("s") throws ClassCastException at this cast.
                return CoreElementExtensionsKt.K7((com.sytenix.internal.jni.CoreElement)value);
            case 24:
                return CoreElementExtensionsKt.i((com.sytenix.internal.jni.CoreElement)value);
            case 25:
                return CoreElementExtensionsKt.e5((com.sytenix.internal.jni.CoreElement)value);
            case 26:
                return CoreElementExtensionsKt.x2((com.sytenix.internal.jni.CoreElement)value);
            case 27:
                return CoreElementExtensionsKt.P2((com.sytenix.internal.jni.CoreElement)value);
            case 28:
                return CoreElementExtensionsKt.C0((com.sytenix.internal.jni.CoreElement)value);
            // Any e not listed above, such as 29 or -1, arrives here, so the argument must be
            // castable to CoreElement.
            default:
                return CoreElementExtensionsKt.t2((com.sytenix.internal.jni.CoreElement)value);
        }
    }
}
