/*
 * Finds map tiles already stored as PNG files under a cache directory and queues them for a
 * background loader thread. requestTile builds the tile's relative path from its key; if the file
 * exists, a PendingTile carrying the key and absolute path is added to tileQueue, otherwise only a
 * warning is logged. The loader thread is started in the constructor and receives this instance,
 * through which it can reach the public queue, callback and decode options; close stops it.
 */
package com.norlavik.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.messaging.PendingTile;

import com.norlavik.library.model.TileKey;

import java.io.Closeable;
import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public class DirectTileRequester implements TileRequester, Closeable {
    public static final BitmapFactory.Options decodeOptions;
    public final File cacheDirectory;
    public final TileRequester.TileRequestCallback callback;
    public final BitmapLoaderThread loaderThread;
    public final LinkedBlockingQueue<PendingTile> tileQueue = new LinkedBlockingQueue<>();

    static {
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeOptions = options;
        // RGB_565 decodes without alpha at two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public DirectTileRequester(File cacheDirectory, TileRequester.TileRequestCallback callback) {
        this.cacheDirectory = cacheDirectory;
        this.callback = callback;
        this.loaderThread = new BitmapLoaderThread(this);
        this.loaderThread.start();
    }

    @Override
    public void close() {
        BitmapLoaderThread bitmapLoaderThread = this.loaderThread;
        bitmapLoaderThread.running = false;
        bitmapLoaderThread.interrupt();
        try {
            // Waits at most five seconds; join returns without error if the thread is still alive
            // after that.
            this.loaderThread.join(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelTile(TileKey key) {
    }

    @Override
    public void requestTile(TileKey key) {
        StringBuilder sb = new StringBuilder();
        sb.append(key.getFloorLevel());
        sb.append("/default-map/");
        sb.append(key.getTileSize());
        sb.append("/");
        sb.append(key.getRow());
        sb.append("_");
        sb.append(key.getCol());
        sb.append(".png");
        // For example floor 2, size 256, row 3, col 5 gives 2/default-map/256/3_5.png.
        String fileName = sb.toString();
        File tileFile = new File(this.cacheDirectory, fileName);
        if (tileFile.exists()) {
            LinkedBlockingQueue<PendingTile> linkedBlockingQueue = this.tileQueue;
            String qualifiedPath = tileFile.getAbsolutePath();
            PendingTile pendingTile = new PendingTile();
            pendingTile.tileKey = key;
            pendingTile.label = qualifiedPath;
            linkedBlockingQueue.add(pendingTile);
            return;
        }
        Log.w("DirectTileRequester", "Could not load tile " + key);
    }
}
