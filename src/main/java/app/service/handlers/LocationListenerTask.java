/*
 * Adds or removes a client's location listener messenger, chosen by the action code: 0 removes and
 * any other value adds. Clients are looked up in the service context's cache by the reply-to
 * messenger, and an unknown client is only logged. After a removal, locating stops once no session
 * has a listener left. A new listener is first sent the current building, floor and position from
 * the shared state. A task that starts the locator is then posted to the service's handler.
 */
package app.service.handlers;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.service.Worker;
import com.norlavik.shared.Coordinate;

import java.util.Map;

import locator.service.LocatorStartTask;
import app.map.model.TileLevel;
import app.protocol.ClientSession;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;
import locator.service.HandlerService;
import locator.service.ServiceContext;

public final class LocationListenerTask extends MessageTask {

	public final int action;
	/**
	 * Not set by the constructor; it must be assigned before execute runs, because both branches
	 * read its cache.
	 */
	public ServiceContext locationService;

	public LocationListenerTask(Message msg, Worker worker, int responseAction)
	{
		super(msg, worker);
		this.action = responseAction;
	}

	@Override
	public final void execute()
	{
		switch (action)
		{
			case 0:
			{
				Messenger listener = message.getData().getParcelable("listener");
				Map<Messenger, ClientSession> clients = locationService.cache;
				ClientSession session = clients.get(message.replyTo);

				if (session != null)
				{
					ServiceContext.logger.debug("removed location listener for " + message.replyTo);
					session.listeners.remove(listener);

					// stop the updates once no client listens anymore
					for (ClientSession client : clients.values())
					{
						if (!client.listeners.isEmpty())
						{
							// One session with listeners is enough to keep locating running, so
							// the scan ends at the first non-empty set.
							return;
						}
					}

					locationService.service.stopLocating();
					return;
				}

				ServiceContext.logger.warn("cant remove location listener: client null");
			}
			break;
			default:
			{
				Map<Messenger, ClientSession> clients = locationService.cache;
				ClientSession session = clients.get(message.replyTo);

				if (session == null)
				{
					ServiceContext.logger.warn("cant register location listener: client null");
				}
				else
				{
					Messenger listener = message.getData().getParcelable("listener");
					ServiceContext.logger.debug("added location listener for " + message.replyTo);

					synchronized (locationService.state)
					{
						session.listeners.add(listener);

						// send the current state to the new listener
						IndoorDatabase database = locationService.state.database;

						if (database != null && database.getBuilding() != null)
						{
							locationService.state.sendMessage(listener, LocationBroadcaster.buildBuildingMessage(database));
						}

						Coordinate position = locationService.state.coordinate;

						if (database == null)
						{
							ServiceContext.logger.error("Building cache was null!");
						}
						else if (position != null && database.getBuilding() != null)
						{
							// The floor is found by the position's z value in the building's
							// properties map and cast to TileLevel.
							Map levels = database.getBuilding().properties;
							locationService.state.sendMessage(listener,
									LocationBroadcaster.buildFloorMessage(position, (TileLevel) levels.get(position.z)));

							Message positionMessage = Message.obtain(null, 24);
							Bundle bundle = new Bundle();
							bundle.putSerializable("coordinate", position);
							bundle.putInt("accuracy", 0);
							positionMessage.setData(bundle);
							locationService.state.sendMessage(listener, positionMessage);
						}
					}

					HandlerService handlerService = locationService.service;
					Context context = locationService.context;
					// Posted to the handler rather than run here, so the start happens on the
					// handler's thread. It is posted on every registration, even when locating is
					// already active.
					handlerService.handler.post(new LocatorStartTask(handlerService, context));
				}
			}
			break;
		}
	}

	@Override public final Object call()
	{
		execute();
		return null;
	}
}
