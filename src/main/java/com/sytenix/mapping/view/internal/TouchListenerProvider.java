/*
 * Defers a screen-size lookup for an Android Context until invoke is called, using either the map
 * or the scene touch listener's helper.
 */
package com.sytenix.mapping.view.internal;

import android.content.Context;

import w6.a_2;

public final class TouchListenerProvider implements a_2 {
    public final int kind;
    public final Context context;

    public TouchListenerProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // w6.a_2
    public final Object invoke() {
        // Kind 0 uses the map view helper, and all other kinds use the scene view helper.
        switch (this.kind) {
            case 0:
                return DefaultMapViewOnTouchListener.getScreenSize(this.context);
            default:
                return DefaultSceneViewOnTouchListener.getScreenSize(this.context);
        }
    }
}
