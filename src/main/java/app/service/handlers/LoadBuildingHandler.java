/*
 * Starts loading a building for a registered client. It records the client's localization
 * parameters on the worker, then posts a BuildingLoadTask to the cache service's handler; that
 * task later runs a BuildingSetRunnable, which reads this handler's cache, broadcaster and worker
 * to load the building and optionally start locating.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import app.protocol.LocationBroadcaster;

import com.norlavik.library.LocalizationParameters;
import com.norlavik.library.model.Building;
import com.norlavik.service.Worker;

import locator.service.CacheService;
import locator.service.BuildingLoadTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoadBuildingHandler extends MessageTask {

	public final CacheService buildingStore;

	public final LocationBroadcaster buildingLoader;

	public final static Logger logger =
	        LoggerFactory.getLogger(LoadBuildingHandler.class.getSimpleName());

	public LoadBuildingHandler(Message message, Worker worker, CacheService cacheService,
	        LocationBroadcaster locBroadcaster) {
		super(message, worker);
		this.buildingStore = cacheService;
		this.buildingLoader = locBroadcaster;
	}

	@Override
	public void execute() {
		// we check if the client is still there
		Message message = this.message;
		Bundle data = message.getData();
		// Setting a class loader before reading parcelables lets the bundle find the library's
		// model classes when unmarshalling.
		data.setClassLoader(Building.class.getClassLoader());

		Worker worker = this.worker;
		if (worker.getListener(message) == null) {
			return;
		}

		// client already registered
		LocalizationParameters locParams = data.getParcelable("localizationParams");
		if (locParams == null) {
			// default localization parameters
			locParams = new LocalizationParameters();
		}

		// store localization params in worker
		worker.localisationConfig.parameters = locParams;

		// we post a new BuildingLoadTask for this client. When the task has finished executing,
		// the building is set
		final boolean startLocating = data.getBoolean("startLocating");
		// A missing buildingId reads as 0 and a missing startLocating as false.
		final long buildingId = data.getLong("buildingId");
		final BuildingSetRunnable buildingSetRunnable = new BuildingSetRunnable(this, startLocating);
		final CacheService cacheService = this.buildingStore;
		final Messenger replyTo = this.replyTo;
		final BuildingLoadTask downloadTask = new BuildingLoadTask(cacheService, replyTo, buildingId, buildingSetRunnable);
		// Posting returns at once; the building is loaded later on the cache handler's thread, not
		// in this call.
		cacheService.handler.post(downloadTask);
	}

	@Override
	public Object call() {
		execute();
		return null;
	}
}
