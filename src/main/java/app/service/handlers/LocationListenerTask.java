package app.service.handlers;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.service.Worker;
import com.norlavik.shared.Coordinate;

import java.util.Map;

import app.futures.TaskRunnable;
import app.map.model.TileLevel;
import app.protocol.ClientSession;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;
import locator.service.HandlerService;
import locator.service.ServiceContext;

public final class LocationListenerTask extends MessageTask {

	public final int action;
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
				Map<Messenger, ClientSession> clients = locationService.clients;
				ClientSession session = clients.get(message.replyTo);

				if (session != null)
				{
					ServiceContext.LOG.debug("removed location listener for " + message.replyTo);
					session.locationListeners.remove(listener);

					// stop the updates once no client listens anymore
					for (ClientSession client : clients.values())
					{
						if (!client.locationListeners.isEmpty())
						{
							return;
						}
					}

					locationService.handlerService.stopLocationUpdates();
					return;
				}

				ServiceContext.LOG.warn("cant remove location listener: client null");
			}
			break;
			default:
			{
				Map<Messenger, ClientSession> clients = locationService.clients;
				ClientSession session = clients.get(message.replyTo);

				if (session == null)
				{
					ServiceContext.LOG.warn("cant register location listener: client null");
				}
				else
				{
					Messenger listener = message.getData().getParcelable("listener");
					ServiceContext.LOG.debug("added location listener for " + message.replyTo);

					synchronized (locationService.broadcaster)
					{
						session.locationListeners.add(listener);

						// send the current state to the new listener
						IndoorDatabase database = locationService.broadcaster.database;

						if (database != null && database.getBuilding() != null)
						{
							locationService.broadcaster.send(listener, LocationBroadcaster.createBuildingMessage(database));
						}

						Coordinate position = locationService.broadcaster.lastPosition;

						if (database == null)
						{
							ServiceContext.LOG.error("Building cache was null!");
						}
						else if (position != null)
						{
							Map levels = database.getBuilding().levels;
							locationService.broadcaster.send(listener,
									LocationBroadcaster.createLevelMessage(position, (TileLevel) levels.get(position.z)));

							Message positionMessage = Message.obtain(null, 24);
							Bundle bundle = new Bundle();
							bundle.putSerializable("coordinate", position);
							bundle.putInt("accuracy", 0);
							positionMessage.setData(bundle);
							locationService.broadcaster.send(listener, positionMessage);
						}
					}

					HandlerService handlerService = locationService.handlerService;
					Context context = locationService.context;
					handlerService.handler.post(new TaskRunnable(3, handlerService, context, false));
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
