/*
 * An Android View that draws a floor map as a stack of overlays and turns touches, scroll requests
 * and zoom requests into changes of a shared SurfaceState. The constructor connects the overlay
 * manager, tile layer, gesture and scale detectors, and a map-position listener to that state.
 * onLayout keeps the map centered as the size changes, and onDraw paints every overlay against a
 * copy of the state. Screen pixels become millimetres by subtracting the map offset, dividing by
 * the zoom factor and multiplying by mm-per-pixel. Animated scrolls and zooms run on their own
 * threads, and destroySurface must be called to drop the registered listeners.
 */
package com.norlavik.surface.library;

import app.gesture.GestureListener;
import app.gesture.ScaleListener;
import app.gesture.ScrollAnimator;
import app.gesture.ZoomAnimator;
import app.surface.OverlayManager;
import app.surface.SurfaceMarkerLayer;
import app.surface.SurfaceUserLayer;
import app.surface.TileLayer;
import app.surface.DebugCoordinateOverlay;
import app.surface.RoutingOverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

import com.norlavik.library.model.Zone;
import com.norlavik.shared.Coordinate;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Surface View, allowing to zoom and scroll and display user position and routes
 */
public final class IndoorsSurface extends View {

    /**
     * Callback that receives a map Coordinate; registered instances are kept in clickListeners.
     */
    public interface OnSurfaceClickListener {
        void onClick(Coordinate pos);
    }

    /**
     * Callback that receives a map Coordinate; registered instances are kept in
     * longClickListeners.
     */
    public interface OnSurfaceLongClickListener {
        void onLongClick(Coordinate pos);
    }

    public static final Logger LOG = LoggerFactory.getLogger(IndoorsSurface.class.getSimpleName());

    /**
     * Added first to the overlay manager and closed in onDetachedFromWindow.
     */
    public final TileLayer tileLayer;

    public final OverlayManager overlayManager;
    public final SurfaceState surfaceState;

    /**
     * Copy-on-write lists let destroySurface remove entries while iterating them without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<OnSurfaceClickListener> clickListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<OnSurfaceLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();

    public final Scroller scroller;
    /**
     * Holds the most recent ScrollAnimator; each scrollToPositionAnimated call replaces the
     * reference.
     */
    public Thread scrollThread;

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public IndoorsSurfaceInteractionCallback interactionCallback;
    /**
     * Becomes true only when the constructor gets a non-null interaction callback.
     */
    public boolean interactionEnabled = false;

    /**
     * Constructor. Call {@link #destroySurface()} when the Surface is not needed anymore.
     *
     * @param context                           The context to use
     * @param surfaceState                      The state to be rendered
     * @param painterConfiguration              Style for surface
     * @param indoorsSurfaceInteractionCallback Allowing user interaction
     */
    public IndoorsSurface(Context context, SurfaceState surfaceState, SurfacePainterConfiguration painterConfiguration,
                   IndoorsSurfaceInteractionCallback indoorsSurfaceInteractionCallback) {
        // Delegates with a null cache directory.
        this(context, surfaceState, painterConfiguration, indoorsSurfaceInteractionCallback, null);
    }

    /**
     * Constructor. Call {@link #destroySurface()} when the Surface is not needed anymore.
     *
     * @param context                           The context to use
     * @param surfaceState                      The state to be rendered
     * @param painterConfiguration              Style for surface
     * @param indoorsSurfaceInteractionCallback Allowing user interaction
     * @param cacheDir                          Tile cache directory
     */
    public IndoorsSurface(Context context, SurfaceState surfaceState, SurfacePainterConfiguration painterConfiguration,
                   IndoorsSurfaceInteractionCallback indoorsSurfaceInteractionCallback, File cacheDir) {
        super(context);
        this.surfaceState = surfaceState;
        this.scroller = new Scroller(context);

        if (indoorsSurfaceInteractionCallback != null) {
            this.interactionEnabled = true;
            this.interactionCallback = indoorsSurfaceInteractionCallback;
        }

        setOnTouchListener(new SurfaceTouchListener(this));
        setClickable(true);

        // The overlay manager must exist before the layers are added to it below.
        this.overlayManager = new OverlayManager(this, this.surfaceState, painterConfiguration);
        if (cacheDir != null) {
            this.tileLayer = new TileLayer(this, this.surfaceState, cacheDir);
        } else {
            this.tileLayer = new TileLayer(this, this.surfaceState, null);
        }

        // Overlays are added in this order: tiles, user, routing, debug coordinates, markers;
        // onDraw paints them in the order the overlay collection iterates.
        overlayManager.addOverlay(tileLayer);
        overlayManager.addOverlay(new SurfaceUserLayer());
        overlayManager.addOverlay(new RoutingOverlay());
        overlayManager.addOverlay(new DebugCoordinateOverlay());
        overlayManager.addOverlay(new SurfaceMarkerLayer());

        gestureDetector = new GestureDetector(context, new GestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, 0));

