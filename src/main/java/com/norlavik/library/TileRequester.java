package com.norlavik.library;

import android.graphics.Bitmap;

import com.norlavik.library.model.TileKey;

import java.io.Closeable;

/**
 * Requests and cancels tiles; finished tiles are passed to a TileRequestCallback.
 * 
 */
public interface TileRequester extends Closeable {

	void requestTile(TileKey tile);

	void cancelTile(TileKey tile);

	public interface TileRequestCallback extends IndoorsError {

		void tileFinished(TileKey tile, Bitmap bmp);

	}
}
