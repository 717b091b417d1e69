/*
 * Holds the view state of the map surface: the selected building, floor and tile set, the surface
 * size, the pan offsets (mapX, mapY) and the zoom factor with its limits, plus the user position,
 * zones and route used for drawing. Zoom setters run applyZoomLimits, then selectFittingBackground
 * to pick a tile resolution matching the zoom, then adjustMapPosition to clamp the pan, in that
 * order. setMapXY and setFloor call their registered listeners synchronously. Fields are volatile,
 * compound updates lock on the instance, and getCopy takes its snapshot under that same lock.
 */
package com.norlavik.surface.library;

import android.graphics.Rect;

import com.norlavik.library.model.Building;
import com.norlavik.library.model.Floor;
import com.norlavik.library.model.TileKey;
import com.norlavik.library.model.Tiles;
import com.norlavik.library.model.Zone;
import com.norlavik.library.util.UnitConverter;
import com.norlavik.shared.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class SurfaceState {

	public interface FloorChangeListener {
		public void floorChanged(SurfaceState state);
	}

	public interface MapPositionListener {
		public void positionUpdate(SurfaceState state);
	}

	/**
	 * Same sentinel that lastFloorLevelSelectedByLibrary starts with.
	 */
	public static final int NO_FLOOR_SELECTED_BY_LIBRARY = Integer.MIN_VALUE;

	/**
	 * Truncated to int; applyZoomLimits divides by it to get the default maximum zoom.
	 */
	public static final int TEN_DP = (int) UnitConverter.convertPixelsToDp(10f);

	public volatile Building building;

	public volatile Floor currentFloor;

	public volatile Tiles currentTiles;

	public volatile int surfaceWidth, surfaceHeight;

	/**
	 * Screen position of the map's top-left corner in pixels; negative values mean part of the map
	 * lies left of or above the surface.
	 */
	public volatile float mapX, mapY;

	public volatile float mapZoomFactorMinimum;

	/**
	 * Screen pixels per tile pixel: the drawn map measures getSumPixWidth() by getSumPixHeight()
	 * times this factor.
	 */
	public volatile float mapZoomFactor = 1;
	
	public volatile float mapZoomFactorMaximum = Float.MAX_VALUE;

	/**
	 * Float.MAX_VALUE marks these values as unknown; reset restores the orientation to it and
	 * setBuilding restores the user position.
	 */
	public volatile float userOrientationDegrees = Float.MAX_VALUE;

	public volatile float userPositionX = Float.MAX_VALUE;

	public volatile float userPositionY = Float.MAX_VALUE;

	public volatile float actUserPositionX = Float.MAX_VALUE;

	public volatile float actUserPositionY = Float.MAX_VALUE;

	public volatile float actUserPositionX2 = Float.MAX_VALUE;

	public volatile float actUserPositionY2 = Float.MAX_VALUE;

	public volatile int accuracy;

	public volatile List<Coordinate> debugCoordinates = new ArrayList<Coordinate>();

	public volatile boolean debugEnabled = false;

	public volatile boolean overviewMode = false;

	public volatile boolean lockOnUserPosition = false;
	
	public volatile boolean dotOnRailsEnabled = false;
	
	public volatile double dotOnRailsJumpingDistance = 10000;
	
	public volatile boolean paintAllZones = false;

	public volatile boolean orientedNaviArrow = false;

	public volatile boolean autoSelect = true;

	public volatile int lastFloorLevelSelectedByLibrary = Integer.MIN_VALUE;

	public volatile List<Zone> zones = new ArrayList<Zone>();

	public volatile List<Zone> tempHighlightedZones = new ArrayList<Zone>();
	
	public volatile List<Zone> permHighlightedZones = new ArrayList<Zone>();
	
	public volatile List<Coordinate> routingPath;
	
	/**
	 * The MIN_VALUE and MAX_VALUE sentinels mean no level was set, so applyZoomLimits falls back
	 * to limits derived from the surface size and the tile resolution. Unlike the fields above,
	 * these are not volatile, and getCopy does not carry them over.
	 */
	public int minZoomInLevel = Integer.MIN_VALUE;
	public int maxZoomInLevel = Integer.MAX_VALUE;
	
	/**
	 * Set by setCurrentZoom. It is consumed and reset to MIN_VALUE by the next applyZoomLimits
	 * call that gets past its early returns.
	 */
	public int pendingZoomLevel = Integer.MIN_VALUE;

	/**
	 * Plain lists with no locking of their own; setMapXY and setFloor walk them in registration
	 * order on the calling thread.
	 */
	public final ArrayList<MapPositionListener> mapPositionListeners = new ArrayList<SurfaceState.MapPositionListener>();

	public final ArrayList<FloorChangeListener> floorChangeListeners = new ArrayList<SurfaceState.FloorChangeListener>();

	/**
	 * Re-clamps the current pan; the int casts drop fractional offsets before clamping.
	 */
	public void adjustMapPosition() {
		if (debugEnabled == true) {
			return;
		}

		if (overviewMode == true) {
			return;
		}

		if (currentTiles == null) {
			return;
		}

		adjustMapPosition((int) mapX, (int) mapY);
	}

	/**
	 * Clamps the requested offsets so the map can be dragged until one of its edges reaches the
	 * surface centre, but no further. The result is stored through setMapXY, which notifies
	 * listeners even when nothing changed.
	 */
	public void adjustMapPosition(int newX, int newY) {
		if (debugEnabled == true) {
			return;
		}

		if (overviewMode == true) {
			return;
		}

		if (currentTiles == null) {
			return;
		}

		int imageWidth = (int) (currentTiles.getSumPixWidth() * mapZoomFactor);
		int imageHeight = (int) (currentTiles.getSumPixHeight() * mapZoomFactor);

		int currentMapX = newX;
		int currentMapY = newY;

		int verticalScrollLimit = surfaceHeight / 2;
		int horizontalScrollLimit = surfaceWidth / 2;

		// Example: a 1000 by 800 surface with a 3000 by 2000 drawn map allows X in [1000 - 3000 -
		// 500, 500] = [-2500, 500] and Y in [-1600, 400].
		int verticalScrollMinimum = surfaceHeight - imageHeight - surfaceHeight / 2;
		if (currentMapY < verticalScrollMinimum) {
			currentMapY = verticalScrollMinimum;
		} else if (currentMapY > verticalScrollLimit) {
			currentMapY = verticalScrollLimit;
		}
		
		int horizontalScrollMinimum = surfaceWidth - imageWidth - surfaceWidth / 2;
		if (currentMapX < horizontalScrollMinimum) {
			currentMapX = horizontalScrollMinimum;
		} else if (currentMapX > horizontalScrollLimit) {
			currentMapX = horizontalScrollLimit;
		}
		
		setMapXY(currentMapX, currentMapY);
	}

	/**
	 * For a positive level, returns the factor at which level / (getMmPerPixel() / 1000) tile
	 * pixels fill the shorter surface side. Example: a 500 by 800 surface at 50 mm per pixel with
	 * level 20 gives 20 / 0.05 = 400 pixels and 500 / 400 = 1.25. Requires currentTiles.
	 */
	public final float zoomFactorForLevel(int level) {
		float verticalDPI = 0;
		float horizontalDPI = 0;
		
		if (level > 0) {
			return (float) ((Math.min(surfaceWidth, surfaceHeight) - verticalDPI) / (level / (currentTiles.getMmPerPixel() / 1000.0d)));
		}

		// A non-positive level yields the larger fit ratio, the factor at which the map covers the
		// whole surface, and also overwrites mapZoomFactorMinimum.
		mapZoomFactorMinimum = Math.max((surfaceWidth - verticalDPI) / currentTiles.getSumPixWidth(), (surfaceHeight - horizontalDPI) / currentTiles.getSumPixHeight());
		return mapZoomFactorMinimum;
	}
	
	/**
	 * Recomputes the zoom range and brings mapZoomFactor into it, or applies a pending level,
	 * which is used without clamping. Does nothing in debug or overview mode or when no tiles are
	 * loaded.
	 */
	public final void applyZoomLimits() {
		if (debugEnabled == true) {
			return;
		}

		if (overviewMode == true) {
			return;
		}
		
		if (currentTiles == null) { 
			return;
		}
		
		float verticalDPI = 0;
		float horizontalDPI = 0;

		float minimumZoomFactorX = (surfaceWidth - verticalDPI) / currentTiles.getSumPixWidth();
		float minimumZoomFactorY = (surfaceHeight - horizontalDPI) / currentTiles.getSumPixHeight();
		
		if (maxZoomInLevel != Integer.MAX_VALUE) {
			mapZoomFactorMaximum = zoomFactorForLevel(maxZoomInLevel);
		} else {
			mapZoomFactorMaximum = 2f * (float)(currentTiles.getMmPerPixel() / TEN_DP);
		}
		
		if (minZoomInLevel != Integer.MIN_VALUE) {
			mapZoomFactorMinimum = zoomFactorForLevel(minZoomInLevel);
		} else {
			// The default minimum is the smaller fit ratio, so the whole map fits inside the
			// surface.
			mapZoomFactorMinimum = Math.min(minimumZoomFactorX, minimumZoomFactorY);
		}
		
		if (pendingZoomLevel != Integer.MIN_VALUE) {
			mapZoomFactor = zoomFactorForLevel(pendingZoomLevel);
			pendingZoomLevel = Integer.MIN_VALUE;
		} else {
			// Raising the zoom to the minimum leaves the pan untouched; lowering it to the maximum
			// rescales the pan below.
			if (mapZoomFactor < mapZoomFactorMinimum) {
				mapZoomFactor = mapZoomFactorMinimum;
			} else if (mapZoomFactor > mapZoomFactorMaximum) {
				synchronized (this) {
					float mapZoomFactorNew = mapZoomFactorMaximum;
					// Scaling both offsets by new zoom over old zoom keeps the map point at the
					// surface's top-left corner in place; for example, zoom 4 to 2 with mapX -1000
					// gives -500. Holding the lock lets getCopy see the zoom and the offsets
					// change together.
					float scale = mapZoomFactorNew / mapZoomFactor; 
					mapX = scale * mapX;
					mapY = scale * mapY;
					mapZoomFactor = mapZoomFactorNew;
				}
			}
		}
	}
	
	/**
	 * Centres the drawn map on the surface, giving negative offsets when the map is larger (a 1000
	 * pixel surface and a 1500 pixel map give -250). It writes the fields directly, so no listener
	 * is notified, and currentTiles must be set.
	 */
	public final void centerMap() {
		mapX = (surfaceWidth - (currentTiles.getSumPixWidth() * mapZoomFactor)) / 2;
		mapY = (surfaceHeight - (currentTiles.getSumPixHeight() * mapZoomFactor)) / 2;
	}
	
	public void addPermanentlyHighlightedZone(Zone highlightedZone) {
		permHighlightedZones.add(highlightedZone);
	}

	public void clearPermanentlyHighlightedZones() {
		permHighlightedZones.clear();
	}

	/**
	 * Fits the whole map into the surface and centres it. setMapXY(0, 0) runs first and notifies
	 * listeners even when no tiles are loaded; the centring afterwards notifies no one.
	 */
	public void determineMinimumZoomFactorOverviewMode() {
		setMapXY(0, 0);

		if (currentTiles == null) {
			return;
		}

		float mapZoomFactorMiniX = (float) surfaceWidth / currentTiles.getSumPixWidth();
		float mapZoomFactorMiniY = (float) surfaceHeight / currentTiles.getSumPixHeight();

		synchronized (this) {
			mapZoomFactor = Math.min(mapZoomFactorMiniY, mapZoomFactorMiniX);

			centerMap();
		}

		// The applyZoomLimits call inside returns early while overviewMode is set, so the fitted
		// zoom is only rescaled for the chosen tile set.
		selectFittingBackground();
	}

	/**
	 * Snapshot taken under the instance lock so that zoom and offsets are consistent. Lists and
	 * model objects are shared rather than duplicated, so clearing debugCoordinates here also
	 * empties the copy's list. Listeners, overviewMode, lockOnUserPosition, the dot-on-rails
	 * settings and the zoom level settings keep the new object's defaults.
	 */
	public final synchronized SurfaceState getCopy() {
		SurfaceState surfaceStateCopy = new SurfaceState();

		surfaceStateCopy.surfaceWidth = surfaceWidth;
		surfaceStateCopy.surfaceHeight = surfaceHeight;
		surfaceStateCopy.mapX = mapX;
		surfaceStateCopy.mapY = mapY;
		surfaceStateCopy.mapZoomFactor = mapZoomFactor;
		surfaceStateCopy.mapZoomFactorMinimum = mapZoomFactorMinimum;
		surfaceStateCopy.mapZoomFactorMaximum = mapZoomFactorMaximum;
		surfaceStateCopy.building = building;
		surfaceStateCopy.currentFloor = currentFloor;
		surfaceStateCopy.currentTiles = currentTiles;
		surfaceStateCopy.userOrientationDegrees = userOrientationDegrees;
		surfaceStateCopy.userPositionX = userPositionX;
		surfaceStateCopy.userPositionY = userPositionY;
		surfaceStateCopy.actUserPositionX = actUserPositionX;
		surfaceStateCopy.actUserPositionY = actUserPositionY;
		surfaceStateCopy.actUserPositionX2 = actUserPositionX2;
		surfaceStateCopy.actUserPositionY2 = actUserPositionY2;
		surfaceStateCopy.accuracy = accuracy;
		surfaceStateCopy.debugEnabled = debugEnabled;
		surfaceStateCopy.debugCoordinates = debugCoordinates;
		surfaceStateCopy.zones = zones;
		surfaceStateCopy.tempHighlightedZones = tempHighlightedZones;
		surfaceStateCopy.permHighlightedZones = permHighlightedZones; 
		surfaceStateCopy.routingPath = routingPath;
		surfaceStateCopy.autoSelect = autoSelect;
		surfaceStateCopy.lastFloorLevelSelectedByLibrary = lastFloorLevelSelectedByLibrary;
		surfaceStateCopy.paintAllZones = paintAllZones;
		surfaceStateCopy.orientedNaviArrow = orientedNaviArrow;

		return surfaceStateCopy;
	}

	public float getMapX() {
		return mapX;
	}

	public float getMapY() {
		return mapY;
	}

	public List<Coordinate> getRoutingPath() {
		return routingPath;
	}

	public double getScaledOverlaySize(double size) {
		return size / (currentTiles.getMmPerPixel() * mapZoomFactor);
	}

	/**
	 * Returns keys for the tiles covering the visible area widened by tileBufferRange tiles on
	 * each side, or null when that area misses the map. Tiles are 256 tile pixels, so viewSize is
	 * one tile's size on screen. Requires currentTiles.
	 */
	public TileKey[][] getVisibleTiles(int tileBufferRange) {
		TileKey[][] tiles = null;

		float size = 256f;
		float viewSize = size * mapZoomFactor;

		Rect mapRect = new Rect(0, 0, (int) (currentTiles.getSumPixWidth() * mapZoomFactor), (int) (currentTiles.getSumPixHeight() * mapZoomFactor));

		int bufferZone = (int) (tileBufferRange * viewSize);

		Rect viewRect = new Rect((int) (-mapX - bufferZone), (int) (-mapY - bufferZone), (int) (-mapX + surfaceWidth + bufferZone), (int) (-mapY + surfaceHeight + bufferZone));

		// Rect.intersect shrinks mapRect to the overlap in place, so the next step reads the
		// clipped bounds.
		boolean intersects = mapRect.intersect(viewRect);

		if (intersects == false) {
			return null;
		}

		// Integer division turns pixel bounds into an inclusive tile index range. Example: zoom 1,
		// mapX -300, mapY 0, a 600 by 400 surface, no buffer and a 1024-pixel map give columns 1
		// to 3 and rows 0 to 1, a 2 by 3 array whose [0][0] key is row 0, column 1.
		Rect cut = new Rect((int) (mapRect.left / viewSize), (int) (mapRect.top / viewSize), (int) (mapRect.right / viewSize), (int) (mapRect.bottom / viewSize));

		// one key per visible tile, indexed by row and column
		tiles = new TileKey[cut.bottom - cut.top + 1][cut.right - cut.left + 1];

		for (int x = 0; x <= cut.bottom - cut.top; x++) {
			for (int y = 0; y <= cut.right - cut.left; y++) {
				// x runs over rows and y over columns; TileKey receives the absolute row, then the
				// absolute column.
				tiles[x][y] = new TileKey(building, currentFloor, currentTiles, x + cut.top, y + cut.left);
			}
		}

		return tiles;
	}

	public boolean isOutOfBoundaries() {
		return (isOutOfBoundariesX() || isOutOfBoundariesY());
	}

	/**
	 * True when a gap shows between a map edge and the surface edge: mapX above 0, or below
	 * surfaceWidth minus the drawn width. Unlike adjustMapPosition this allows no overscroll, and
	 * it does not check overview mode.
	 */
	public boolean isOutOfBoundariesX() {
		if (debugEnabled == true) {
			return false;
		}

		if (currentTiles == null) {
			return false;
		}

		int imageWidth = -1 * (int) (currentTiles.getSumPixWidth() * mapZoomFactor) + surfaceWidth;

		return mapX > 0 || mapX < imageWidth;
	}

	public boolean isOutOfBoundariesY() {
		if (debugEnabled == true) {
			return false;
		}

		if (currentTiles == null) {
			return false;
		}

		int imageHeight = -1 * (int) (currentTiles.getSumPixHeight() * mapZoomFactor) + surfaceHeight;

		return mapY > 0 || mapY < imageHeight;
	}

	/**
	 * Duplicates, judged by equals, are ignored, so a listener is called once per event.
	 */
	public void registerFloorChangeListener(FloorChangeListener listener) {
		if (floorChangeListeners.contains(listener) == false) {
			floorChangeListeners.add(listener);
		}
	}

	public void registerMapPositionListener(MapPositionListener listener) {
		if (mapPositionListeners.contains(listener) == false) {
			mapPositionListeners.add(listener);
		}
	}

	public void removeFloorChangeListener(FloorChangeListener listener) {
		floorChangeListeners.remove(listener);
	}

	public void removeMapPositionListener(MapPositionListener listener) {
		mapPositionListeners.remove(listener);
	}

	/**
	 * Only the orientation returns to its unknown value; positions and zoom stay as they are.
	 */
	public void reset() {		
		userOrientationDegrees = Float.MAX_VALUE;
	}

	/**
	 * Switches to the tile set that getFittingResolution returns for the current on-screen scale,
	 * the tile mm per pixel divided by zoom, and converts the zoom so the map keeps its on-screen
	 * size. Example: 50 mm per pixel at zoom 2 is 25 mm per screen pixel, so switching to 25 mm
	 * tiles sets zoom 25 / 25 = 1. The pan is left unchanged.
	 */
	public void selectFittingBackground() {
		if (currentFloor == null) {
			return ;
		}
		
		if (currentTiles == null) {
			return ;
		}

		applyZoomLimits();

		double newZoomFactor = mapZoomFactor;

		Tiles fittingMap = currentFloor.getDefaultMap().getFittingResolution(currentTiles.getMmPerPixel() / newZoomFactor);

		if (fittingMap != null) {
			if (currentTiles.equals(fittingMap) == false) {
				synchronized (this) {
					mapZoomFactor = (float) (fittingMap.getMmPerPixel() / (currentTiles.getMmPerPixel() / newZoomFactor));

					currentTiles = fittingMap;

					// The limits depend on the tile size, so they are recomputed for the new set.
					applyZoomLimits();
				}
			}
		}
	}

	/**
	 * Clears the floor, tiles, user position and debug points, then selects the building's first
	 * floor, so at least one floor must exist. A null building leaves the state empty.
	 */
	public synchronized void setBuilding(Building building) {
		this.building = building;

		currentFloor = null;
		currentTiles = null;
		userPositionX = Float.MAX_VALUE;
		userPositionY = Float.MAX_VALUE;
		debugCoordinates.clear();

		if (building != null) {
			Floor defaultFloor = building.getFloors().get(0);

			setFloor(defaultFloor);
		}
	}

	/**
	 * Stores the level as pending so that applyZoomLimits applies it; the resolution is then
	 * matched to the new zoom and the pan is re-clamped. In overview or debug mode, or without
	 * tiles, the level stays pending.
	 */
	public void setCurrentZoom(int zoomInMilliMeterPerDp) {
		pendingZoomLevel = zoomInMilliMeterPerDp;
		applyZoomLimits();
		selectFittingBackground();
		adjustMapPosition();
	}

	/**
	 * A null floor, no building or the same floor id changes nothing. Otherwise the floor changes
	 * and floor listeners are notified while the lock is held.
	 */
	public synchronized void setFloor(Floor floor) {
		if (building == null) {
			return;
		}

		if (floor == null) {
			return;
		}

		if (currentFloor != null && currentFloor.getId() == floor.getId()) {
			return;
		}

		// Only the first floor after setBuilding, when no floor is current, gets a fresh zoom and
		// a centred view; later switches keep the zoom and the pan.
		boolean focalPointReset = (currentFloor != null);

		currentFloor = floor;

		// With no tiles yet there is no scale to match, so the resolution for 0 is taken;
		// otherwise the new floor's tiles are matched to the current scale.
		if (currentTiles == null) {
			currentTiles = currentFloor.getDefaultMap().getFittingResolution(0);
		} else {
			selectFittingBackground();
		}

		if (focalPointReset == false) {
			// Zero is below any positive minimum, so applyZoomLimits raises it to the minimum and
			// the floor opens fully fitted, unless a pending level applies.
			mapZoomFactor = 0;

			if (overviewMode) {
				determineMinimumZoomFactorOverviewMode();
			} else if (debugEnabled) {
				// applyZoomLimits returns early in debug mode, so debug is switched off for one
				// call to get a starting zoom. The limits are then opened fully.
				debugEnabled = false;
				applyZoomLimits();
				debugEnabled = true;
				mapZoomFactorMinimum = 0;
				mapZoomFactorMaximum = Float.MAX_VALUE;
			} else {
				applyZoomLimits();
			}

			centerMap();

			selectFittingBackground();
		} else {
			selectFittingBackground();
			adjustMapPosition();
		}

		if (floorChangeListeners.size() > 0) {
			for (FloorChangeListener listener : floorChangeListeners) {
				listener.floorChanged(this);
			}
		}
	}

	/**
	 * Turning overview off only clears the flag; zoom and pan stay as fitted until something else
	 * changes them.
	 */
	public void setMapOverView(boolean enable) {
		overviewMode = enable;

		if (overviewMode) {
			determineMinimumZoomFactorOverviewMode();
		}
	}

	/**
	 * Calls each position listener synchronously on the caller's thread while holding the lock, so
	 * a slow listener delays other synchronized calls.
	 */
	public synchronized void setMapXY(float x, float y) {
		mapX = x;
		mapY = y;

		if (mapPositionListeners.size() > 0) {
			for (MapPositionListener listener : mapPositionListeners) {
				listener.positionUpdate(this);
			}
		}
	}

	/**
	 * Same sequence as setCurrentZoom but for the maximum level; setMinZoomIn does the same for
	 * the minimum.
	 */
	public void setMaxZoomIn(int maxZoomInLevelinMilliMeterPerDp) {
		maxZoomInLevel = maxZoomInLevelinMilliMeterPerDp;
		applyZoomLimits();
		selectFittingBackground();
		adjustMapPosition();
	}

	public void setMinZoomIn(int minZoomInLevelinMilliMeterPerDp) {
		minZoomInLevel = minZoomInLevelinMilliMeterPerDp;
		applyZoomLimits();
		selectFittingBackground();
		adjustMapPosition();
	}
	
	public void setRoutingPath(List<Coordinate> routePath) {
		this.routingPath = routePath;
	}

	@Override
	public String toString() {
		return "SurfaceState [building=" + building + ", currentFloor=" + currentFloor + ", userOrientationDegrees=" + userOrientationDegrees + ", userPositionX="
				+ userPositionX + ", userPositionY=" + userPositionY + ", accuracy=" + accuracy + ", debugCoordinates=" + debugCoordinates + ", routingPath="
				+ routingPath + ", lastFloorLevelSelectedByLibrary=" + lastFloorLevelSelectedByLibrary + "]";
	}

}
