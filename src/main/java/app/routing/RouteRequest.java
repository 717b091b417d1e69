package app.routing;

import app.map.model.PixelPoint;
import app.map.model.TileLevel;

import com.norlavik.locator.Coordinate3D;
import com.norlavik.locator.CppVectorOfCoordinate3D;
import com.norlavik.locator.DistanceUnit;

import java.util.concurrent.Callable;

import locator.service.LocatorService;

/**
 * A route between two points in millimetres on two floors, computed by the locator's routing
 * manager on the executor it is submitted to.
 */
public final class RouteRequest implements Callable<CppVectorOfCoordinate3D> {
    public PixelPoint start;
    public PixelPoint end;
    public TileLevel startLevel;
    public TileLevel endLevel;
    public LocatorService locatorContext;

    @Override
    public CppVectorOfCoordinate3D call() {
        Coordinate3D origin = new Coordinate3D(start.pixelX, start.pixelY, startLevel.level, DistanceUnit.mm);
        Coordinate3D destination = new Coordinate3D(end.pixelX, end.pixelY, endLevel.level, DistanceUnit.mm);
        return locatorContext.routingManager.calculatePath(origin, destination);
    }
}
