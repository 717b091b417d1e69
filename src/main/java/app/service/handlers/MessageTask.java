package app.service.handlers;

import android.os.Message;
import android.os.Messenger;

import com.norlavik.service.Worker;

import java.util.concurrent.Callable;

public abstract class MessageTask implements Callable
{
	public final Messenger replyTo;
	public final Worker worker;
	public final Message message;

	/**
	 * @param m message to handle, its replyTo is kept
	 * @param worker instance to serve
	 */
	public MessageTask(Message m, Worker worker)
	{
		this.worker = worker;
		this.message = m;
		this.replyTo = message.replyTo;
	}

	public abstract void execute();
}
