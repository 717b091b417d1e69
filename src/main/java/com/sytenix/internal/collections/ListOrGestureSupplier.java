/*
 * Serves two unrelated deferred calls through one Function0 class. Selector 0 runs a
 * MutableListImpl helper with a CoreElement, and any other value runs DoubleTapGestureRecognizer.a
 * with a MotionEvent.
 */
package com.sytenix.internal.collections;

import android.view.MotionEvent;

import com.sytenix.internal.jni.CoreElement;
import com.sytenix.mapping.view.internal.DoubleTapGestureRecognizer;

import kotlin.jvm.functions.Function0;

public final class ListOrGestureSupplier implements Function0 {

    // Chooses which operation invoke() runs.
    public final int selector;

    /**
     * Holds the MutableListImpl for selector 0 and the MotionEvent otherwise.
     */
    public final Object first;

    /**
     * Holds the CoreElement for selector 0 and the recognizer otherwise. Neither field is cast
     * until invoke runs, so a mismatch surfaces there.
     */
    public final Object second;

    public ListOrGestureSupplier(Object first, int selector, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MutableListImpl.q((MutableListImpl) this.first, (CoreElement) this.second);
            default:
                return DoubleTapGestureRecognizer.a((MotionEvent) this.first, (DoubleTapGestureRecognizer) this.second);
        }
    }
}
