/*
 * Dispatches one of thirty one-argument CoreElementExtensionsKt helpers through a single Kotlin
 * Function1, chosen by a selector fixed at construction. The argument is not cast up front.
 * Selectors 0 to 15 and 24 cast it to CoreElement inside their own branch, while 16 to 23, 25 to
 * 28 and the default pass the raw Object to helpers that take Object.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

public final class CoreObjectConverter implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * Any int is stored unchecked, and values outside 0 to 28 select the default branch.
     */
    public CoreObjectConverter(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Because casting is done per branch, a non-CoreElement argument fails only for the
        // casting selectors. For example, selector 3 throws ClassCastException on a String, while
        // selector 16 hands the same String to J6 as is.
        switch (this.selector) {
            case 0:
                return CoreElementExtensionsKt.k((CoreElement) obj);
            case 1:
                return CoreElementExtensionsKt.j6((CoreElement) obj);
            case 2:
                return CoreElementExtensionsKt.b0((CoreElement) obj);
            case 3:
                return CoreElementExtensionsKt.y4((CoreElement) obj);
            case 4:
                return CoreElementExtensionsKt.Z6((CoreElement) obj);
            case 5:
                return CoreElementExtensionsKt.z0((CoreElement) obj);
            case 6:
                return CoreElementExtensionsKt.D0((CoreElement) obj);
            case 7:
                return CoreElementExtensionsKt.k1((CoreElement) obj);
            case 8:
                return CoreElementExtensionsKt.i0((CoreElement) obj);
            case 9:
                return CoreElementExtensionsKt.Y2((CoreElement) obj);
            case 10:
                return CoreElementExtensionsKt.x5((CoreElement) obj);
            case 11:
                return CoreElementExtensionsKt.t7((CoreElement) obj);
            case 12:
                return CoreElementExtensionsKt.A5((CoreElement) obj);
            case 13:
                return CoreElementExtensionsKt.x7((CoreElement) obj);
            case 14:
                return CoreElementExtensionsKt.S((CoreElement) obj);
            case 15:
                return CoreElementExtensionsKt.F3((CoreElement) obj);
            case 16:
                return CoreElementExtensionsKt.J6(obj);
            case 17:
                return CoreElementExtensionsKt.s6(obj);
            case 18:
                return CoreElementExtensionsKt.r4(obj);
            case 19:
                return CoreElementExtensionsKt.i4(obj);
            case 20:
                return CoreElementExtensionsKt.p0(obj);
            case 21:
                return CoreElementExtensionsKt.T3(obj);
            case 22:
                return CoreElementExtensionsKt.u(obj);
            case 23:
                return CoreElementExtensionsKt.s2(obj);
            case 24:
                // Selector 24 is the only casting branch after 15.
                return CoreElementExtensionsKt.M1((CoreElement) obj);
            case 25:
                return CoreElementExtensionsKt.F1(obj);
            case 26:
                return CoreElementExtensionsKt.x4(obj);
            case 27:
                return CoreElementExtensionsKt.z2(obj);
            case 28:
                return CoreElementExtensionsKt.M0(obj);
            // Selector 29 and every value outside 0 to 28 reach C with the uncast argument.
            default:
                return CoreElementExtensionsKt.C(obj);
        }
    }
}
