/*
 * Loads one building through the cache service's cache manager and replies to a client messenger
 * with the outcome. The constructor stores the service, the reply messenger, the building id and
 * an optional runnable, and run() casts them back. All of run() holds the lock on the cache
 * service. Each failing load status maps to its own reply code. On success, run() reads the
 * building header from the cached database file, makes the building current, runs the runnable and
 * sends the building in a bundle.
 */
package locator.service;

import app.service.handlers.BuildingSetRunnable;

import android.os.Bundle;
import android.os.Messenger;

import app.map.model.GeoConfig;
import app.protocol.DatabaseReader;
import app.protocol.MessageCode;
import app.protocol.MessageSender;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.model.Building;
import com.norlavik.locator.CacheManagerStatus;
import com.norlavik.locator.CppFutureOfCacheManagerStatus;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.SQLiteDataProvider;

import java.io.File;

import org.slf4j.Logger;

/**
 * Loads a building for a client and replies with it.
 */
public final class BuildingLoadTask implements Runnable {
    /**
     * The fields hold, in order, the reply Messenger, the building id, the CacheService and the
     * BuildingSetRunnable; run() casts them back to those types, so they must match what the
     * constructor stores.
     */
    public final Object extra;
    public final long key;
    public final Object target;
    public final Object payload;

    /**
     * Key is the building id, and the optional runnable runs after the building becomes
     * current.
     */
    public BuildingLoadTask(CacheService cacheService, Messenger messenger, long j, BuildingSetRunnable buildingSetRunnable) {
        this.target = cacheService;
        this.extra = messenger;
        this.key = j;
        this.payload = buildingSetRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CacheService cacheService = (CacheService) this.target;
        Messenger replyTo = (Messenger) this.extra;
        long buildingId = this.key;
        Runnable notifySetBuilding = (Runnable) this.payload;
        // The whole load, including the write of currentBuildingId, runs under the service's
        // monitor, so other code locking the same CacheService never sees a half-finished switch.
        synchronized (cacheService) {
            DownloadProgressListener listener = new DownloadProgressListener(replyTo);
            boolean kLoadTiles = LocatorParams.getKLoadTiles();
            boolean isBuildingCached = cacheService.cacheManager.isBuildingCached(buildingId);
            // Tiles count only when kLoadTiles is on: a cached building with uncached tiles gives
            // cached = false then, but true when the flag is off.
            boolean cached = kLoadTiles ? isBuildingCached & cacheService.cacheManager.areTilesCached(buildingId) : isBuildingCached;
            // The progress listener, which reports to the reply messenger, is attached only while
            // the load is awaited and is removed right after.
            cacheService.cacheManager.addListener(listener);
            // The async load starts even when the data is cached, and it is awaited either way, so
            // it ends under the lock. Its result is used only when the data is not cached or
            // forceReload is set.
            CppFutureOfCacheManagerStatus loadFuture = cacheService.cacheManager.loadBuildingAndTilesAsync(buildingId, cacheService.tileIds);
            CacheManagerStatus status;
            if (cached && !cacheService.forceReload) {
                loadFuture.get();
                status = CacheManagerStatus.SUCCESS;
            } else {
                status = loadFuture.get();
            }
            cacheService.cacheManager.removeListener(listener);
            // Each failure gets its own reply: canceled is sent as a plain bundle, while no such
            // building, wrong credentials and any other non-success status become errors on
            // CLIENT_GET_BUILDING.
            if (status == CacheManagerStatus.CANCELED) {
                MessageSender.sendBundle(replyTo, MessageCode.CLIENT_BUILDING_DOWNLOAD_CANCELED, new Bundle());
            } else if (status == CacheManagerStatus.FAIL_NO_SUCH_BUILDING) {
                MessageSender.sendError(replyTo, MessageCode.CLIENT_GET_BUILDING, ErrorCode.GENERAL_BUILDING_NOT_FOUND);
            } else if (status == CacheManagerStatus.FAIL_WRONG_CREDENTIALS) {
                MessageSender.sendError(replyTo, MessageCode.CLIENT_GET_BUILDING, ErrorCode.AUTH_LICENSE_NOTEXISTING);
            } else if (status != CacheManagerStatus.SUCCESS) {
                MessageSender.sendError(replyTo, MessageCode.CLIENT_GET_BUILDING, ErrorCode.GENERAL_CAN_NOT_DOWNLOAD_MAP);
            } else {
                File databaseFile = new File(cacheService.cacheManager.getBuildingPath(buildingId));
                Logger logger = DatabaseReader.logger;
                // The header is read straight from the cached database file at the building's
                // path.
                SQLiteDataProvider provider = new SQLiteDataProvider(databaseFile.getAbsolutePath());
                GeoConfig buildingHeader = DatabaseReader.loadBuilding(provider);
                // The provider is deleted before the null check, so it is released whether or not
                // the header could be read.
                provider.delete();
                if (buildingHeader == null) {
                    // An unreadable header leaves currentBuildingId unchanged.
                    MessageSender.sendError(replyTo, MessageCode.CLIENT_GET_BUILDING, ErrorCode.GENERAL_MAP_FILE_CORRUPTED);
                } else {
                    // The id is set before the runnable runs, so the runnable and the locator
                    // start, which reads currentBuildingId, see the new building.
                    cacheService.currentBuildingId = buildingId;
                    if (notifySetBuilding != null) {
                        notifySetBuilding.run();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("building", new Building(buildingHeader));
                    MessageSender.sendBundle(replyTo, MessageCode.CLIENT_GET_BUILDING, bundle);
                }
            }
        }
    }
}
