/*
 * Captures a list, an index and an element so that one of two MutableListImpl helpers can run
 * later through Function0.invoke.
 */
package com.sytenix.internal.collections;

import com.sytenix.internal.jni.CoreElement;

import kotlin.jvm.functions.Function0;

public final class ListElementSupplier implements Function0 {

    // Chooses which list operation invoke() runs.
    public final int selector;

    public final int index;

    public final MutableListImpl list;
    public final CoreElement element;

    /**
     * Taking the list first sets selector 1, so invoke calls o. The two constructors differ only
     * in the order of their parameters.
     */
    public ListElementSupplier(MutableListImpl list, int index, CoreElement element) {
        this.selector = 1;
        this.list = list;
        this.index = index;
        this.element = element;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches pass the values in index, list, element order, whichever constructor built
        // the object.
        switch (this.selector) {
            case 0:
                return MutableListImpl.p(this.index, this.list, this.element);
            default:
                return MutableListImpl.o(this.index, this.list, this.element);
        }
    }

    /**
     * Taking the index first sets selector 0, so invoke calls p instead of o.
     */
    public ListElementSupplier(int index, MutableListImpl list, CoreElement element) {
        this.selector = 0;
        this.index = index;
        this.list = list;
        this.element = element;
    }
}
