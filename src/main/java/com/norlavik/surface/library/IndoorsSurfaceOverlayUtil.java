package com.norlavik.surface.library;

import com.norlavik.shared.Coordinate;

/**
 * This class provides util methods for developers who want to
 * implement own {@link IndoorsSurfaceOverlay}s. 
 *
 */
public final class IndoorsSurfaceOverlayUtil {
	
	/** Stores a draw point */
	public static class CanvasCoordinate {
		public float x;
		public float y;
	}
	
	/**
	 * Converts a coordinate relative to the building origin in mm
	 * to a draw point on the canvas.
	 */
	public static CanvasCoordinate buildingCoordinateToCanvasAbsolute(final SurfaceState state, final float buildingX, final float buildingY) {
		// Each axis is mapped independently, using the map offset of that axis.
		final CanvasCoordinate coord = new CanvasCoordinate();
		coord.x = IndoorsSurfaceOverlayUtil.buildingDistanceToCanvasAbsolute(state, buildingX, state.getMapX());
		coord.y = IndoorsSurfaceOverlayUtil.buildingDistanceToCanvasAbsolute(state, buildingY, state.getMapY());
		return coord;
	}
	
	/** @see #buildingCoordinateToCanvasAbsolute(SurfaceState, float, float) */
	public static CanvasCoordinate buildingCoordinateToCanvasAbsolute(final SurfaceState state, final Coordinate coordinate) {
		return IndoorsSurfaceOverlayUtil.buildingCoordinateToCanvasAbsolute(state, coordinate.x, coordinate.y);
	}
	
	/**
	 * Converts a distance relative to the building origin in mm
	 * to a distance in pixels in the canvas.
	 */
	public static float buildingDistanceToCanvasAbsolute(final SurfaceState state, final float buildingPos, final float mapPos) {
		// Adds the map offset to the scaled distance. For example, a map offset of 50 px and a
		// scaled distance of 100 px give 150 px.
		return mapPos + IndoorsSurfaceOverlayUtil.buildingDistanceToCanvasRelative(state, buildingPos);
	}
	
	/**
	 * Converts a distance in mm to a distance in pixels on the canvas,
	 * taking the current zoom factor into account.
	 */
	public static float buildingDistanceToCanvasRelative(final SurfaceState state, final float buildingPos) {
		// Requires state.currentTiles to be set. For example, 20 mm per pixel at zoom 2 gives 10
		// mm per screen pixel, so 1000 mm becomes 100 px.
		return (float) (buildingPos / (state.currentTiles.getMmPerPixel() / state.mapZoomFactor));
	}
	
}
