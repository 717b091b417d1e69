/*
 * Records one barcode-detection timing in an event logger's aggregated stats, and schedules a
 * flush of those stats when the logger reports that one is due. The constructor sets kind to 1, so
 * run always takes the default branch. The aggregatedStats and lastFlushTimes maps belong to the
 * logger and are shared by every task built on it.
 */
package locator.service;

import app.service.handlers.BuildingSetRunnable;

import android.os.Bundle;
import android.os.Messenger;
import android.os.SystemClock;

import app.executor.TaskExecutor;
import app.map.model.GeoConfig;
import app.protocol.DatabaseReader;
import app.protocol.MessageCode;
import app.protocol.MessageSender;
import app.util3.EventData;
import app.util3.EventLogger;
import app.util3.EventStats;
import app.util3.EventType;
import app.util3.StatsFlushTask;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.model.Building;
import com.norlavik.locator.CacheManagerStatus;
import com.norlavik.locator.CppFutureOfCacheManagerStatus;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.SQLiteDataProvider;

import java.io.File;
import java.util.HashMap;

import jvm.mapping.MultiAdapter;

import org.slf4j.Logger;

public final class DownloadTask implements Runnable {
    /**
     * The EventLogger whose maps are updated; payload holds the event data, and target is the
     * adapter handed to the flush task.
     */
    public final Object extra;
    public final int kind;
    /**
     * Passed to EventStats.record as the processing time.
     */
    public final long key;
    public final Object target;
    public final Object payload;

    public DownloadTask(EventLogger eventLogger, EventData eventData, long j, MultiAdapter multiAdapter) {
        this.kind = 1;
        EventType eventType = EventType.UNKNOWN_EVENT;
        this.extra = eventLogger;
        this.payload = eventData;
        this.key = j;
        this.target = multiAdapter;
    }

    // kind 0 (loads a building for a client) moved to locator.service.BuildingLoadTask

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // case 0 (loads a building for a client) moved to locator.service.BuildingLoadTask
            default: {
                EventLogger eventLogger = (EventLogger) this.extra;
                HashMap analyticsEventStats = eventLogger.aggregatedStats;
                EventType aggregatedEventType = EventType.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                // Creates the stats entry for this event type on first use, so the get below finds
                // it.
                if (!analyticsEventStats.containsKey(aggregatedEventType)) {
                    analyticsEventStats.put(aggregatedEventType, new EventStats());
                }
                EventStats eventStats = (EventStats) analyticsEventStats.get(aggregatedEventType);
                Long processingTime = this.key;
                eventStats.record(this.payload, processingTime);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (eventLogger.shouldFlush(aggregatedEventType, elapsedRealtime)) {
                    // The flush time is recorded here, before StatsFlushTask is queued on the
                    // shared executor. The flush itself runs later on that executor, not on this
                    // thread.
                    eventLogger.lastFlushTimes.put(aggregatedEventType, elapsedRealtime);
                    TaskExecutor.INSTANCE.execute(new StatsFlushTask(eventLogger, (MultiAdapter) this.target));
                }
                return;
            }
        }
    }
}
