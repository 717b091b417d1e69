/*
 * Represents a wifi priority claim held by WifiMetatracker. close resets it to PRIORITY_OFF,
 * removes it from the manager's claims, refreshes the reservations and starts a BackgroundTask.
 * finalize closes a claim that is still among the reservations and logs an error.
 */
package app.wifi.source;

import java.io.Closeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.protocol.BackgroundTask;

public final class PriorityClaim implements Closeable
{
	public static final Logger log = LoggerFactory.getLogger(PriorityClaim.class.getSimpleName());
	public final WifiMetatracker manager;
	public volatile ClaimPriority claimPriority = ClaimPriority.PRIORITY_OFF;
	/**
	 * Fixed at 5000; in this code it appears only in toString.
	 */
	public final int reservedAge = 5000;

	public PriorityClaim()
	{
		manager = WifiMetatracker.INSTANCE;
	}

	@Override
	public final void close()
	{
		claimPriority = ClaimPriority.PRIORITY_OFF;
		manager.claims.remove(this);
		manager.reservations.update();
		new BackgroundTask(manager).start();
	}

	@Override
	public final void finalize() throws Throwable
	{
		super.finalize();
		if (manager != null && manager.snapshotReservations().contains(this))
		{
			String message = "You forgot to close the claim " + toString() + ". This will lead to resource leaks!";
			log.error(message);
			close();
		}
	}

	@Override
	public final String toString()
	{
		return "Claim [claimPriority=" + claimPriority + ", reservedAge=" + reservedAge + "]";
	}
}
