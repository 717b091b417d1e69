/*
 * Repositions the quick action whenever the map position changes. setMapXY calls its listeners on
 * whatever thread moved the map, so calls off the main looper are posted to the surface view and
 * updatePosition always runs on the UI thread.
 */
package com.norlavik.surface.library;

import android.os.Looper;

public final class QuickActionPositionListener implements SurfaceState.MapPositionListener {
	
	public final IndoorsSurfaceQuickAction quickAction;

	public QuickActionPositionListener(IndoorsSurfaceQuickAction quickAction) {
		this.quickAction = quickAction;
	}
	
	@Override
	public final void positionUpdate(SurfaceState s) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// the update has to run on the UI thread
			quickAction.fragment.getIndoorsSurface().post(() -> IndoorsSurfaceQuickAction.updatePosition(quickAction, s));
		} else {
			IndoorsSurfaceQuickAction.updatePosition(quickAction, s);
		}
	}
	
}
