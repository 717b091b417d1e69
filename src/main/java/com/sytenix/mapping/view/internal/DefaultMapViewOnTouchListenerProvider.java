/*
 * Lets a caller poll one of two state queries on a DefaultMapViewOnTouchListener through a
 * no-argument invoke, with the query fixed by the kind.
 */
package com.sytenix.mapping.view.internal;

import w6.a_2;

public final class DefaultMapViewOnTouchListenerProvider implements a_2 {
    public final int kind;
    public final DefaultMapViewOnTouchListener listener;

    public DefaultMapViewOnTouchListenerProvider(DefaultMapViewOnTouchListener defaultMapViewOnTouchListener, int i) {
        this.kind = i;
        this.listener = defaultMapViewOnTouchListener;
    }

    @Override // w6.a_2
    public final Object invoke() {
        // Kind 0 asks whether magnification is active; every other value asks whether the location
        // display anchor is used.
        switch (this.kind) {
            case 0:
                return DefaultMapViewOnTouchListener.isMagnifying(this.listener);
            default:
                return DefaultMapViewOnTouchListener.isLocationDisplayAnchorUsed(this.listener);
        }
    }
}
