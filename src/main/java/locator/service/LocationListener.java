/*
 * Turns locator location updates into client broadcasts. Each update's millimetre values are
 * converted to an integer Coordinate. Under the broadcaster's lock, a floor message is sent when
 * the floor changes, followed by a location message. The current zone ids are then matched against
 * the database's known tiles and broadcast as a zone list.
 */
package locator.service;

import android.os.Bundle;
import android.os.Message;

import app.map.model.TileLevel;
import app.map.model.TileMatrix;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;

import com.norlavik.library.model.Zone;
import com.norlavik.locator.CppVectorOfStrings;
import com.norlavik.locator.ILocationListener;
import com.norlavik.locator.LocationUpdate;
import com.norlavik.shared.Coordinate;

import java.util.ArrayList;

public final class LocationListener extends ILocationListener {
    public final LocalizationService service;

    public LocationListener(LocalizationService localizationService) {
        this.service = localizationService;
    }

    @Override // com.norlavik.locator.ILocationListener
    public final void update(LocationUpdate update) {
        // A null update is logged and dropped without any broadcast.
        if (update == null) {
            HandlerService.logger.warn("Location update was null!");
            return;
        }
        int accuracy = (int) update.getAccuracy().mm();
        Coordinate coordinate = new Coordinate((int) update.getX().mm(), (int) update.getY().mm(), update.getFloor());
        LocationBroadcaster locationBroadcaster = this.service.state;
        synchronized (locationBroadcaster) {
            // A timestamp of zero means no update has arrived yet, so the first update records the
            // wall-clock time once.
            if (locationBroadcaster.timestamp == 0) {
                locationBroadcaster.timestamp = System.currentTimeMillis();
            }
            // If any axis is Integer.MAX_VALUE, the coordinate is stored as the latest position
            // but nothing is broadcast.
            if (coordinate.x == Integer.MAX_VALUE || coordinate.y == Integer.MAX_VALUE || coordinate.z == Integer.MAX_VALUE) {
                locationBroadcaster.coordinate = coordinate;
            } else {
                // A floor message goes out first when there is no previous coordinate or the floor
                // has changed, for example from floor 1 to 2. It uses the building's properties
                // entry for the new floor number.
                if (locationBroadcaster.coordinate == null || locationBroadcaster.coordinate.z != coordinate.z) {
                    Message floor = LocationBroadcaster.buildFloorMessage(coordinate, (TileLevel) locationBroadcaster.database.getBuilding().properties.get(coordinate.z));
                    locationBroadcaster.broadcast(floor);
                }
                Message message = Message.obtain(null, 24);
                Bundle data = new Bundle();
                data.putSerializable("coordinate", coordinate);
                data.putInt("accuracy", accuracy);
                message.setData(data);
                locationBroadcaster.broadcast(message);
                // The coordinate is stored only after broadcasting, so the floor check above
                // always compares against the previous update.
                locationBroadcaster.coordinate = coordinate;
            }
        }
        CppVectorOfStrings zones = update.getCurrentZones();
        // Without a zone list, the update ends after the location broadcast; an empty list still
        // produces a zone message.
        if (zones == null) {
            return;
        }
        ArrayList<String> activeZoneIds = new ArrayList<>((int) zones.size());
        for (int i = 0; i < zones.size(); i++) {
            activeZoneIds.add(zones.get(i));
        }
        LocationBroadcaster locationBroadcaster2 = this.service.state;
        synchronized (locationBroadcaster2) {
            ArrayList<Zone> activeZones = new ArrayList<>();
            IndoorDatabase database = locationBroadcaster2.database;
            ArrayList<TileMatrix> knownZones;
            synchronized (database) {
                // Only the list reference is taken under the database lock; the loop below walks
                // the list afterwards.
                knownZones = database.floors;
            }
            for (TileMatrix tile : knownZones) {
                // Zone ids arrive as strings, so each tile id is converted to a string for the
                // match: tile 17 matches "17".
                if (activeZoneIds.contains("" + tile.id)) {
                    Zone e = new Zone(tile);
                    activeZones.add(e);
                }
            }
            Message message2 = Message.obtain(null, 40);
            Bundle data2 = new Bundle();
            data2.putParcelableArrayList("zones", activeZones);
            message2.setData(data2);
            locationBroadcaster2.broadcast(message2);
        }
    }
}
