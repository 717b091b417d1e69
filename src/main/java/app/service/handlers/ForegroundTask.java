/*
 * Switches the worker into or out of foreground mode according to the boolean 'flag' in the
 * message bundle. Enabling needs a fully qualified activity class name under 'class_name'. That
 * class is resolved by reflection and given to the notification factory, and the worker shows the
 * resulting notification under a fixed id.
 */
package app.service.handlers;

import android.app.Notification;
import android.os.Message;

import com.norlavik.service.Worker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util3.ForegroundNotificationFactory;

public final class ForegroundTask extends MessageTask
{
	public static final Logger LOG = LoggerFactory.getLogger(ForegroundTask.class.getSimpleName());

	public ForegroundTask(Message m, Worker worker)
	{
		super(m, worker);
	}

	@Override
	public final Object call()
	{
		execute();

		return null;
	}

	@Override public final void execute()
	{
		boolean enable = message.getData().getBoolean("flag");

		if (enable)
		{
			String name = message.getData().getString("class_name");
			boolean hasError = name == null || name.isEmpty();

			if (hasError)
			{
				LOG.error("Did not start foreground service - no class name for notification!");
			}
			else
			{
				Class activity;
				try
				{
					activity = Class.forName(name);
				}
				catch (ClassNotFoundException e)
				{
					LOG.error("class not found", e);
					// An unknown class name ends the task with an unchecked exception after
					// logging, and foreground mode is not started.
					throw new RuntimeException(e);
				}

				Notification n = ForegroundNotificationFactory.create(worker.getApplicationContext(), activity);
				worker.startForeground(1990, n);
			}
		}
		else
		{
			// Passing true also removes the notification that was shown when foreground mode
			// started.
			worker.stopForeground(true);
		}
	}
}
