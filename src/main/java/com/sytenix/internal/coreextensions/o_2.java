/*
 * Applies one of thirty static functions of CoreElementExtensionsKt to its argument and returns
 * that function's result. The int e set in the constructor picks the function and never changes
 * afterwards. Unlike most sibling classes, every branch here, the default included, casts the
 * argument to CoreElement before the call. So the argument type this class requires is the same
 * whatever e is.
 */
package com.sytenix.internal.coreextensions;

public final class o_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * Any int is accepted. Values outside 0 to 28 are not rejected and lead to the default branch,
     * which calls I2.
     */
    public o_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // The only work besides the call is the cast on the chosen branch. Exceptions from the
        // cast or the target propagate to the caller.
        switch (this.e) {
            case 0:
                // The cast happens before the call on every branch. So a non-null argument of
                // another class fails with ClassCastException whatever the value of e, and no
                // target runs. A null argument passes the cast and is handed to the target.
                return CoreElementExtensionsKt.D6((com.sytenix.internal.jni.CoreElement) value);
            case 1:
                return CoreElementExtensionsKt.W6((com.sytenix.internal.jni.CoreElement) value);
            case 2:
                return CoreElementExtensionsKt.T((com.sytenix.internal.jni.CoreElement) value);
            case 3:
                return CoreElementExtensionsKt.L7((com.sytenix.internal.jni.CoreElement) value);
            case 4:
                return CoreElementExtensionsKt.x1((com.sytenix.internal.jni.CoreElement) value);
            case 5:
                return CoreElementExtensionsKt.n3((com.sytenix.internal.jni.CoreElement) value);
            case 6:
                return CoreElementExtensionsKt.Q((com.sytenix.internal.jni.CoreElement) value);
            case 7:
                return CoreElementExtensionsKt.h4((com.sytenix.internal.jni.CoreElement) value);
            case 8:
                return CoreElementExtensionsKt.s3((com.sytenix.internal.jni.CoreElement) value);
            case 9:
                return CoreElementExtensionsKt.P4((com.sytenix.internal.jni.CoreElement) value);
            case 10:
                // Example: new o_2(10).invoke(c) with a CoreElement c returns e(c). The same call
                // with a String throws ClassCastException on this line.
                return CoreElementExtensionsKt.e((com.sytenix.internal.jni.CoreElement) value);
            case 11:
                return CoreElementExtensionsKt.N3((com.sytenix.internal.jni.CoreElement) value);
            case 12:
                return CoreElementExtensionsKt.H6((com.sytenix.internal.jni.CoreElement) value);
            case 13:
                return CoreElementExtensionsKt.R0((com.sytenix.internal.jni.CoreElement) value);
            case 14:
                return CoreElementExtensionsKt.A6((com.sytenix.internal.jni.CoreElement) value);
            case 15:
                return CoreElementExtensionsKt.c8((com.sytenix.internal.jni.CoreElement) value);
            case 16:
                return CoreElementExtensionsKt.y5((com.sytenix.internal.jni.CoreElement) value);
            case 17:
                return CoreElementExtensionsKt.E1((com.sytenix.internal.jni.CoreElement) value);
            case 18:
                return CoreElementExtensionsKt.B7((com.sytenix.internal.jni.CoreElement) value);
            case 19:
                return CoreElementExtensionsKt.Y4((com.sytenix.internal.jni.CoreElement) value);
            case 20:
                return CoreElementExtensionsKt.u6((com.sytenix.internal.jni.CoreElement) value);
            case 21:
                return CoreElementExtensionsKt.k7((com.sytenix.internal.jni.CoreElement) value);
            case 22:
                return CoreElementExtensionsKt.E0((com.sytenix.internal.jni.CoreElement) value);
            case 23:
                return CoreElementExtensionsKt.H((com.sytenix.internal.jni.CoreElement) value);
            case 24:
                return CoreElementExtensionsKt.U6((com.sytenix.internal.jni.CoreElement) value);
            case 25:
                return CoreElementExtensionsKt.e8((com.sytenix.internal.jni.CoreElement) value);
            case 26:
                return CoreElementExtensionsKt.r5((com.sytenix.internal.jni.CoreElement) value);
            case 27:
                return CoreElementExtensionsKt.O3((com.sytenix.internal.jni.CoreElement) value);
            case 28:
                return CoreElementExtensionsKt.l3((com.sytenix.internal.jni.CoreElement) value);
            // Any e outside 0 to 28, for example 29 or -7, reaches this branch and returns I2 of
            // the cast argument.
            default:
                return CoreElementExtensionsKt.I2((com.sytenix.internal.jni.CoreElement) value);
        }
    }
}
