/*
 * Registers a map directory for a client already known to the worker; messages from an unknown
 * reply-to messenger are ignored without any log. The directory arrives as a serializable File
 * under 'directory'. It is checked to exist and be a directory, then handed to the locator
 * service's cache manager. The session's clientIds set ensures this happens at most once per
 * client.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;

import com.norlavik.service.Worker;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.protocol.ClientSession;
import locator.service.LocatorService;

public final class AddMapDirectoryTask extends MessageTask {

	public static final Logger LOG = LoggerFactory.getLogger(AddMapDirectoryTask.class.getSimpleName());

	public final LocatorService mapService;

	public AddMapDirectoryTask(Message m, Worker worker, LocatorService maps)
	{
		super(m, worker);
		mapService = maps;
	}

	@Override
	public final void execute()
	{
		ClientSession session = worker.listeners.get(replyTo);

		if (session != null)
		{
			Bundle data = message.getData();
			File f = (File) data.getSerializable("directory");

			if (f != null)
			{
				if (f.exists() && f.isDirectory())
				{
					data.getBoolean("default");

					// add each directory only once per client
					if (!session.clientIds.contains(f))
					{
						session.clientIds.add(f);
						// Only the path string is passed on, while the duplicate check above
						// compares File objects.
						mapService.cacheManager.addMapDirectory(f.getPath());
					}
				}
				else
				{
					LOG.error("MSG_ADD_MAP_DIRECTORY: invalid directory");
				}
			}
			else
			{
				LOG.error("MSG_ADD_MAP_DIRECTORY: wrong parameters, include 'directory' and 'default'");
			}
		}
	}

	@Override
	public final Object call()
	{
		this.execute();
		return null;
	}
}
