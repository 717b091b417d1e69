/*
 * Unregisters the client whose reply-to messenger sent the message by removing its session from
 * the worker's listener map. An unknown messenger is only logged as a warning.
 */
package app.service.handlers;

import android.os.Message;

import com.norlavik.service.Worker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.protocol.ClientSession;

public final class RemoveClientTask extends MessageTask
{
	public static final Logger LOG = LoggerFactory.getLogger(RemoveClientTask.class.getSimpleName());

	public RemoveClientTask(Message m, Worker worker)
	{
		super(m, worker);
	}

	@Override
	public final void execute()
	{
		if (worker.listeners.containsKey(replyTo))
		{
			ClientSession session = worker.listeners.get(replyTo);

			// Removal is keyed by the session's own messenger, which is the key it was stored
			// under.
			worker.listeners.remove(session.messenger);

			LOG.debug("client removed " + session);
		}
		else
		{
			LOG.warn("cant remove client, unkown: " + replyTo);
		}
	}

	@Override
	public final Object call()
	{
		execute();
		return null;
	}
}
