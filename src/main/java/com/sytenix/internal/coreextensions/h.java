/*
 * Passes one Object argument to one of thirty static functions of CoreElementExtensionsKt and
 * returns that function's result. The integer e, fixed at construction, picks the function. Apart
 * from e the class keeps no state, so an instance calls the same target every time. Most targets
 * take the argument as a plain Object, and a few first cast it to CoreElement.
 */
package com.sytenix.internal.coreextensions;

public final class h implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * No range check is done here. Values 0 to 28 select a numbered case, and every other value,
     * including negatives, later reaches the default branch.
     */
    public h(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Because e is final, the branch taken never changes for this instance. Exceptions thrown
        // by a target pass straight to the caller.
        switch (this.e) {
            case 0:
                return CoreElementExtensionsKt.k4(value);
            case 1:
                return CoreElementExtensionsKt.q4(value);
            case 2:
                return CoreElementExtensionsKt.m1(value);
            case 3:
                return CoreElementExtensionsKt.l6(value);
            case 4:
                return CoreElementExtensionsKt.z3(value);
            case 5:
                return CoreElementExtensionsKt.Y7(value);
            case 6:
                return CoreElementExtensionsKt.v1(value);
            case 7:
                return CoreElementExtensionsKt.I5(value);
            case 8:
                // Cases 8, 9 and 20 cast before calling. A non-null argument that is not a
                // CoreElement throws ClassCastException here, but null passes the cast.
                return CoreElementExtensionsKt.a7((com.sytenix.internal.jni.CoreElement)value);
            case 9:
                return CoreElementExtensionsKt.h((com.sytenix.internal.jni.CoreElement)value);
            case 10:
                return CoreElementExtensionsKt.v4(value);
            case 11:
                return CoreElementExtensionsKt.i7(value);
            case 12:
                return CoreElementExtensionsKt.q5(value);
            case 13:
                return CoreElementExtensionsKt.Z4(value);
            case 14:
                return CoreElementExtensionsKt.Z3(value);
            case 15:
                return CoreElementExtensionsKt.M6(value);
            case 16:
                return CoreElementExtensionsKt.o2(value);
            case 17:
                return CoreElementExtensionsKt.x(value);
            case 18:
                return CoreElementExtensionsKt.D5(value);
            case 19:
                return CoreElementExtensionsKt.h3(value);
            case 20:
                return CoreElementExtensionsKt.D((com.sytenix.internal.jni.CoreElement)value);
            case 21:
                return CoreElementExtensionsKt.o4(value);
            case 22:
                return CoreElementExtensionsKt.A3(value);
            case 23:
                return CoreElementExtensionsKt.j1(value);
            case 24:
                return CoreElementExtensionsKt.I6(value);
            case 25:
                return CoreElementExtensionsKt.H4(value);
            case 26:
                return CoreElementExtensionsKt.Y0(value);
            case 27:
                return CoreElementExtensionsKt.k0(value);
            case 28:
                return CoreElementExtensionsKt.C4(value);
            // Example: new h(3).invoke(x) returns CoreElementExtensionsKt.l6(x), while new h(29)
            // and new h(-1) both land here and return f7(x).
            default:
                return CoreElementExtensionsKt.f7(value);
        }
    }
}
