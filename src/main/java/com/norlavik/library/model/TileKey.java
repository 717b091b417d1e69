/*
 * Identifies one bitmap tile by floor level, tile size, row and column, for use as a map key or
 * for passing through an Android Parcel. All four parts are final and the hash is computed once in
 * the constructor, so equals and hashCode stay cheap and consistent. The constructor taking model
 * objects reads only the floor level and tile size from them and delegates to the int constructor.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is used to represent the key of a bitmap tile, a unique identification for a tile.
 * The key is composed of
 * <ul>
 * 	<li>Floor level</li>
 * 	<li>tile size</li>
 * 	<li>row</li>
 * 	<li>column</li>
 * </ul>
 */
public final class TileKey implements Parcelable {

	public final int floorLevel;
	public final int tileSize;
	public final int row;
	public final int col;
	public final int hash;

	public TileKey(Building building, Floor floor, Tiles tiles, int row, int col) {
		this(floor.getLevel(), tiles.getTileSize(), row, col);
	}

	public TileKey(int floorLevel, int tileSize, int row, int col) {
		this.floorLevel = floorLevel;
		this.tileSize = tileSize;
		this.row = row;
		this.col = col;

		// Combines the four parts with multiplier 31; for level 0, size 256, row 1, col 2 the
		// result goes 31, 1217, 37728 and finally 1169570.
		final int prime = 31;
		int result = 1;
		result = prime * result + floorLevel;
		result = prime * result + tileSize;
		result = prime * result + row;
		result = prime * result + col;
		
		hash = result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof TileKey))
			return false;
		TileKey other = (TileKey) obj;
		// Comparing the cached hash first rejects most unequal keys before the field-by-field
		// checks.
		if (hash != other.hash)
			return false;
		if (floorLevel != other.floorLevel)
			return false;
		if (tileSize != other.tileSize)
			return false;
		if (row != other.row)
			return false;
		if (col != other.col)
			return false;
		return true;
	}

	public int getCol() {
		return col;
	}

	public int getFloorLevel() {
		return floorLevel;
	}

	public int getRow() {
		return row;
	}

	public int getTileSize() {
		return tileSize;
	}

	@Override
	public int hashCode() {
		return hash;
	}
	
	@Override
	public String toString() {
		return "floorLevel: " + floorLevel + " tileSize: " + tileSize + " row: " + row + " col: " + col;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The four parts are written in this fixed order, and the hash is not written at all.
		dest.writeInt(floorLevel);
		dest.writeInt(tileSize);
		dest.writeInt(row);
		dest.writeInt(col);
	}
	public static final Creator<TileKey> CREATOR = new ParcelCreators(8);

}
