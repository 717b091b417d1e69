/*
 * Keeps the map following the user: on each position update with lockOnUserPosition set, it
 * requests scrollToCenterOnUser only if no earlier scroll thread is still alive.
 */
package com.norlavik.surface.library;

public final class ScrollToUserPositionListener implements SurfaceState.MapPositionListener {
	
	public final IndoorsSurface surface;

	public ScrollToUserPositionListener(IndoorsSurface surface) {
		this.surface = surface;
	}

	@Override
	public final void positionUpdate(SurfaceState s) {
		if (s.lockOnUserPosition) {
			Thread scrollThread = surface.scrollThread;
			if (scrollThread == null || scrollThread.isAlive() == false) {
				surface.scrollToCenterOnUser();
			}
		}
	}
	
}
