/*
 * Dispatches building and cache requests to a cache service by action code. Code 0, set by the
 * two-argument constructor, cancels the request for the service's first tile id. For registered
 * clients only, codes 1 to 3 post a building load or one of two building-list tasks to the
 * service's handler. Any other code sets forceReload from 'disable'.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;

import com.norlavik.library.model.Building;
import com.norlavik.service.Worker;

import locator.service.BuildingListTask;
import locator.service.CacheService;
import locator.service.BuildingLoadTask;

public final class ServiceRequestTask extends MessageTask {

	public final int action;
	public CacheService target;

	/**
	 * target is not set here and must be assigned before execute, since action 0 reads it.
	 */
	public ServiceRequestTask(Message m, Worker worker)
	{
		super(m, worker);
		this.action = 0;
	}

	public ServiceRequestTask(Message msg, Worker worker, CacheService s, int action)
	{
		super(msg, worker);
		this.action = action;
		target = s;
	}

	@Override
	public final void execute()
	{
		switch (action)
		{
			case 0:
			{
				target.cacheManager.cancelRequest(target.tileIds[0]);
				break;
			}
			case 1:
			{
				Message m = this.message;
				Bundle data = m.getData();
				data.setClassLoader(Building.class.getClassLoader());

				if (worker.getListener(m) != null)
				{
					Building b = data.getParcelable("building");
					long id = b.getId();

					target.handler.post(new BuildingLoadTask(target, replyTo, id, null));
				}
				break;
			}
			case 2:
			{
				if (worker.getListener(message) != null)
				{
					target.handler.post(new BuildingListTask(target, replyTo, 1));
				}
				break;
			}
			case 3:
			{
				if (worker.getListener(message) != null)
				{
					target.handler.post(new BuildingListTask(target, replyTo, 0));
				}
				break;
			}
			default:
			{
				boolean disable = message.getData().getBoolean("disable");
				target.forceReload = disable;
				break;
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
