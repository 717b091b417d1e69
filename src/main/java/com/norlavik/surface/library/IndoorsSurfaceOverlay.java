package com.norlavik.surface.library;

import android.graphics.Canvas;

/**
 * A layer drawn on the IndoorsSurface, in the order it was added.
 */
public interface IndoorsSurfaceOverlay {
	/** Called once when added, with the surface's style. */
	void initialize(SurfacePainterConfiguration painterConfiguration);

	/** Called when removed from the surface. */
	void destroy();

	/** Draws this layer for a snapshot of the surface state. */
	void paint(Canvas canvas, SurfaceState state);
}
