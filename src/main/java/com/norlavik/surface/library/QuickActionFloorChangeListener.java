/*
 * On each floor change, the quick-action view is shown only when an anchor exists and its z equals
 * the new floor's level; otherwise it becomes INVISIBLE, which keeps its layout space.
 */
package com.norlavik.surface.library;

import android.view.View;

public final class QuickActionFloorChangeListener implements SurfaceState.FloorChangeListener {

	public final IndoorsSurfaceQuickAction quickAction;

	public QuickActionFloorChangeListener(IndoorsSurfaceQuickAction quickAction) {
		this.quickAction = quickAction;
	}

	@Override
	public final void floorChanged(SurfaceState s) {
		if (quickAction.anchorCoordinate != null && quickAction.anchorCoordinate.z == s.currentFloor.getLevel()) {
			quickAction.quickActionView.setVisibility(View.VISIBLE);
		} else {
			quickAction.quickActionView.setVisibility(View.INVISIBLE);
		}
	}
	
}
