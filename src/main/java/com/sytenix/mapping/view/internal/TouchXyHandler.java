/*
 * Starts a geometry editor drag on a DefaultMapViewOnTouchListener at the DoubleXY passed to
 * invoke, and returns whatever that start method returns.
 */
package com.sytenix.mapping.view.internal;

import com.sytenix.mapping.view.DoubleXY;

import w6.k_2;

public final class TouchXyHandler implements k_2 {
    public final int kind;
    public final DefaultMapViewOnTouchListener listener;

    public TouchXyHandler(DefaultMapViewOnTouchListener defaultMapViewOnTouchListener, int i) {
        this.kind = i;
        this.listener = defaultMapViewOnTouchListener;
    }

    @Override // w6.k_2
    public final Object invoke(Object obj) {
        // Kind 0 starts the drag that follows a long press and any other kind starts an ordinary
        // drag; an argument that is not a DoubleXY throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DefaultMapViewOnTouchListener.startLongPressGeometryEditorDrag(this.listener, (DoubleXY) obj);
            default:
                return DefaultMapViewOnTouchListener.startGeometryEditorDrag(this.listener, (DoubleXY) obj);
        }
    }
}
