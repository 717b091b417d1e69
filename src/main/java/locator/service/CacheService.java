/*
 * Holds the building cache manager used by the tasks and converts its native building records into
 * Building models. stop ends the handler thread before it releases the manager.
 */
package locator.service;

import app.map.model.GeoConfig;

import com.norlavik.library.model.Building;
import com.norlavik.locator.CacheManager;
import com.norlavik.locator.CppVectorOfBuildingInfo;

import java.util.ArrayList;

public final class CacheService extends HandlerService {
    public CacheManager cacheManager;
    public long currentBuildingId;
    public long[] tileIds;
    public boolean forceReload;

    /**
     * A record is kept when its cached flag equals isCached or its online flag differs from it.
     * With true, that means cached or not online; with false, it means not cached or online.
     */
    public static ArrayList<Building> filterBuildings(CppVectorOfBuildingInfo infos, boolean isCached) {
        ArrayList<Building> list = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            CacheManager.BuildingInfo info = infos.get(i);
            if (isCached == info.getIs_cached() || !isCached == info.getIs_online()) {
                GeoConfig header = new GeoConfig();
                header.id = info.getBuilding_id();
                header.name = info.getName();
                header.description = info.getDescription();
                header.rotation = (float) info.getRotation();
                // Coordinates are multiplied by 1e6 and truncated to whole numbers, so 12.3456789
                // degrees becomes 12345678.0.
                header.latOrigin = (double) ((int) (info.getLatitude() * 1000000.0d));
                header.lonOrigin = (double) ((int) (info.getLongitude() * 1000000.0d));
                list.add(new Building(header));
            }
        }
        return list;
    }

    @Override // locator.service.HandlerService
    public final synchronized void stop() {
        super.stop();
        // The manager is deleted only after super.stop has joined the handler thread; the field is
        // then null.
        this.cacheManager.delete();
        this.cacheManager = null;
    }
}
