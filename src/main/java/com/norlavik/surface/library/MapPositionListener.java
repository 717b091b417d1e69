/*
 * Forwards each SurfaceState position update to the surface given at construction by calling
 * updatePainter; the state passed in is not read.
 */
package com.norlavik.surface.library;

/**
 * Repaints the surface whenever its map moves.
 */
public final class MapPositionListener implements SurfaceState.MapPositionListener {
	public final IndoorsSurface surface;

	public MapPositionListener(IndoorsSurface surface) {
		this.surface = surface;
	}

	@Override
	public void positionUpdate(SurfaceState state) {
		surface.updatePainter();
	}
}
