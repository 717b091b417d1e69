/*
 * Passes the core's draw request to the owning view, calling either a MapView or a SceneView
 * method depending on the kind chosen at construction.
 */
package com.sytenix.mapping.view;

import com.sytenix.internal.jni.CoreDrawRequestedCallbackListener;

public final class GeoViewDrawListener implements CoreDrawRequestedCallbackListener {
    public final int kind;
    public final GeoView view;

    public GeoViewDrawListener(GeoView geoView, int i) {
        this.kind = i;
        this.view = geoView;
    }

    @Override // com.sytenix.internal.jni.CoreDrawRequestedCallbackListener
    public final void drawRequested() {
        // Kind 0 requires the view to be a MapView and every other kind requires a SceneView, or
        // the cast fails when a draw is requested.
        switch (this.kind) {
            case 0:
                MapView.drawOnInit((MapView) this.view);
                return;
            default:
                SceneView.drawRenderer((SceneView) this.view);
                return;
        }
    }
}
