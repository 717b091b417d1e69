/*
 * Surface tap handler that toggles the quick action. When it is not anchored, the tapped
 * coordinate becomes the anchor and the view is positioned from the current surface state and
 * shown; when it is anchored, the tap removes it.
 */
package com.norlavik.surface.library;

import android.view.View;

import com.norlavik.shared.Coordinate;

public final class QuickActionSurfaceClickListener implements IndoorsSurface.OnSurfaceClickListener {
	
	public final IndoorsSurfaceQuickAction quickAction;

	public QuickActionSurfaceClickListener(IndoorsSurfaceQuickAction quickAction) {
		this.quickAction = quickAction;
	}
	
	@Override
	public final void onClick(Coordinate coordinate) {
		if (quickAction.anchored == false) {
			quickAction.anchorCoordinate = coordinate;

			IndoorsSurfaceQuickAction.updatePosition(quickAction, quickAction.surfaceState);

			quickAction.quickActionView.setVisibility(View.VISIBLE);
		} else {
			quickAction.removeQuickActionListener();
		}
	}
	
}
