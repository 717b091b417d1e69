/*
 * Ignores its message: execute does nothing, and call returns null without calling execute.
 */
package app.service.handlers;

import android.os.Message;

import com.norlavik.service.Worker;

public final class NoOpTask extends MessageTask
{
	public NoOpTask(Message m, Worker worker)
	{
		super(m, worker);
	}

	@Override
	public final void execute()
	{

	}

	@Override
	public final Object call()
	{
		return null;
	}
}
