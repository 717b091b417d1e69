package com.norlavik.surface.library;

import fragment.NavigationChangedCollector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.surface.SurfaceLocationListener;
import routing.RouteResultCallback;

import com.norlavik.coordinates.GeoCoordinate;
import com.norlavik.library.Indoors;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.IndoorsLocationListener;
import com.norlavik.library.callbacks.IndoorsServiceCallback;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.Floor;
import com.norlavik.library.model.Zone;
import com.norlavik.library.util.IndoorsCoordinateUtil;
import com.norlavik.shared.Coordinate;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends Fragment with basic functionality to use an {@link IndoorsSurface} with a {@link Indoors} instance.
 *
 */
@SuppressLint("ValidFragment")
public class IndoorsSurfaceFragment extends NavigationChangedCollector implements IndoorsServiceCallback {

    /**
     * Logger shared by the fragment; messages go under the fixed name "IndoorsSurfaceFragment".
     */
    public static final Logger LOG = LoggerFactory.getLogger("IndoorsSurfaceFragment");

    public final IndoorsSurface surface;
    public final IndoorsFactory.Builder builder;
    public final SurfaceState surfaceState;

    /**
     * True from connected() until onDestroy(); onStart and onStop only touch indoors while this is
     * set.
     */
    public boolean connected;

    /**
     * Null until connected() runs; routeTo and the listener registration in onStart/onStop need it
     * set.
     */
    public Indoors indoors;

    /**
     * The callback the builder held before this fragment put itself in its place; may be null, so
     * every forward checks it.
     */
    public final IndoorsServiceCallback passiveServiceCallback;

    public FrameLayout rootLayout;

