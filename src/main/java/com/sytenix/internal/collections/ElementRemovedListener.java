/*
 * Adapts the native element-removed callback to one of two owners. Selector 0 forwards the index
 * and element to MutableListImpl, and any other value forwards them to ObservableListFlow. The
 * owner is cast inside each branch, so pairing a selector with the wrong owner type throws
 * ClassCastException only when a removal is reported.
 */
package com.sytenix.internal.collections;

import com.sytenix.internal.jni.CoreElement;
import com.sytenix.internal.jni.CoreElementRemovedCallbackListener;

public final class ElementRemovedListener implements CoreElementRemovedCallbackListener {

    // Chooses which owner type receives the callback.
    public final int selector;

    /**
     * Typed as Object so that a single listener class can serve both owner types.
     */
    public final Object owner;

    public ElementRemovedListener(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override // com.sytenix.internal.jni.CoreElementRemovedCallbackListener
    public final void elementRemoved(long index, CoreElement coreElement) {
        int selector = this.selector;
        Object owner = this.owner;
        switch (selector) {
            case 0:
                MutableListImpl.r((MutableListImpl) owner, index, coreElement);
                return;
            default:
                ObservableListFlow.c((ObservableListFlow) owner, index, coreElement);
                return;
        }
    }
}
