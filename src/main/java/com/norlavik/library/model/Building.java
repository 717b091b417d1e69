/*
 * Wraps a GeoConfig as a Parcelable building and derives a Floor tree from it. Each TileLevel
 * becomes a Floor, its zoom level becomes a default Map, and each tile set becomes a Tiles entry.
 * Floors are sorted once they are built, and the lookups scan that sorted list.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import app.map.model.GeoConfig;
import app.map.model.TileLevel;
import app.map.model.TileSetInfo;
import app.map.model.ZoomLevel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class Building implements Parcelable{

	public GeoConfig building;
	public ArrayList<Floor> floors;
	public boolean proximity;

	/**
	 * Leaves building and floors null, so the getters and writeToParcel need both fields assigned
	 * first.
	 */
	public Building() {
		super();
	}

	public Building(GeoConfig building) {
		this(building, false);
	}

	public Building(GeoConfig data, boolean proximity) {
		this.building = data;
		this.proximity = proximity;
		this.floors = new ArrayList<Floor>();
		// Without properties, the floor list stays empty; a level without a zoom level gets a null
		// defaultMap.
		if (data.properties != null) {
			for (TileLevel level: (Collection<TileLevel>) data.properties.values()) {
				Floor floor = new Floor();
				floor.floorData = level;
				ZoomLevel zoomLevel = level.zoom;
				if (zoomLevel != null) {
					Map map = new Map();
					map.mapData = zoomLevel;
					map.tiles = new ArrayList<Tiles>();
					if (zoomLevel.levelsMap != null) {
						for (TileSetInfo tileSetInfo: (Collection<TileSetInfo>) zoomLevel.levelsMap.values()) {
							// resolution of a tile set is the base resolution times its tile size
							Tiles tiles = new Tiles(tileSetInfo, zoomLevel.mmPerPixelBase.doubleValue() * tileSetInfo.tileSize);
							map.tiles.add(tiles);
						}
					}
					floor.defaultMap = map;
				}
				this.floors.add(floor);
			}
			// Uses Floor.compareTo, which puts higher levels first; for example, levels 0, 2, 1
			// become 2, 1, 0.
			Collections.sort(this.floors);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDescription() {
		return this.building.description;
	}

	/**
	 * Linear scan that returns the first floor with this id, or null if none matches.
	 */
	public Floor getFloorById(long floorId) {
		for (Floor floor: this.getFloors()) {
			if (floor.getId() == floorId) {
				return floor;
			}
		}
		return null;
	}

	public Floor getFloorByLevel(int level) {
		for (Floor floor: this.getFloors()) {
			if (floor.getLevel() == level) {
				return floor;
			}
		}
		return null;
	}

	public ArrayList<Floor> getFloors() {
		return this.floors;
	}

	public long getId() {
		return this.building.id;
	}

    public double getLatOrigin() { return this.building.latOrigin; }

    public double getLonOrigin() { return this.building.lonOrigin; }

	@Override
	public String toString() {
		return "Building [building=" + this.building + ", floors=" + this.floors + "]";
	}

	public float getRotation() {
        return this.building.rotation;
    }

	public String getName() {
		return this.building.name;
	}

	public boolean isProximity() {
		return this.proximity;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.building.id);
		dest.writeString(this.building.name);
		dest.writeString(this.building.description);
        // writeValue puts a type tag before each boxed value, so the reader must use readValue for
        // these four fields. The floors follow as a typed list written by Floor.writeToParcel.
        dest.writeValue(this.getLatOrigin());
        dest.writeValue(this.getLonOrigin());
        dest.writeValue(this.getRotation());
        dest.writeValue(this.proximity);
		dest.writeTypedList(this.floors);
	}

	public static final Parcelable.Creator<Building> CREATOR = new ParcelCreators(3); 

}
