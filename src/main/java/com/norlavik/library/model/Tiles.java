/*
 * Holds a tile set's metadata together with its millimetres-per-pixel scale and makes it
 * parcelable. Every getter except getMmPerPixel reads through to tileInfo, so tileInfo must be set
 * before any of them is called.
 */
package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import app.map.model.TileSetInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Tiles implements Parcelable {

	public static final int DEFAULT_TILE_SIZE = 256;

	public TileSetInfo tileInfo;
	public double mmPerPixel;

	public Tiles(TileSetInfo tileInfo, double mmPerPixel) {
		this.tileInfo = tileInfo;
		this.mmPerPixel = mmPerPixel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getCountHorizontalTiles() {
		return tileInfo.countHorizontalTiles;
	}

	public int getCountVerticalTiles() {
		return tileInfo.countVerticalTiles;
	}

	public long getId() {
		return tileInfo.id;
	}

	public double getMmPerPixel() {
		return mmPerPixel;
	}

	public int getSumPixHeight() {
		return tileInfo.sumPixHeight;
	}

	public int getSumPixWidth() {
		return tileInfo.sumPixWidth;
	}

	public int getTileSize() {
		return tileInfo.tileSize;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the id as a long, then five ints, then the scale as a double; a reader must
		// consume them in the same order and types.
		dest.writeLong(tileInfo.id);
		dest.writeInt(tileInfo.tileSize);
		dest.writeInt(tileInfo.countHorizontalTiles);
		dest.writeInt(tileInfo.countVerticalTiles);
		dest.writeInt(tileInfo.sumPixHeight);
		dest.writeInt(tileInfo.sumPixWidth);

		dest.writeDouble(mmPerPixel);
	}

	public static final Creator<Tiles> CREATOR = new ParcelCreators(9);

	/**
	 * Leaves both fields unset, so tileInfo is null until it is assigned.
	 */
	public Tiles() {
	}

}