        this.surfaceState.registerMapPositionListener(new MapPositionListener(this));

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Synchronizes on the state so the offset, zoom, tiles and floor are read together. Example:
     * screenX 300, mapX 100, zoom 2 and mmPerPixel 10 give ((300 - 100) / 2) * 10 = 1000 mm. The
     * int cast truncates toward zero, and currentTiles and currentFloor must be non-null.
     */
    public static Coordinate screenToCoordinate(IndoorsSurface indoorsSurface, float screenX, float screenY) {
        synchronized (indoorsSurface.surfaceState) {
            float mapXInMillimeter = (((screenX - indoorsSurface.surfaceState.getMapX())
                    / indoorsSurface.surfaceState.mapZoomFactor) * (float) indoorsSurface.surfaceState.currentTiles.getMmPerPixel());

            float mapYInMillimeter = (((screenY - indoorsSurface.surfaceState.getMapY())
                    / indoorsSurface.surfaceState.mapZoomFactor) * (float) indoorsSurface.surfaceState.currentTiles.getMmPerPixel());

            int level = indoorsSurface.surfaceState.currentFloor.getLevel();

            return new Coordinate((int) mapXInMillimeter, (int) mapYInMillimeter, level);
        }
    }

    /**
     * Computes val * 1000 / mmPerPixel * zoom; for example, val 5, mmPerPixel 10 and zoom 2 give 5
     * * 1000 / 10 * 2 = 1000. val * 1000 is int arithmetic, so it overflows once val passes about
     * 2,147,483.
     */
    public final int mmToPixels(int val) {
        return (int) ((val * 1000 / surfaceState.currentTiles.getMmPerPixel()) * surfaceState.mapZoomFactor);
    }

    public boolean addOverlay(IndoorsSurfaceOverlay overlay) {
        return overlayManager.addOverlay(overlay);
    }

    /**
     * Removes all registered click and long-click listeners.
     */
    public void destroySurface() {
        // Iteration runs over the list's snapshot, so removing the current listener inside the
        // loop is allowed.
        for (OnSurfaceClickListener listener : clickListeners) {
            this.removeOnSurfaceClickListener(listener);
        }
        for (OnSurfaceLongClickListener listener : longClickListeners) {
            this.removeOnSurfaceLongClickListener(listener);
        }
    }

    public OverlayManager getSurfacePainter() {
        return overlayManager;
    }

    /**
     * Moves the map by the given distance and optionally animates the movement.
     *
     * @param x       Horizontal distance
     * @param y       Vertical distance
     * @param animate true if the result will be animated, false otherwise
     */
    public void moveBy(int x, int y, boolean animate) {
        // Converts the distance to pixels and adds it to the current offset; the animated path
        // keeps float targets, while the direct path truncates to int.
        if (animate) {
            this.scrollToPositionAnimated(mmToPixels(x) + surfaceState.mapX,
                    mmToPixels(y) + surfaceState.mapY);
        } else {
            this.surfaceState.adjustMapPosition((int) (surfaceState.mapX + mmToPixels(x)),
                    mmToPixels(y) + (int) surfaceState.mapY);
        }
    }

