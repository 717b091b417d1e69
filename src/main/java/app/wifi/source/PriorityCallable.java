/*
 * Blocks a caller until the dispatched priority is no longer lower than what its PriorityClaim
 * asks for. call registers itself with the priority dispatcher, starts a BackgroundTask on
 * WifiMetatracker and waits on its own monitor. onPriorityChanged stores each new value and wakes
 * it.
 */
package app.wifi.source;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.protocol.BackgroundTask;

public final class PriorityCallable implements Callable<Object>, PriorityListener
{

	@Override
	public final void onPriorityChanged(final ClaimPriority newPriority)
	{
		synchronized (this)
		{
			this.newPriority = newPriority;
			notifyAll();
		}
	}

	public final PriorityClaim claim;
	public volatile ClaimPriority newPriority;

	public PriorityCallable(final PriorityClaim claim)
	{
		this.claim = claim;
		newPriority = null;
	}

	@Override
	public final Object call() throws InterruptedException
	{
		PriorityClaim.log.debug("Waiting for a priority change in PriorityCallable");
		final WifiMetatracker manager = WifiMetatracker.INSTANCE;
		((CopyOnWriteArrayList<PriorityListener>) manager.priorityDispatcher.target).add(this);
		new BackgroundTask(manager).start();
		try
		{
			synchronized (this)
			{
				// Loops on the condition instead of waiting once, so a spurious wakeup or a
				// priority that is still too low sends it back to wait.
				while (newPriority == null ||
						WifiMetatracker.lowerPriority(claim.claimPriority, newPriority))
					wait();
			}
		}
		finally
		{
			// Also runs when the wait is interrupted, so the listener does not stay registered
			// after call ends.
			if (!((CopyOnWriteArrayList<PriorityListener>) WifiMetatracker.INSTANCE.priorityDispatcher.target).remove(this))
			{
				PriorityClaim.log.error("Didn't remove ClaimPriorityConfirmedListener.");
			}
		}

		PriorityClaim.log.info("Successfully got new Priority {}, requested Priority was {}", newPriority, claim.claimPriority);
		return newPriority;
	}
}
