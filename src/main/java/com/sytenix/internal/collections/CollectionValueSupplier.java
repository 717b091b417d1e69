/*
 * Wraps a deferred collection call as a Kotlin Function0. The constructor stores a target and a
 * selector, and each invoke passes the target to the static helper that the selector picks.
 */
package com.sytenix.internal.collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class CollectionValueSupplier implements Function0 {

    // Chooses which collection operation invoke() runs.
    public final int selector;

    /**
     * Its runtime type must match the selector: 0 needs a MutableDictionaryImpl, 1 needs a
     * MutableIteratorImpl, and any other value needs a MutableListImpl. A mismatch throws
     * ClassCastException only when invoke runs, not at construction.
     */
    public final KMappedMarker target;

    public CollectionValueSupplier(KMappedMarker target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MutableDictionaryImpl.MutableSetImpl.MutableIteratorImpl.b((MutableDictionaryImpl) this.target);
            case 1:
                return MutableDictionaryImpl.MutableSetImpl.MutableIteratorImpl.a((MutableDictionaryImpl.MutableSetImpl.MutableIteratorImpl) this.target);
            default:
                return MutableListImpl.t((MutableListImpl) this.target);
        }
    }
}
