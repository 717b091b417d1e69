/*
 * Forwards its argument to one of thirty static functions of CoreElementExtensionsKt and returns
 * that function's result. The choice is fixed by the int e passed to the constructor, and e is the
 * only state the class holds. Branches 3, 14 and 25 require a CoreElement and cast to it. The
 * others accept any Object and pass it on as is.
 */
package com.sytenix.internal.coreextensions;

public final class m_2 implements w6.k_2 {
    // Selects which function invoke dispatches to.
    public final int e;

    /**
     * There is no range check. A value outside 0 to 28 does not fail here and later selects the
     * default.
     */
    public m_2(int i) {
        this.e = i;
    }

    @Override
    public final Object invoke(Object value) {
        // The branch depends only on e, so repeated calls on one instance always reach the same
        // function. Exceptions from that function reach the caller.
        switch (this.e) {
            case 0:
                return CoreElementExtensionsKt.m5(value);
            case 1:
                return CoreElementExtensionsKt.v6(value);
            case 2:
                return CoreElementExtensionsKt.z7(value);
            case 3:
                // A non-null argument that is not a CoreElement throws ClassCastException at this
                // cast. Null passes through to L1.
                return CoreElementExtensionsKt.L1((com.sytenix.internal.jni.CoreElement)value);
            case 4:
                return CoreElementExtensionsKt.S7(value);
            case 5:
                return CoreElementExtensionsKt.G0(value);
            case 6:
                return CoreElementExtensionsKt.L4(value);
            case 7:
                return CoreElementExtensionsKt.F6(value);
            case 8:
                return CoreElementExtensionsKt.e4(value);
            case 9:
                return CoreElementExtensionsKt.L6(value);
            case 10:
                return CoreElementExtensionsKt.J7(value);
            case 11:
                return CoreElementExtensionsKt.N2(value);
            case 12:
                return CoreElementExtensionsKt.G1(value);
            case 13:
                return CoreElementExtensionsKt.n1(value);
            case 14:
                return CoreElementExtensionsKt.b3((com.sytenix.internal.jni.CoreElement)value);
            case 15:
                return CoreElementExtensionsKt.w6(value);
            case 16:
                return CoreElementExtensionsKt.B1(value);
            case 17:
                return CoreElementExtensionsKt.b6(value);
            case 18:
                return CoreElementExtensionsKt.z1(value);
            case 19:
                return CoreElementExtensionsKt.n7(value);
            case 20:
                return CoreElementExtensionsKt.M5(value);
            case 21:
                return CoreElementExtensionsKt.g3(value);
            case 22:
                return CoreElementExtensionsKt.Z7(value);
            case 23:
                return CoreElementExtensionsKt.a0(value);
            case 24:
                return CoreElementExtensionsKt.S2(value);
            case 25:
                return CoreElementExtensionsKt.a4((com.sytenix.internal.jni.CoreElement)value);
            case 26:
                return CoreElementExtensionsKt.y3(value);
            case 27:
                return CoreElementExtensionsKt.B5(value);
            case 28:
                return CoreElementExtensionsKt.d3(value);
            // Example: new m_2(13).invoke(x) returns n1(x), while new m_2(-3).invoke(x) comes here
            // and returns R3(x).
            default:
                return CoreElementExtensionsKt.R3(value);
        }
    }
}
