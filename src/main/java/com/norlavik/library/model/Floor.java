/*
 * Parcelable view of a TileLevel with an optional default Map. Getters read straight from
 * floorData, and compareTo sets the order of Building's floor sort.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import app.map.model.TileLevel;

import android.os.Parcel;
import android.os.Parcelable;

public class Floor implements Parcelable, Comparable<Floor> {

	public TileLevel floorData;
	public Map defaultMap;

	@Override
	public int compareTo(Floor another) {
		return another.getLevel() - this.floorData.level;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Map getDefaultMap() {
		return this.defaultMap;
	}

	public String getDescription() {
		return this.floorData.description;
	}

	public long getId() {
		return this.floorData.id;
	}

	public int getLevel() {
		return this.floorData.level;
	}

	public int getMmLeftOffset() {
		return this.floorData.mmLeftOrigin;
	}

	/**
	 * Returns the level's mmHeight.
	 */
	public int getMmLenght() {
		return this.floorData.mmHeight;
	}

	public int getMmTopOffset() {
		return this.floorData.mmTopOrigin;
	}

	public int getMmWidth() {
		return this.floorData.mmWidth;
	}

	public String getName() {
		return this.floorData.name;
	}

	@Override
	public String toString() {
		return "Floor"
				+ " [floor=" + this.floorData + ", defaultMap="
				+ this.defaultMap + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.floorData.id);
		dest.writeString(this.floorData.name);
		dest.writeString(this.floorData.description);
		dest.writeInt(this.floorData.level);
		dest.writeInt(this.floorData.mmHeight);
		dest.writeInt(this.floorData.mmWidth);
		dest.writeInt(this.floorData.mmLeftOrigin);
		dest.writeInt(this.floorData.mmTopOrigin);
		// writeParcelable writes a null marker for a null defaultMap, so floors without a zoom
		// level still serialize.
		dest.writeParcelable(this.defaultMap, flags);
	}
	
	public static final Parcelable.Creator<Floor> CREATOR = new ParcelCreators(6); 
}
