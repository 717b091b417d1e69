/*
 * Adapts the native element-added callback to one of two owners. Selector 0 forwards the index and
 * element to MutableListImpl, and any other value forwards them to ObservableListFlow. The owner
 * is held as Object and cast on each callback, so a wrong pairing of selector and owner fails only
 * when an element is reported.
 */
package com.sytenix.internal.collections;

import com.sytenix.internal.jni.CoreElement;
import com.sytenix.internal.jni.CoreElementAddedCallbackListener;

public final class ElementAddedListener implements CoreElementAddedCallbackListener {

    // Chooses which owner type receives the callback.
    public final int selector;

    /**
     * Typed as Object so that a single listener class can serve both owner types.
     */
    public final Object owner;

    public ElementAddedListener(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override // com.sytenix.internal.jni.CoreElementAddedCallbackListener
    public final void elementAdded(long index, CoreElement coreElement) {
        int selector = this.selector;
        Object owner = this.owner;
        switch (selector) {
            case 0:
                MutableListImpl.e((MutableListImpl) owner, index, coreElement);
                return;
            default:
                ObservableListFlow.d((ObservableListFlow) owner, index, coreElement);
                return;
        }
    }
}