    /**
     * The fragment takes over the builder's passive callback and forwards connected() and
     * onError() to the previous one. Retaining the instance keeps surface, rootLayout and the
     * connection across activity recreation.
     */
    public IndoorsSurfaceFragment(final IndoorsFactory.Builder builder,
            final IndoorsSurfaceFactory.Builder indoorsSurfaceFactoryBuilder,
            final IndoorsSurface currentSurface) {
        this.builder = builder;
        this.surface = currentSurface;
        this.surfaceState = indoorsSurfaceFactoryBuilder.getSurfaceState();
        // Read the old callback before replacing it; swapping these two lines would make the
        // fragment forward to itself.
        this.passiveServiceCallback = builder.getPassiveServiceCallback();
        builder.setPassiveServiceCallback(this);
        setRetainInstance(true);

    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#addOverlay(IndoorsSurfaceOverlay)
     */
    public boolean addOverlay(final IndoorsSurfaceOverlay overlay) {
        return surface.addOverlay(overlay);
    }

    /**
     * Reverts a map move/zoom action of the user and centers the surface on
     * the current user position.
     * @return whether the operation was successful (could not be because
     * no position is known yet)
     */
    public boolean centerUserPosition() {
        // enable auto select again
        surfaceState.autoSelect = true;
        // Integer.MIN_VALUE and Integer.MAX_VALUE mark "no floor level known yet", so both are
        // rejected before the floor lookup.
        if (surfaceState.lastFloorLevelSelectedByLibrary != Integer.MIN_VALUE &&
                surfaceState.lastFloorLevelSelectedByLibrary != Integer.MAX_VALUE) {
            // With a known level but no building, this returns false without logging.
            if (surfaceState.building != null) {
                // if a position is known, switch the floor and center surface on the current user position
                surfaceState.setFloor(surfaceState.building.getFloorByLevel(
                        surfaceState.lastFloorLevelSelectedByLibrary));
                surface.scrollToCenterOnUser();
                return true;
            }
        } else {
            LOG.debug("no position known");
        }
        return false;
    }

    /**
     * @see com.norlavik.library.callbacks.IndoorsServiceCallback#connected()
     */
    @Override
    public void connected() {
        // Set before forwarding, so a passive callback that calls back into the fragment already
        // sees it connected.
        connected = true;

        // retrieve Indoors instance via callback
        indoors = IndoorsFactory.getInstance();

        if (passiveServiceCallback != null) {
            passiveServiceCallback.connected();
        }
    }

    /**
     * Convenience method to get the {@link com.norlavik.library.model.Building} that is
     * currently selected and displayed by this view.
     *
     * @return currently set building
     */
    public Building getBuilding() {
        return surfaceState.building;
    }

    /**
     * @see SurfaceState#currentFloor
     */
    public Floor getCurrentFloor() {
        return surfaceState.currentFloor;
    }

    /**
     * Retrieve the current location of the user mapped to geo coordinates
     * or null if the building or position is null.
     * @return mapped position
     */
    public GeoCoordinate getCurrentUserGpsPosition() {
        // Returns null whenever the mapped location is null, including when
        // getCurrentUserPosition() returned null.
        final Location location = IndoorsCoordinateUtil.toGeoLocation(getCurrentUserPosition(), getBuilding());
        if (location == null) { return null; }
        // The zero values are overwritten at once by the three setters below.
        final GeoCoordinate coordinate = new GeoCoordinate(0, 0, 0.0);
        coordinate.setLatitude(location.getLatitude());
        coordinate.setLongitude(location.getLongitude());
        coordinate.setAltitude(location.getAltitude());
        return coordinate;
    }

    /**
     * Convenience method to get the current user position from the {@link SurfaceState}.
     * @return current user position
     */
    public Coordinate getCurrentUserPosition() {
        // The float coordinates are truncated toward zero, e.g. 1234.9 becomes 1234. A float at or
        // above Integer.MAX_VALUE casts to exactly Integer.MAX_VALUE, so that marker survives the
        // cast and the check below catches it.
        final Coordinate coordinate = new Coordinate(
                (int) surfaceState.userPositionX,
                (int) surfaceState.userPositionY,
                surfaceState.lastFloorLevelSelectedByLibrary);
        // Any marker value means no usable position; callers such as routeTo treat null as "do
        // nothing".
        if (coordinate.x == Integer.MAX_VALUE ||
                coordinate.y == Integer.MAX_VALUE ||
                coordinate.z == Integer.MAX_VALUE || coordinate.z == Integer.MIN_VALUE) {
            return null;
        }
        return coordinate;
    }

    /**
     * Retrieve the currently highlighted zones. Can be used to restore
     * selected zones right.
     * @return current selected zones
     * @see #setViewMode(ViewMode)
     */
    public List<Zone> getCurrentZones() {
        // return un-modifiable collection to not allow modification of the list from a fragment
        return Collections.unmodifiableList(surfaceState.tempHighlightedZones);
    }

    /**
     * Convenience method to get the floors of the {@link com.norlavik.library.model.Building} that is
     * currently selected and displayed by this view.
     *
     * @return floors of the currently displayed {@link com.norlavik.library.model.Building}
     */
    public List<Floor> getFloors() {
        // Requires a selected building; there is no null check here.
        return surfaceState.building.getFloors();
    }

    /**
     * @see #indoors
     */
    public Indoors getIndoors() {
        return indoors;
    }

    /**
     * @see #surface
     */
    @Deprecated
    public IndoorsSurface getIndoorsSurface() {
        return surface;
    }

    /**
     * Retrieve the root layout (set with {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}) and
     * used to add views (eg by {@link IndoorsSurfaceQuickAction}).
     * @return the root layout
     */
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @see #surfaceState
     */
    public SurfaceState getSurfaceState() {
        return surfaceState;
    }

    /**
     * Retrieve the currently visible area. Can be used to restore it
     * to the previous state after changing the view mode.
     * @return current visible map rect
     * @see #setVisibleMapRectAndUpdateSurface(VisibleMapRect)
     * @see #setViewMode(ViewMode)
     */
    public VisibleMapRect getVisibleMapRect() {
        // Returns a new snapshot; later map moves do not change it.
        return new VisibleMapRect(surfaceState.mapX, surfaceState.mapY, surfaceState.mapZoomFactor);
    }

    public List<Zone> getZones() {
        return surfaceState.zones;
    }

    @Override
    public void onAttach(final Activity activity) {
        // When the same activity instance attaches again, the listener is already correct and
        // nothing changes.
        super.onAttach(activity);

        if (activity == builder.getUserInteractionListener()) {
            return;
        }

        // Because the instance is retained, a recreated activity arrives here. If it has the same
        // class as the previous listener, it replaces it so callbacks reach the live activity. The
        // cast holds because the old listener had that same class.
        final IndoorsLocationListener oldListener = builder.getUserInteractionListener();
        if (oldListener != null) {
            // verify if new activity is an instance of the same prev activity
            if (activity.getClass().equals(oldListener.getClass())) {
                builder.setUserInteractionListener((IndoorsLocationListener) activity);
            } else {
                LOG.warn("activity (re-)attached which is not the " +
                        "same as the UserInteractionListener. if the " +
                        "activity is recreated callbacks probably won't " +
                        "trigger anymore!");
            }
        }
    }

    /**
     * Creates the root layout holding the surface only once and returns it on later calls.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The retained instance reuses one rootLayout for every view creation. onDestroyView
        // detaches it from its old parent first, because a View can only have one parent.
        if (rootLayout == null) {
            rootLayout = new FrameLayout(getActivity());
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(surface, layoutParams);
        }
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        // The position smoother is stopped before the surface is destroyed, and connected is
        // cleared before the instance is released, so a later onStart/onStop will not call into
        // indoors.
        super.onDestroy();
        // stop position smoother
        final SurfaceLocationListener listener = (SurfaceLocationListener) builder.getSurfaceListener();
        if (listener != null) {
            listener.positionSmoother.stop();
        }

        surface.destroySurface();

        connected = false;
        IndoorsFactory.releaseInstance(builder.getServiceCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (surface != null) {
            // Detach the retained layout so the next onCreateView can add it to a new container.
            final ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
        }
    }

    @Override
    public void onError(IndoorsException error) {
        // Errors are only forwarded; the fragment keeps no error state.
        if (passiveServiceCallback != null) {
            passiveServiceCallback.onError(error);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are registered only if the service was already connected when the fragment
        // starts; a connection made after onStart registers nothing until the next start.
        if (connected) {
            final IndoorsLocationListener listener = builder.getSurfaceListener();
            if (listener != null) {
                indoors.registerLocationListener(listener);
            }
            final IndoorsLocationListener userInteractionListener = builder.getUserInteractionListener();
            if (userInteractionListener != null) {
                indoors.registerLocationListener(userInteractionListener);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart so the same listeners are removed.
        if (connected) {
            final IndoorsLocationListener listener = builder.getSurfaceListener();
            if (listener != null) {
                indoors.removeLocationListener(listener);
            }
            final IndoorsLocationListener userInteractionListener = builder.getUserInteractionListener();
            if (userInteractionListener != null) {
                indoors.removeLocationListener(userInteractionListener);
            }
        }
    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#registerOnSurfaceClickListener(IndoorsSurface.OnSurfaceClickListener)
     */
    public void registerOnSurfaceClickListener(final IndoorsSurface.OnSurfaceClickListener listener) {
        surface.registerOnSurfaceClickListener(listener);
    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#registerOnSurfaceLongClickListener(IndoorsSurface.OnSurfaceLongClickListener)
     */
    public void registerOnSurfaceLongClickListener(final IndoorsSurface.OnSurfaceLongClickListener listener) {
        surface.registerOnSurfaceLongClickListener(listener);
    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#removeOnSurfaceClickListener(IndoorsSurface.OnSurfaceClickListener)
     */
    public void removeOnSurfaceClickListener(final IndoorsSurface.OnSurfaceClickListener listener) {
        surface.removeOnSurfaceClickListener(listener);
    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#removeOnSurfaceLongClickListener(IndoorsSurface.OnSurfaceLongClickListener)
     */
    public void removeOnSurfaceLongClickListener(final IndoorsSurface.OnSurfaceLongClickListener listener) {
        surface.removeOnSurfaceLongClickListener(listener);
    }

    /**
     * Removes a previously added overlay from the view.
     * @see IndoorsSurfaceFragment#addOverlay(IndoorsSurfaceOverlay)
     */
    public boolean removeOverlay(final IndoorsSurfaceOverlay overlay) {
        return surface.removeOverlay(overlay);
    }

    /**
     * Requests a route from the current user position to the given coordinate.
     */
    public void routeTo(final Coordinate end, final boolean panMapToRoute) {
        // Does nothing when no position is known or end is null. Otherwise indoors must already be
        // set by connected().
        final Coordinate start = getCurrentUserPosition();

        if (start != null && end != null) {
            indoors.getRouteAToB(start, end, true, new RouteResultCallback(this, panMapToRoute));
        }
    }

    /**
     * Enable/disable the auto select feature for the floor.
     * @param isAutoSelectEnabled to set auto selection on/off
     */
    public void setAutoSelectFloor(final boolean isAutoSelectEnabled) {
        surfaceState.autoSelect = isAutoSelectEnabled;
    }

    /**
     * Will set the floor, disable auto select and update the surface.
     * @param floor level index of the floor to show
     */
    public void setFloor(final int floor) {
        // Turning auto select off keeps the chosen floor. Only centerUserPosition() or
        // setAutoSelectFloor(true) turns it back on.
        surfaceState.autoSelect = false;
        // Requires a selected building.
        surfaceState.setFloor(surfaceState.building.getFloorByLevel(floor));
        updateSurface();
    }

    /** Set maximum allowed zoom factor. */
    public void setMaximumZoomFactor(final float newMapZoomFactorMaximum) {
        surfaceState.mapZoomFactorMaximum = newMapZoomFactorMaximum;
    }

    /** Set minimum allowed zoom factor. */
    public void setMinimumZoomFactor(final float newMapZoomFactorMinimum) {
        surfaceState.mapZoomFactorMinimum = newMapZoomFactorMinimum;
    }

    /**
     * Set whether all zones of the active floor should be shown.
     *
     * Will repaint the current surface.
     * @param showAllZones if true zones will be shown
     */
    public void setShowAllZones(final boolean showAllZones) {
        surfaceState.paintAllZones = showAllZones;
        updateSurface();
    }

    /**
     * Update the surface to represent a certain view mode and triggers a repaint.
     *
     * For "less standard" settings used to showcase features,
     * use the methods of this fragment manipulating the {@link SurfaceState} directly.
     * @param viewMode new view mode
     * @see ViewMode
     */
    public void setViewMode(final ViewMode viewMode) {
        // Each mode only sets its own flags, so modes add up until DEFAULT clears them. DEFAULT
        // does not restore the zoom limits set by DEBUG.
        switch (viewMode) {
            case DEBUG:
                surfaceState.debugEnabled = true;
                // allow unlimited zooming for debugging
                surfaceState.mapZoomFactorMinimum = 0;
                surfaceState.mapZoomFactorMaximum = Float.MAX_VALUE;
                break;
            case HIDE_USER_POSITION:
                // Only has an effect when the surface listener is a SurfaceLocationListener; any
                // other listener is left untouched.
                final IndoorsLocationListener listener = builder.getSurfaceListener();
                if (listener instanceof SurfaceLocationListener) {
                    ((SurfaceLocationListener) listener).animating = true;
                }
                break;
            case HIGHLIGHT_CURRENT_ZONE:
                final IndoorsLocationListener zoneListener = builder.getSurfaceListener();
                if (zoneListener instanceof SurfaceLocationListener) {
                    ((SurfaceLocationListener) zoneListener).keepTempZones = true;
                }
                break;
            case LOCK_ON_ME:
                // The background and map position are adjusted before centering, so centering
                // works on the updated map.
                surfaceState.lockOnUserPosition = true;
                surfaceState.selectFittingBackground();
                surfaceState.adjustMapPosition();
                centerUserPosition();
                setAutoSelectFloor(true);
                break;
            case HIGHLIGHT_ALL_ZONES:
                surfaceState.paintAllZones = true;
                break;
            case OVERVIEW:
                surfaceState.setMapOverView(true);
                surfaceState.selectFittingBackground();
                surfaceState.adjustMapPosition();
                break;
            case DEFAULT:
                surfaceState.debugEnabled = false;
                surfaceState.setMapOverView(false);
                surfaceState.lockOnUserPosition = false;
                surfaceState.paintAllZones = false;
                final IndoorsLocationListener animatingListener = builder.getSurfaceListener();
                if (animatingListener instanceof SurfaceLocationListener) {
                    ((SurfaceLocationListener) animatingListener).animating = false;
                }
                final IndoorsLocationListener tempZonesListener = builder.getSurfaceListener();
                if (tempZonesListener instanceof SurfaceLocationListener) {
                    ((SurfaceLocationListener) tempZonesListener).keepTempZones = false;
                }
                surfaceState.selectFittingBackground();
                surfaceState.adjustMapPosition();
                break;
            default:
                // do nothing
                break;
        }
        // Every mode, including unknown ones, ends with a repaint.
        updateSurface();
    }

    /**
     * Restore a view state the {@link IndoorsSurfaceFragment} was in previously.
     * @param tileRect visible area retrieved by {@link #getVisibleMapRect()}
     * @see #getVisibleMapRect()
     * @see #setViewMode(ViewMode)
     */
    public void setVisibleMapRectAndUpdateSurface(final VisibleMapRect tileRect) {
        // Restores the values from getVisibleMapRect(); tileRect must not be null.
        surfaceState.mapX = tileRect.x;
        surfaceState.mapY = tileRect.y;
        surfaceState.mapZoomFactor = tileRect.zoom;
        updateSurface();
    }

    /**
     * Will only repaint the canvas.
     */
    public void updateSurface() {
        surface.updatePainter();
    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#zoomIn()
     */
    public void zoomIn() {
        surface.zoomIn();
    }

    /**
     * @see com.norlavik.surface.library.IndoorsSurface#zoomOut()
     */
    public void zoomOut() {
        surface.zoomOut();
    }

}
