/*
 * Either sends a registered client the zone list of the cached building or clears that cache,
 * depending on which constructor was used. Action 1 converts each floor matrix of the
 * broadcaster's database into a Zone and replies with message code 34 carrying them under 'zones'.
 * Action 0 clears and drops the database while holding the broadcaster's lock.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.norlavik.library.model.Building;
import com.norlavik.library.model.Zone;
import com.norlavik.service.Worker;

import java.util.ArrayList;

import app.map.model.TileMatrix;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;

public final class ZoneListTask extends MessageTask
{
	public final int action;
	/**
	 * Not set by the two-argument constructor; both actions read it, so it must be assigned before
	 * execute.
	 */
	public LocationBroadcaster cache;

	public ZoneListTask(Message msg, Worker worker, LocationBroadcaster cache)
	{
		super(msg, worker);
		this.action = 1;
		this.cache = cache;
	}
	public ZoneListTask(Message m, Worker worker)
	{
		super(m, worker);
		this.action = 0;
	}

	@Override public final Object call()
	{
		switch (action)
		{
			case 1:
			{
				execute();
				break;
			}
			default:
			{
				execute();
				break;
			}
		}

		return null;
	}

	@Override
	public final void execute()
	{
		switch (action)
		{
			case 1:
			{
				this.message.getData().setClassLoader(Building.class.getClassLoader());

				if (worker.getListener(this.message) != null)
				{
					ArrayList<TileMatrix> zones;
					IndoorDatabase database = cache.database;

					synchronized (database)
					{
						// Only the reference to the floor list is taken under the database lock;
						// the list itself is iterated after the lock is released.
						zones = database.floors;
					}

					ArrayList<Zone> zones2 = new ArrayList<>();

					for (TileMatrix zone : zones)
					{
						zones2.add(new Zone(zone));
					}

					Message msg = Message.obtain(null, 34);

					Bundle data = new Bundle();
					msg.setData(data);

					data.putParcelableArrayList("zones", zones2);

					try
					{
						this.replyTo.send(msg);
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
				break;
			}
			default:
			{
				synchronized (cache)
				{
					if (cache.database != null)
					{
						cache.database.clear();
						cache.database = null;
					}
				}
				break;
			}
		}
	}
}
