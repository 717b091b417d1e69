/*
 * Click handler for the quick-action view: it passes the anchor coordinate to the quick-action
 * listener when one is set, then calls removeQuickActionListener in either case.
 */
package com.norlavik.surface.library;

import android.view.View;

public final class QuickActionClickListener implements View.OnClickListener {
	
	public final IndoorsSurfaceQuickAction quickAction;

	public QuickActionClickListener(IndoorsSurfaceQuickAction quickAction) {
		this.quickAction = quickAction;
	}
	
	@Override
	public final void onClick(View v) {
		if (quickAction.quickActionListener != null) {
			quickAction.quickActionListener.onClick(quickAction.anchorCoordinate);
		}

		quickAction.removeQuickActionListener();
	}
	
}