    /**
     * Puts the given point at the view center using surfaceWidth/Height from onLayout. Example:
     * width 800 and a converted x of 1000 give an offset of 400 - 1000 = -600.
     */
    public void moveTo(int x, int y, boolean animate) {
        int convertedX = mmToPixels(x);
        int convertedY = mmToPixels(y);
        int viewCenterX = surfaceState.surfaceWidth / 2;
        int viewCenterY = surfaceState.surfaceHeight / 2;
        float translationX = viewCenterX - convertedX;
        float translationY = viewCenterY - convertedY;

        if (animate) {
            this.scrollToPositionAnimated(translationX, translationY);
        } else {
            this.surfaceState.adjustMapPosition((int) translationX, (int) translationY);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePainter();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // An IOException on close is printed and not rethrown.
            tileLayer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        OverlayManager painter = this.overlayManager;
        // overlays paint a snapshot so the state may change while drawing
        SurfaceState stateCopy = painter.surfaceState.getCopy();
        // Locks painter.lock and then painter; removeOverlay takes only the painter monitor, so an
        // overlay cannot be removed while this loop iterates.
        synchronized (painter.lock) {
            if (canvas == null) {
                OverlayManager.LOG.error("Canvas not ready for painting!");
            } else {
                synchronized (painter) {
                    Iterator iterator = painter.overlays.iterator();
                    while (iterator.hasNext()) {
                        ((IndoorsSurfaceOverlay) iterator.next()).paint(canvas, stateCopy);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        OverlayManager painter = this.overlayManager;
        if (painter != null) {
            int width = right - left;
            int height = bottom - top;
            SurfaceState state = painter.surfaceState;
            if (state != null) {
                // The new offset must be computed before surfaceWidth/Height are overwritten.
                // Example: if the width shrinks from 800 to 600, mapX drops by (800 - 600) / 2 =
                // 100, so the old center stays centered.
                synchronized (state) {
                    // keep the map centered when the surface size changes
                    painter.surfaceState.setMapXY(painter.surfaceState.getMapX() - (painter.surfaceState.surfaceWidth - width) / 2,
                            painter.surfaceState.getMapY() - (painter.surfaceState.surfaceHeight - height) / 2);
                    painter.surfaceState.surfaceWidth = width;
                    painter.surfaceState.surfaceHeight = height;
                    // Background selection and position adjustment run only once tiles are loaded.
                    if (painter.surfaceState.currentTiles != null) {
                        painter.surfaceState.selectFittingBackground();
                        painter.surfaceState.adjustMapPosition();
                    }
                    // Re-applies the current overview mode so it takes the new size into account.
                    painter.surfaceState.setMapOverView(painter.surfaceState.overviewMode);
                }
                // The repaint request is made after the state lock is released.
                painter.surface.updatePainter();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a state, the event gets only the default View handling.
        if (surfaceState == null)
            return super.onTouchEvent(event);
        // The scale detector sees every event, and the gesture detector sees events only while no
        // pinch is in progress, so taps and flings are not reported mid-scale. An
        // IllegalArgumentException from either detector is swallowed, and the super result is
        // always returned.
        try {
            scaleDetector.onTouchEvent(event);
            boolean isScaling = scaleDetector.isInProgress();
            if (!isScaling) {
                gestureDetector.onTouchEvent(event);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return super.onTouchEvent(event);
    }

    /**
     * Register a listener that will be called when the user clicks on the Surface.
     *
     * @param listener the listener to add
     */
    public void registerOnSurfaceClickListener(OnSurfaceClickListener listener) {
        // A listener that is already registered is not added a second time.
        if (!this.clickListeners.contains(listener))
            this.clickListeners.add(listener);
    }

    /**
     * Register a listener that will be called when the user long-clicks on the Surface.
     *
     * @param listener the listener to add
     */
    public void registerOnSurfaceLongClickListener(OnSurfaceLongClickListener listener) {
        if (!this.longClickListeners.contains(listener))
            this.longClickListeners.add(listener);
    }

    /**
     * Remove a click listener.
     *
     * @param listener the listener to be removed.
     * @see #registerOnSurfaceClickListener(OnSurfaceClickListener)
     */
    public void removeOnSurfaceClickListener(OnSurfaceClickListener listener) {
        this.clickListeners.remove(listener);
    }

    /**
     * Remove a long-click listener.
     *
     * @param listener the listener to be removed.
     * @see #registerOnSurfaceLongClickListener(OnSurfaceLongClickListener)
     */
    public void removeOnSurfaceLongClickListener(OnSurfaceLongClickListener listener) {
        this.longClickListeners.remove(listener);
    }

    public boolean removeOverlay(IndoorsSurfaceOverlay overlay) {
        OverlayManager painter = this.overlayManager;
        boolean removed;
        // Uses the same monitor that onDraw holds while iterating; destroy is called only when the
        // overlay was actually present.
        synchronized (painter) {
            removed = painter.overlays.remove(overlay);
            if (removed) {
                overlay.destroy();
            }
        }
        return removed;
    }

    /**
     * Moves the view so that the user position is in the center.
     */
    public void scrollToCenterOnUser() {
        // Acts only when neither user coordinate equals Float.MAX_VALUE, tiles are loaded,
        // overview mode is off, and the shown floor equals lastFloorLevelSelectedByLibrary;
        // otherwise nothing happens.
        if (surfaceState.userPositionX != Float.MAX_VALUE
                && surfaceState.userPositionY != Float.MAX_VALUE
                && surfaceState.currentTiles != null
                && !surfaceState.overviewMode
                && surfaceState.lastFloorLevelSelectedByLibrary == surfaceState.currentFloor.getLevel()) {

            // Turns millimetres into a screen pixel as mm / (mmPerPixel / zoom) + mapX. Example:
            // 2000 / (10 / 2) + 100 = 500.
            float scaledUserX = (float) ((surfaceState.userPositionX
                    / (surfaceState.currentTiles.getMmPerPixel() / surfaceState.mapZoomFactor))
                    + surfaceState.getMapX());

            float scaledUserY = (float) ((surfaceState.userPositionY
                    / (surfaceState.currentTiles.getMmPerPixel() / surfaceState.mapZoomFactor))
                    + surfaceState.getMapY());

            // Shifts the offset by the gap between the view center and the user's pixel; width 800
            // gives 100 + (400 - 500) = 0.
            scrollToPositionAnimated(surfaceState.getMapX() + ((getWidth() / 2) - scaledUserX),
                    surfaceState.getMapY() + ((getHeight() / 2) - scaledUserY));
        }
    }

    public void scrollToPositionAnimated(float x, float y) {
        // The start position is the current offset truncated to int.
        final int startX = (int) surfaceState.getMapX();
        final int startY = (int) surfaceState.getMapY();

        if (this.scroller != null) {
            // Stops any running Scroller motion before the new animation starts.
            scroller.forceFinished(true);
        }

        scrollThread = new ScrollAnimator(this, startX, startY, x, y);
        scrollThread.start();
    }

    public void scrollToZone(Zone zone) {
        // autoSelect is cleared before the floor is switched to the zone's floor.
        this.surfaceState.autoSelect = false;
        this.surfaceState.setFloor(this.surfaceState.building.getFloorById(zone.getFloorId()));

        List<Coordinate> zonePoints = zone.getZonePoints();
        float zoneCenterX = 0;
        float zoneCenterY = 0;

        // Averages the screen positions of the zone's points, which is a vertex mean rather than
        // an area centroid. With an empty list the float division gives NaN, and the int cast then
        // yields 0.
        for (int i = 0; i < zonePoints.size(); i++) {
            float scaledX = (float) ((zonePoints.get(i).x
                    / (this.surfaceState.currentTiles.getMmPerPixel() / this.surfaceState.mapZoomFactor))
                    + this.surfaceState.getMapX());

            float scaledY = (float) ((zonePoints.get(i).y
                    / (this.surfaceState.currentTiles.getMmPerPixel() / this.surfaceState.mapZoomFactor))
                    + this.surfaceState.getMapY());

            zoneCenterX += scaledX;
            zoneCenterY += scaledY;
        }

        zoneCenterX = zoneCenterX / zonePoints.size();
        zoneCenterY = zoneCenterY / zonePoints.size();

        Point zoneCenter = new Point((int) zoneCenterX, (int) zoneCenterY);
        // Uses the same centering formula as scrollToCenterOnUser.
        scrollToPositionAnimated((this.surfaceState.getMapX() + ((getWidth() / 2) - zoneCenter.x)),
                (this.surfaceState.getMapY() + ((getHeight() / 2) - zoneCenter.y)));
    }

    public void updatePainter() {
        if (surfaceState == null) {
            // painter not fully initialized yet
            return;
        }
        // postInvalidate may be called from any thread, so the animator threads can request
        // repaints.
        postInvalidate();
    }

    public void zoomIn() {
        // Doubles the zoom around the view center; zoomOut halves it.
        zoomToPosition(this.getWidth() / 2, this.getHeight() / 2, 2);
    }

    public void zoomOut() {
        zoomToPosition(this.getWidth() / 2, this.getHeight() / 2, 0.5f);
    }

    public void zoomToPosition(float x, float y, float factor) {
        // Zooming is ignored while overview mode is on.
        if (surfaceState.overviewMode)
            return;

        // Clamps the target zoom into the allowed range. Example: zoom 3, factor 2 and a maximum
        // of 4 give 6, clamped to 4, so the step factor becomes 4 / 3.
        float newFactor = Math.min(Math.max(surfaceState.mapZoomFactor * factor,
                surfaceState.mapZoomFactorMinimum), surfaceState.mapZoomFactorMaximum);

        if (newFactor == surfaceState.mapZoomFactor) {
            // absolute min or max reached
            return;
        }

        factor = newFactor / surfaceState.mapZoomFactor;

        // Turns the focus point into its offset from the view center; for width 800, x 600 becomes
        // -200.
        x = -x + (this.getWidth() / 2);
        y = -y + (this.getHeight() / 2);

        // Each call starts a new animator thread.
        new Thread(new ZoomAnimator(this, factor, x, y)).start();
    }

}
