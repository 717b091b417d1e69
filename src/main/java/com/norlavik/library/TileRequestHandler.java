/*
 * Handles tile messages on the given looper. For what 30, the message carries a tile key and a
 * bitmap file location, which it wraps in a TileLabel and queues for the shared TileLoaderThread.
 * For what 27, the message carries an error, which it passes to the callback of every live
 * requester whose pending tiles include the message's tile.
 */
package com.norlavik.library;

import app.messaging.TileLabel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlavik.library.model.TileKey;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Iterator;

public final class TileRequestHandler extends Handler {

    public TileRequestHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // The Bundle needs a class loader that knows TileKey before getParcelable can rebuild the
        // key.
        data.setClassLoader(TileKey.class.getClassLoader());
        switch (msg.what) {
            case 30:
                TileLoaderThread tileLoaderThread = ServiceTileRequester.loaderThread;
                TileKey tileKey = data.getParcelable("tile");
                String bitmapLocation = data.getString("bitmapLocation");

                try {
                    TileLabel tileLabel = new TileLabel();
                    tileLabel.tile = tileKey;
                    tileLabel.label = bitmapLocation;
                    // add throws IllegalStateException when a bounded queue is full; the tile is
                    // then only logged and dropped, and it stays in the requesters' pending sets.
                    tileLoaderThread.queue.add(tileLabel);
                } catch (IllegalStateException e) {
                    ServiceTileRequester.logger.debug("can't process tile " + tileKey.toString() + " queue full");
                }
                break;
            case 27:
                for (Iterator iterator = ((AbstractMap) ServiceTileRequester.weakRequesters).keySet().iterator(); iterator.hasNext(); ) {
                    WeakReference weakReference = (WeakReference) iterator.next();
                    ServiceTileRequester requester = (ServiceTileRequester) weakReference.get();
                    if (requester == null) {
                        ServiceTileRequester.weakRequesters.remove(weakReference);
                        continue;
                    }
                    synchronized (requester.pendingTiles) {
                        // Unlike the loader path for case 30, the tile is not removed from
                        // pendingTiles here.
                        if (requester.pendingTiles.contains(data.getParcelable("tile"))) {
                            requester.callback.onError((IndoorsException) msg.getData().getSerializable("error"));
                        }
                    }
                }
                break;
        }
    }
}
