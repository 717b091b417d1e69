package app.routing;

import app.surface.SurfaceLocationListener;

import com.norlavik.library.IndoorsException;
import com.norlavik.library.callbacks.RoutingCallback;
import com.norlavik.locator.Coordinate2D;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.shared.Coordinate;

import java.util.ArrayList;

/**
 * One step of the dot on rails: moves the shown position to where the route to the new position
 * ends (to the position itself when there is no route), then routes to the position that arrived
 * meanwhile, if any.
 */
public final class RouteAToB implements RoutingCallback {
    public final SurfaceLocationListener listener;
    public final Coordinate target;
    public final int accuracy;

    public RouteAToB(SurfaceLocationListener listener, Coordinate target, int accuracy) {
        this.listener = listener;
        this.target = target;
        this.accuracy = accuracy;
    }

    @Override
    public void setRoute(ArrayList<Coordinate> route) {
        moveTo(route == null || route.isEmpty() ? target : route.get(route.size() - 1));
    }

    @Override
    public void onError(IndoorsException exception) {
        SurfaceLocationListener.LOG.debug("no route for the dot on rails: " + exception.getMessage());
        moveTo(target);
    }

    public void moveTo(Coordinate c) {
        listener.positionSmoother.animTo(new Coordinate2D((float) c.x, (float) c.y, DistanceUnit.mm), c.z, accuracy);
        listener.routeInProgress = false;
        Coordinate pending = listener.pendingPosition;
        if (pending != null) {
            listener.pendingPosition = null;
            listener.requestRoute(pending, accuracy);
        }
    }
}
