/*
 * Runs one of three jobs on its own thread, and the constructor used decides which one. Type 2
 * posts a global scan-finished meta packet. Type 1 works out the highest priority among the active
 * WiFi claims and hands it to every listener of the tracker's event sink. Type 0 shuts a worker
 * down under the worker lock. Each constructor stores its argument in target, and run casts target
 * back to the class that matches type, so the two fields must always agree.
 */
package app.protocol;

import app.event.EventListener;
import app.event.EventSink;
import app.wifi.WifiMetaPacket;
import app.wifi.WifiProducerPacket;
import app.wifi.source.ClaimPriority;
import app.wifi.source.MetaPacketHandler;
import app.wifi.source.PriorityClaim;
import app.wifi.source.WifiMetatracker;

import com.norlavik.service.Worker;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;

/**
 * Thread that either shuts down a worker, requests a new priority from the active claims or sends the global
 * "scan finished" notification, depending on how it was created.
 */
public final class BackgroundTask extends Thread {
    /**
     * Job code: 0 is worker shutdown and 1 is priority request; 2, and any other value, takes the
     * default branch in run.
     */
    public final int type;
    /**
     * Cast in run to Worker, WifiMetatracker or MetaPacketHandler, according to type.
     */
    public final Object target;

    public BackgroundTask(MetaPacketHandler paramMetaPacketHandler) {
        super("GlobalScanFinishedThread");
        this.type = 2;
        this.target = paramMetaPacketHandler;
    }

    public BackgroundTask(WifiMetatracker paramWifiTracker) {
        super("RequestPriorityFromClaimsThread");
        this.type = 1;
        this.target = paramWifiTracker;
    }

    /**
     * No thread name is passed here, so Thread's default name applies.
     */
    public BackgroundTask(Worker evWorker) {
        this.type = 0;
        this.target = evWorker;
    }

    public final void run() {
        switch (type) {
            // Reached for type 2. The packet goes out through the event sink of the handler's
            // tracker.
            default: {
                WifiMetatracker.log.debug("XXX global SCAN_FINISHED sending now");
                ((MetaPacketHandler) this.target).tracker.eventSink.post(new WifiMetaPacket(1));
                return;
            }
            case 1: {
                // Claims are read from the shared INSTANCE, while the packet below goes to the
                // sink of the tracker passed in as target.
                WifiMetatracker tracker = WifiMetatracker.INSTANCE;
                // Starting from PRIORITY_OFF means that with no active claims, OFF is the priority
                // requested.
                ClaimPriority priority = ClaimPriority.PRIORITY_OFF;
                Iterator iterator = tracker.activeClaims().iterator();
                while (iterator.hasNext()) {
                    ClaimPriority claimPriority = ((PriorityClaim) iterator.next()).claimPriority;
                    // A claim replaces the running best only when isHigherPriority ranks it above
                    // it, so the loop ends holding the top-ranked priority.
                    if (WifiMetatracker.isHigherPriority(claimPriority, priority)) {
                        priority = claimPriority;
                    }
                }
                Logger log = WifiMetatracker.log;
                log.info("Claims changed priority to: {} because of claims {}.", new Object[]{priority, tracker.claims});
                log.info("Requesting new Priority {}", priority);
                EventSink eventSink = ((WifiMetatracker) this.target).eventSink;
                log.debug("sending internal wifiservice priority {}", priority);
                WifiProducerPacket packet = new WifiProducerPacket(priority);
                // Each listener is called directly on this thread. Iterating a
                // CopyOnWriteArrayList walks a snapshot, so listeners added or removed meanwhile
                // do not disturb the loop.
                for (EventListener listener : (CopyOnWriteArrayList<EventListener>) eventSink.listeners) {
                    listener.onEvent(packet, eventSink);
                }
                return;
            }
            case 0:
                // The whole teardown runs under Worker.LOCK, so other code that locks on it cannot
                // interleave with the steps below.
                synchronized (Worker.LOCK) {
                    ((Worker) this.target).handlerThread.quit();
                    // join waits for the quit handler thread to end before the services below are
                    // stopped. If the wait is interrupted, the error is logged and teardown goes
                    // on anyway.
                    try {
                        ((Worker) this.target).handlerThread.join();
                    } catch (InterruptedException e1) {
                        Worker.LOG.error("Interruption while SDK was stopping");
                    }

                    ((Worker) this.target).localisationConfig.stop();
                    ((Worker) this.target).cacheService.stop();
                    ((Worker) this.target).engine.stop();

                    // Sessions still registered at this point are only logged; the clear below
                    // drops them.
                    for (ClientSession clientSession : (Collection<ClientSession>) ((Worker) this.target).listeners.values()) {
                        Worker.LOG.warn("client not properly unregistered: " + clientSession + " - killing");
                    }

                    ((Worker) this.target).listeners.clear();

                    // The registry's database may be null here, so it is cleared only when
                    // present.
                    if (((Worker) this.target).clientRegistry.database != null) {
                        ((Worker) this.target).clientRegistry.database.clear();
                    }

                    ((ListeningExecutorService) ((Worker) this.target).executor).shutdown();
                }

                // Logged after the lock is released, once teardown has completed.
                Worker.LOG.debug("destroyed " + target);
        }
    }
}
