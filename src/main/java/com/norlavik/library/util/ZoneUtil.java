/*
 * Computes a zone's centre as the plain average of its points, truncated to ints and placed on the
 * zone's floor level; with no points the float division gives NaN, which casts to 0.
 */
package com.norlavik.library.util;

import com.norlavik.library.model.Zone;
import com.norlavik.shared.Coordinate;

import java.util.List;

public final class ZoneUtil {

	public static Coordinate middleOfZone(Zone zone){
		float x = 0;
		float y = 0;
		List<Coordinate> zonePoints = zone.getZonePoints();
		for (int i = 0; i < zonePoints.size(); i++) {
			float tempx = zonePoints.get(i).x;
			float tempy = zonePoints.get(i).y;

			x += tempx;
			y += tempy;
		}
		x = x / zonePoints.size();
		y = y / zonePoints.size();
		final Coordinate middle = new Coordinate((int)x, (int)y, zone.getFloorLevel());
		return middle;
	}
}
