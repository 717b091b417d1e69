package location;

import android.location.Location;

/**
 * Receives the location that Indoors.convertCoordinateToLocation asked the service for; it is
 * kept until read.
 */
public class LocationListener {
    public volatile Location location;

    public void onLocation(Location location) {
        this.location = location;
    }
}
