/*
 * Runs after a building download to load the current building into the owning handler's
 * LocationBroadcaster, optionally starting localization. It reads the owner's worker, client
 * messenger and cache, and skips the load when the client has gone.
 */
package app.service.handlers;

import android.os.Messenger;

import com.norlavik.service.Worker;

import java.io.File;

import locator.service.CacheService;

public final class BuildingSetRunnable implements Runnable {

	public final boolean startLocating;

	public final LoadBuildingHandler owner;

	public BuildingSetRunnable(LoadBuildingHandler owner, boolean startLocating) {
		this.owner = owner;
		this.startLocating = startLocating;
	}

	@Override
	public void run() {
		MessageTask messageTaskOwner = owner;
		Worker worker = messageTaskOwner.worker;
		Messenger relatedMessengerClient = messageTaskOwner.replyTo;
		if (worker.listeners.get(relatedMessengerClient) == null) {
			LoadBuildingHandler.logger.error("Client does not exist anymore. The Building will not be set");
			return;
		}

		// Locking on the broadcaster keeps this load from interleaving with other code that
		// synchronizes on it.
		synchronized (owner.buildingLoader) {
			CacheService buildingStore = owner.buildingStore;
			this.owner.buildingLoader.load(
			        new File(buildingStore.cacheManager.getBuildingPath(buildingStore.currentBuildingId)),
			        this.startLocating, owner.worker);
		}
	}
}
