/*
 * Requests map tiles from a service over Messenger messages. All instances share static state: the
 * loader thread, the service messenger, the reply messenger and a weak registry of live
 * requesters. Each requester tracks its own pending tiles. A request or cancel message goes to the
 * service only when no other live requester has that tile pending, so several requesters asking
 * for one tile produce one message. Locks are taken in a fixed order: the registry, then this
 * requester's pending set, then each other requester's set.
 */
package com.norlavik.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norlavik.library.model.TileKey;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TileRequester that requests tiles from the IndoorsService.
 * 
 */
public class ServiceTileRequester implements TileRequester {

	public static final Logger logger = LoggerFactory.getLogger(ServiceTileRequester.class.getSimpleName());

	public static TileLoaderThread loaderThread;
	public static Messenger serviceMessenger;
	public final TileRequestCallback callback;
	public final HashSet<TileKey> pendingTiles = new HashSet<TileKey>();

	// all live requesters, shared to avoid duplicate requests for the same tile
	public static final ConcurrentHashMap<WeakReference<ServiceTileRequester>, Object> weakRequesters = new ConcurrentHashMap<WeakReference<ServiceTileRequester>, Object>();

	/**
	 * Decoding with RGB_565 uses two bytes per pixel instead of four, at the cost of the alpha
	 * channel.
	 */
	public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	static {
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	/**
	 * Replies are delivered to a handler on the main looper, so they are processed on the UI
	 * thread.
	 */
	public final static Messenger replyMessenger = new Messenger(new TileRequestHandler(Looper.getMainLooper()));

	public ServiceTileRequester(TileRequestCallback callback) {
		this.callback = callback;
		weakRequesters.put(new WeakReference<ServiceTileRequester>(this), new Object());

		// The shared thread is replaced, with a fresh queue, only when it is absent or no longer
		// running.
		if (loaderThread == null || !loaderThread.running) {
			loaderThread = new TileLoaderThread("BitmapLoader");
			loaderThread.running = true;
			loaderThread.queue = new LinkedBlockingQueue<>();
			loaderThread.start();
		}
	}

	@Override
	public void cancelTile(TileKey tile) {
		synchronized (weakRequesters) {
		synchronized (pendingTiles) {
			// The tile has just been removed from this requester's set, so the loop below finds
			// only other requesters that still want it.
			if (pendingTiles.contains(tile)) {
				pendingTiles.remove(tile);

				// see if another client is interested in the tile
				for (WeakReference<ServiceTileRequester> ref : weakRequesters.keySet()) {
					ServiceTileRequester requester = ref.get();
					if (requester == null) {
						// Dead entries are dropped while iterating, which a ConcurrentHashMap key
						// set permits without a ConcurrentModificationException.
						weakRequesters.remove(ref);
					} else {
						synchronized (requester.pendingTiles) {
							if (requester.pendingTiles.contains(tile))
								return;
						}
					}
				}

				// message code 12 cancels a tile request
				Message msg = Message.obtain(null, 12);
				Bundle bundle = new Bundle();
				bundle.putParcelable("tile", tile);
				bundle.putParcelable("mainListener", null);
				msg.replyTo = replyMessenger;
				msg.setData(bundle);

				try {
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		}
	}

	@Override
	public void close() {
		// The shared loader thread is left running.
	}

	@Override
	public void requestTile(TileKey tile) {
		synchronized (weakRequesters) {
		synchronized (pendingTiles) {
			if (pendingTiles.contains(tile)) {
				logger.debug("discarding duplicate pending request for tile {}", tile);
				return;
			}
			pendingTiles.add(tile);

			// see if another client is interested in the tile
			for (WeakReference<ServiceTileRequester> ref : weakRequesters.keySet()) {
				ServiceTileRequester requester = ref.get();
				if (requester == null) {
					weakRequesters.remove(ref);
				} else {
					synchronized (requester.pendingTiles) {
						// This requester has just added the tile, so it is skipped. If another
						// requester already has the tile pending, no second request is sent.
						if (requester != this && requester.pendingTiles.contains(tile))
							return;
					}
				}
			}

			// message code 11 requests a tile
			Message msg = Message.obtain(null, 11);
			Bundle bundle = new Bundle();
			bundle.putParcelable("tile", tile);
			bundle.putParcelable("mainListener", null);
			msg.replyTo = replyMessenger;
			msg.setData(bundle);

			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
				// Undoing the add lets a later call for the same tile try again.
				pendingTiles.remove(tile);
			}
		}
		}
	}
}
