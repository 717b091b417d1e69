/*
 * Shared loader thread for ServiceTileRequester instances. It takes TileLabel entries from its
 * queue and finds every live requester still waiting for that tile. It claims the tile from those
 * requesters' pending sets, decodes the file at the label once, and gives the same bitmap to each
 * claimant's callback.
 */
package com.norlavik.library;

import app.messaging.TileLabel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

// for BitmapFactory.decodeFile();
@SuppressLint("WrongThread")
public final class TileLoaderThread extends Thread {

    /**
     * The creator must assign queue and set running to true before start, because running starts
     * false and run would then return at once.
     */
    public LinkedBlockingQueue queue;

    public volatile boolean running;

    public TileLoaderThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (running) {
            try {
                TileLabel top = (TileLabel) queue.take();

                HashSet<ServiceTileRequester> requestersForTile = new HashSet<>();

                for (Iterator iterator = ((AbstractMap) ServiceTileRequester.weakRequesters).keySet().iterator(); iterator.hasNext(); ) {
                    WeakReference weakReference = (WeakReference) iterator.next();
                    ServiceTileRequester requester = (ServiceTileRequester) weakReference.get();
                    if (requester == null) {
                        // Requesters that have been garbage collected are dropped from the shared
                        // map as they are found.
                        ServiceTileRequester.weakRequesters.remove(weakReference);
                        continue;
                    }
                    // Checking and removing under the pendingTiles lock means a tile claimed here
                    // is reported to each requester only once.
                    synchronized (requester.pendingTiles) {
                        if (requester.pendingTiles.contains(top.tile)) {
                            requestersForTile.add(requester);
                            requester.pendingTiles.remove(top.tile);
                        }
                    }
                }

                if (requestersForTile.size() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(top.label, ServiceTileRequester.decodeOptions);
                    for (ServiceTileRequester requester : requestersForTile) {
                        requester.callback.tileFinished(top.tile, bitmap);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
