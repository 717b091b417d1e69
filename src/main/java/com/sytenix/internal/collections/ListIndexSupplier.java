/*
 * Holds a target and an index for a deferred Function0 call. Selectors 0 and 1 pass them to the
 * MutableListImpl helpers l and s, and any other value passes them to ListImpl.e.
 */
package com.sytenix.internal.collections;

import kotlin.jvm.functions.Function0;

public final class ListIndexSupplier implements Function0 {

    // Chooses which list operation invoke() runs.
    public final int selector;

    /**
     * Typed as Object because it is a MutableListImpl for selectors 0 and 1 and a ListImpl
     * otherwise. The cast happens only inside invoke.
     */
    public final Object target;

    public final int index;

    public ListIndexSupplier(int index, int selector, Object target) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MutableListImpl.l((MutableListImpl) this.target, this.index);
            case 1:
                return MutableListImpl.s((MutableListImpl) this.target, this.index);
            default:
                return ListImpl.e((ListImpl) this.target, this.index);
        }
    }
}
