package com.norlavik.surface.library;

/**
 * The visible part of the map: its screen offset and zoom factor, to restore a view later.
 */
public final class VisibleMapRect {
	public final float x;
	public final float y;
	public final float zoom;

	public VisibleMapRect(float x, float y, float zoom) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}
}
