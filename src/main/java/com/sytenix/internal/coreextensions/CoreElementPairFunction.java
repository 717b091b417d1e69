/*
 * Turns two-argument CoreElementExtensionsKt helpers into one-argument Kotlin functions by binding
 * the first CoreElement at construction. Each invoke passes the bound element first and the call's
 * argument second to one of eleven helpers chosen by the selector, with 10 and every unlisted
 * value going to P1.
 */
package com.sytenix.internal.coreextensions;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function1;

public final class CoreElementPairFunction implements Function1 {

    // Chooses which conversion invoke() applies.
    public final int selector;

    /**
     * This element is always the first argument and the invoke argument is always the second, for
     * every selector.
     */
    public final CoreElement element;

    public CoreElementPairFunction(CoreElement element, int selector) {
        this.selector = selector;
        this.element = element;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int selector = this.selector;
        CoreElement element = this.element;
        // Cast inside invoke, so an argument that is not a CoreElement throws ClassCastException
        // for any selector.
        CoreElement other = (CoreElement) obj;
        switch (selector) {
            case 0:
                return CoreElementExtensionsKt.y7(element, other);
            case 1:
                return CoreElementExtensionsKt.Q5(element, other);
            case 2:
                return CoreElementExtensionsKt.x0(element, other);
            case 3:
                return CoreElementExtensionsKt.X7(element, other);
            case 4:
                return CoreElementExtensionsKt.R6(element, other);
            case 5:
                return CoreElementExtensionsKt.E(element, other);
            case 6:
                return CoreElementExtensionsKt.U7(element, other);
            case 7:
                return CoreElementExtensionsKt.V1(element, other);
            case 8:
                return CoreElementExtensionsKt.h7(element, other);
            case 9:
                return CoreElementExtensionsKt.l2(element, other);
            // Selector 10, and also 11 or -1, all reach P1.
            default:
                return CoreElementExtensionsKt.P1(element, other);
        }
    }
}
