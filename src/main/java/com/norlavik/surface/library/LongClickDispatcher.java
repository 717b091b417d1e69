/*
 * Runs after the long-press delay. If the press is still pending, meaning a move, a second pointer
 * or a lift has not cleared downTime, it passes the map coordinate of the press point to each
 * long-click listener.
 */
package com.norlavik.surface.library;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LongClickDispatcher implements Runnable {
	
	public final SurfaceTouchListener touchListener;

	public LongClickDispatcher(SurfaceTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	@Override
	public final void run() {
		if (touchListener.downTime != 0) {
			IndoorsSurface surface = touchListener.surface;
			
			if (surface.longClickListeners.size() > 0) {
				for (IndoorsSurface.OnSurfaceLongClickListener longClickListener : (CopyOnWriteArrayList<IndoorsSurface.OnSurfaceLongClickListener>) surface.longClickListeners) {
					longClickListener.onLongClick(IndoorsSurface.screenToCoordinate(surface, touchListener.downX, touchListener.downY));
				}
			}
			
			// Clearing downTime also keeps the following lift from counting as a click, because
			// uptime minus zero exceeds the click window.
			touchListener.downTime = 0;
		}
	}
	
}
