package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import app.map.model.TileMatrix;
import app.map.model.ZonePoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.norlavik.shared.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class Zone implements Parcelable {

	public TileMatrix zoneInfo;
	public ArrayList zonePoints;

	/**
	 * Every entry of zoneInfo.tiles must be a ZonePoint. Each becomes a pixel Coordinate whose z
	 * is the zone's floor level.
	 */
	public Zone(TileMatrix zoneInfo) {
		zonePoints = new ArrayList<>();
		this.zoneInfo = zoneInfo;

		for (ZonePoint zonePoint : (List<ZonePoint>) zoneInfo.tiles) {
			zonePoints.add(new Coordinate(zonePoint.point.pixelX, zonePoint.point.pixelY, zoneInfo.level.level));
		}
	}

	/**
	 * Check if a coordinate is contained in the zone, if the z coordinate of the zone and the query coordinate don't
	 * come from the same floor, always false is returned.
	 * 
	 * @param coordinate
	 *            a coordinate
	 * @return true if the zone contains the coordinate, false otherwise, as well as false when z coordinates are
	 *         different.
	 */
	public boolean containsPosition(Coordinate coordinate) {
		// The no-arg constructor leaves zonePoints null, and such a zone contains nothing.
		if (zonePoints == null)
			return false;

		// coordinate must not be null. A point on another floor is never inside.
		if (getFloorLevel() != coordinate.z)
			return false;

		int size = getZonePoints().size();
		int[] xpoints = new int[size];
		int[] ypoints = new int[getZonePoints().size()];
		int pos = 0;
		for (Coordinate c : getZonePoints()) {
			xpoints[pos] = c.x;
			ypoints[pos] = c.y;
			pos++;
		}

		if (size > xpoints.length || size > ypoints.length) {
			throw new IndexOutOfBoundsException("npoints > xpoints.length || " + "npoints > ypoints.length");
		}

		if (size < 0) {
			throw new NegativeArraySizeException("npoints < 0");
		}

		/*
		 * Copy the x and y coordinates of the zone points.
		 */
		int[] doubles = new int[size];
		System.arraycopy(xpoints, 0, doubles, 0, size);
		int[] pointCopy = new int[size];
		System.arraycopy(ypoints, 0, pointCopy, 0, size);

		int px = coordinate.x;
		int py = coordinate.y;

		double dpx = px;
		double dpy = py;

		// a polygon needs at least three points
		if (size <= 2) {
			return false;
		}

		/*
		 * Walk the edges of the polygon
		 */
		int hits = 0;

		// Starting with the last vertex as the previous one makes the first edge the closing edge
		// from the last vertex back to the first.
		final int nPoints = size;
		int lastx = doubles[nPoints - 1];
		int lasty = pointCopy[nPoints - 1];
		int curx, cury;

		// Walk the edges of the polygon
		for (int i = 0; i < nPoints; lastx = curx, lasty = cury, i++) {
			curx = doubles[i];
			cury = pointCopy[i];

			// A horizontal edge can never cross the horizontal ray cast from the point, so it is
			// skipped.
			if (cury == lasty) {
				continue;
			}

			int leftx;
			// The ray runs toward increasing x, so edges lying wholly at or left of the point's x
			// cannot be hit.
			if (curx < lastx) {
				if (dpx >= lastx) {
					continue;
				}
				leftx = curx;
			} else {
				if (dpx >= curx) {
					continue;
				}
				leftx = lastx;
			}

			double dx, dy;
			// Each edge covers the half-open y range [lower, upper), so a ray through a shared
			// vertex counts only one of its two edges.
			if (cury < lasty) {
				if (dpy < cury || dpy >= lasty) {
					continue;
				}
				dx = dpx - curx;
				dy = dpy - cury;
			} else {
				if (dpy < lasty || dpy >= cury) {
					continue;
				}
				dx = dpx - lastx;
				dy = dpy - lasty;
			}

			// An edge lying wholly right of the point is always crossed. Otherwise the point's x
			// is compared with the edge's x at the point's height.
			if (dpx < leftx) {
				hits++;
			} else if (dx < dy / (lasty - cury) * (lastx - curx)) {
				hits++;
			}
		}

		// An odd number of crossings means inside. Example: square (0,0),(10,0),(10,10),(0,10) and
		// point (5,5): only the x=10 edge is hit, hits=1, so the result is true.
		return ((hits & 1) != 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDescription() {
		return zoneInfo.caption;
	}

	public long getFloorId() {
		return zoneInfo.level.id;
	}

	public int getFloorLevel() {
		return zoneInfo.level.level;
	}

	public long getId() {
		return zoneInfo.id;
	}

	public String getName() {
		return zoneInfo.name;
	}

	public ArrayList<Coordinate> getZonePoints() {
		return zonePoints;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getId());
		dest.writeString(getName());
		dest.writeString(getDescription());
		dest.writeLong(getFloorId());
		dest.writeInt(getFloorLevel());

		int[] xcor = new int[zonePoints.size()];
		int[] ycor = new int[zonePoints.size()];
		for (int i = 0; i < zonePoints.size(); i++) {
			xcor[i] = ((Coordinate) zonePoints.get(i)).x;
			ycor[i] = ((Coordinate) zonePoints.get(i)).y;
		}

		dest.writeIntArray(xcor);
		dest.writeIntArray(ycor);
	}

	public static final Creator<Zone> CREATOR = new ParcelCreators(10);

	public Zone() {
	}

}
