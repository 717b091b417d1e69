package com.norlavik.library.model;

import app.messaging.ParcelCreators;

import app.map.model.TileSetInfo;
import app.map.model.ZoomLevel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One zoom level with its tile sets, each tile set identified by its mm-per-pixel resolution.
 */
public class Map implements Parcelable {

	public ZoomLevel mapData;
	public ArrayList<Tiles> tiles;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Matches by exact double equality, so only values read from these tiles match reliably.
	 * Returns null when nothing matches. It iterates over an array copy of the list.
	 */
	public final Tiles findTilesByResolution(double resolution) {
		Tiles result = null;
		for (Tiles tiles2 : this.tiles.toArray(new Tiles[] {})) {
			if (tiles2 != null && resolution == tiles2.getMmPerPixel()) {
				result = tiles2;
				break;
			}
		}
		return result;
	}

	/**
	 * Get the Tiles object, that has a resolution that matches the requested
	 * one best.
	 * 
	 * @param resolution
	 *            The desired resolution
	 * @return The Tiles object, that has a resolution that matches the
	 *         requested one best. null if
	 *         {@code this.getResolutionsNaturalOrder()} is empty
	 */
	public Tiles getFittingResolution(double resolution) {
		// Example with resolutions 100, 200 and 400: a request of 50 gives 100. A request of 140
		// is at or below the midpoint 150, so it gives 100. A request of 160 gives 200. A request
		// of 500 gives a rebuilt copy of the 400 set. An empty tile list gives null.
		Tiles result = null;

		double[] resolutions = this.getResolutionsNaturalOrder();
		for (int i = 0; i < resolutions.length; i++) {
			// If we request a resolution lower than any we can offer, return
			// the best (lowest)
			if (i == 0 && resolution <= resolutions[i]) {
				result = this.findTilesByResolution(resolutions[i]);
				break;
			}
			// If there are no higher resolutions, return the best
			if (i == resolutions.length - 1 && resolution >= resolutions[i]) {
				// Copy the tile set of the largest available resolution and
				// derive its mmPerPixel value from the base resolution
				Tiles tiles2 = this.findTilesByResolution(resolutions[i]);
				// The result is a new Tiles built from the stored set's fields, not the stored
				// object. Its mmPerPixel is recomputed as mmPerPixelBase times tile size.
				TileSetInfo tileSetInfo = new TileSetInfo();
				tileSetInfo.countHorizontalTiles = tiles2
						.getCountHorizontalTiles();
				tileSetInfo.countVerticalTiles = tiles2
						.getCountVerticalTiles();
				tileSetInfo.sumPixHeight = tiles2.getSumPixHeight();
				tileSetInfo.sumPixWidth = tiles2.getSumPixWidth();
				tileSetInfo.id = tiles2.getId();
				tileSetInfo.tileSize = tiles2.getTileSize();
				result = new Tiles(tileSetInfo,
						this.mapData.mmPerPixelBase.doubleValue()
								* tileSetInfo.tileSize);
				break;
			}
			// If we requested a resolution that fits right in between two, we
			// return the matching Tileslist.
			// Or we return the nearest resolution that is actually available
			if (i < resolutions.length - 1 && resolution >= resolutions[i]
					&& resolution <= resolutions[i + 1]) {

				// An exact midpoint resolves to the lower resolution.
				if (resolution <= (resolutions[i] + resolutions[i + 1]) / 2) {
					result = this.findTilesByResolution(resolutions[i]);
				} else {
					result = this.findTilesByResolution(resolutions[i + 1]);
				}

				break;
			}

		}

		return result;
	}

	public long getId() {
		return this.mapData.id;
	}

	public int getMaxTileSize() {
		return this.mapData.maxTileSize;
	}

	public double getMmPerPixelBase() {
		return this.mapData.mmPerPixelBase;
	}

	/**
	 * Returns the resolutions sorted ascending, keeping duplicates. getFittingResolution depends
	 * on this order.
	 */
	public double[] getResolutionsNaturalOrder() {
		double[] resolutions = new double[this.tiles.size()];

		for (int i = 0; i < this.tiles.size(); i++) {
			resolutions[i] = this.tiles.get(i).getMmPerPixel();
		}

		Arrays.sort(resolutions);
		return resolutions;
	}

	public ArrayList<Tiles> getTiles() {
		return this.tiles;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order must match the reading creator.
		dest.writeLong(this.mapData.id);
		dest.writeInt(this.mapData.maxTileSize);
		dest.writeDouble(this.mapData.mmPerPixelBase);
		dest.writeTypedList(this.tiles);
	}

	public static final Parcelable.Creator<Map> CREATOR = new ParcelCreators(7); 
}
