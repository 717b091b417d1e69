package routing;

import com.norlavik.library.IndoorsException;
import com.norlavik.library.callbacks.RoutingCallback;
import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurfaceFragment;

import java.util.ArrayList;

/**
 * Shows a computed route on the fragment's surface; the route starts at the user, so panning to it
 * centres the user.
 */
public final class RouteResultCallback implements RoutingCallback {
    public final IndoorsSurfaceFragment fragment;
    public final boolean panMapToRoute;

    public RouteResultCallback(IndoorsSurfaceFragment fragment, boolean panMapToRoute) {
        this.fragment = fragment;
        this.panMapToRoute = panMapToRoute;
    }

    @Override
    public void setRoute(ArrayList<Coordinate> result) {
        fragment.surfaceState.setRoutingPath(result);
        if (panMapToRoute) {
            fragment.surface.scrollToCenterOnUser();
        }
        fragment.updateSurface();
    }

    @Override
    public void onError(IndoorsException exception) {
        IndoorsSurfaceFragment.LOG.warn("no route: " + exception.getMessage());
    }
}
