/*
 * Converts between Android geographic locations and building-local coordinates in millimetres,
 * using the building's origin latitude and longitude and its rotation via GeoLocationUtil. Both
 * methods return null when either argument is null.
 */
package com.norlavik.library.util;

import android.location.Location;

import com.norlavik.library.model.Building;
import com.norlavik.library.model.Floor;
import com.norlavik.locator.BuildingId;
import com.norlavik.locator.Coordinate2D;
import com.norlavik.locator.Coordinate3D;
import com.norlavik.locator.Distance;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.locator.GeoLocationUtil;
import com.norlavik.locator.GlobalLocation;
import com.norlavik.shared.Coordinate;

public final class IndoorsCoordinateUtil {

	public static Coordinate toBuildingCoordinate(Location location, Building building) {
		if (building == null || location == null) {
			return null;
		}
		
		// Only accuracy, longitude and latitude are taken from the Android location; its altitude
		// is not used.
		GlobalLocation devicePosition = new GlobalLocation();
		devicePosition.setAccuracy(Distance.inMeters(location.getAccuracy()));
		devicePosition.setLongpos(location.getLongitude());
		devicePosition.setLatpos(location.getLatitude());

		GlobalLocation globalcoord = new GlobalLocation();
		globalcoord.setLatpos(building.getLatOrigin());
		globalcoord.setLongpos(building.getLonOrigin());

		Coordinate2D position = GeoLocationUtil.toBuildingCoordinate(devicePosition, globalcoord, building.getRotation());

		// The result is truncated to whole millimetres and always placed on level 0, because no
		// floor is derived from the geographic position here.
		return new Coordinate((int) position.getX().mm(), (int) position.getY().mm(), 0);
	}

	@Deprecated
	public static Location toGeoLocation(Coordinate position, Building building) {
		if (building == null || position == null) {
			return null;
		}

		GlobalLocation globalLocation;

		// For the building whose id equals the no-IPS id, the input coordinate is ignored and the
		// last no-IPS position is used instead.
		if (building.getId() == BuildingId.getNoIPSBuildingId().longValue()) {
			globalLocation = GeoLocationUtil.getLastNoIpsPosition();
		} else {
			Coordinate3D buildingPos = new Coordinate3D(
					position.x,
					position.y,
					position.z,
					DistanceUnit.mm);

			GlobalLocation buildingOrigin = new GlobalLocation();
			buildingOrigin.setLatpos(building.getLatOrigin());
			buildingOrigin.setLongpos(building.getLonOrigin());

			// The coordinate's z is treated as a floor level, and that floor's left and top
			// offsets feed the conversion, so a floor must be found for that level.
			Floor floor = building.getFloorByLevel(position.z);
			globalLocation = GeoLocationUtil.toGlobalLocation(buildingPos, buildingOrigin, floor.getMmLeftOffset(), floor.getMmTopOffset(), building.getRotation());
		}
		
		Location location = new Location("indoo.rs");
		location.setLatitude(globalLocation.getLatpos());
		location.setLongitude(globalLocation.getLongpos());
		location.setAccuracy((float) globalLocation.getAccuracy().m());
		location.setAltitude(globalLocation.getAltitude());
		return location;
	}
}
