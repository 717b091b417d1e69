/*
 * Applies localization parameters from a registered client, then reloads the current building into
 * the location broadcaster. The parameters come as a Parcelable under 'localizationParams'. When
 * they are absent, a default-constructed set replaces the worker's previous parameters.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;

import com.norlavik.library.LocalizationParameters;
import com.norlavik.service.Worker;

import app.protocol.LocationBroadcaster;
import locator.service.CacheService;

import java.io.File;

public final class LocalizationLoadTask extends MessageTask {

	public final CacheService building;
	public final LocationBroadcaster mapCache;

	public LocalizationLoadTask(Message m, Worker worker, CacheService building, LocationBroadcaster broadcaster)
	{
		super(m, worker);

		this.building = building;
		this.mapCache = broadcaster;
	}

	@Override
	public final void execute()
	{
		Bundle data = message.getData();
		// The class loader must be set before reading the parcelable so the bundle can unmarshal
		// LocalizationParameters.
		data.setClassLoader(LocalizationParameters.class.getClassLoader());

		if (worker.listeners.get(replyTo) != null)
		{
			LocalizationParameters p = data.getParcelable("localizationParams");

			if (p == null)
			{
				p = new LocalizationParameters();
			}

			worker.localisationConfig.parameters = p;

			synchronized (mapCache)
			{
				mapCache.load(new File(building.cacheManager.getBuildingPath(building.currentBuildingId)), true, worker);
			}
		}
	}

	@Override
	public final Object call()
	{
		execute();
		return null;
	}
}
