/*
 * Consumer thread for a DirectTileRequester: it blocks on the requester's tileQueue, decodes each
 * PendingTile's label as a bitmap file path with the shared decode options, and passes the tile
 * key and bitmap to the requester's callback.
 */
package com.norlavik.library;

import app.messaging.PendingTile;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

// for BitmapFactory.decodeFile();
@SuppressLint("WrongThread")
public final class BitmapLoaderThread extends Thread {

    public final DirectTileRequester requester;

    public volatile boolean running = true;

    public BitmapLoaderThread(DirectTileRequester requester) {
        super("BitmapLoader");
        this.requester = requester;
    }

    @Override
    public void run() {
        while (running) {
            try {
                PendingTile top = (PendingTile) requester.tileQueue.take();
                Bitmap bitmap = BitmapFactory.decodeFile(top.label, DirectTileRequester.decodeOptions);
                requester.callback.tileFinished(top.tileKey, bitmap);
            } catch (InterruptedException ex) {
                Log.d("DirectTileRequester", "Interrupted BitmapLoader");
            }
        }
    }
}
