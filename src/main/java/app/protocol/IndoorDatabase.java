/*
 * Holds one opened indoor locator database. open builds the native provider from file and loads
 * the building, the proximity-map flag and the zones. clear releases the provider and drops the
 * building. Fields are volatile so other threads can read the latest values without taking the
 * lock.
 */
package app.protocol;

import app.map.model.GeoConfig;

import com.norlavik.locator.SQLiteDataProvider;

import java.io.File;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IndoorDatabase {
    public static final Logger logger = LoggerFactory.getLogger(IndoorDatabase.class.getSimpleName());

    public volatile SQLiteDataProvider dataProvider;
    public volatile boolean proximityMap;
    public volatile GeoConfig building;
    public volatile ArrayList floors;
    /**
     * Must be set before open, which reads its absolute path.
     */
    public File file;

    /**
     * Leaves floors and proximityMap at their last values.
     */
    public synchronized void clear() {
        if (this.dataProvider != null) {
            this.dataProvider.delete();
            this.dataProvider = null;
        }
        this.building = null;
    }

    public synchronized GeoConfig getBuilding() {
        return this.building;
    }

    public boolean open() {
        synchronized (this) {
            long l = System.currentTimeMillis();
            dataProvider = new SQLiteDataProvider(file.getAbsolutePath());
            logger.debug("open indoors db took: {} ms", (System.currentTimeMillis() - l));
            long l1 = System.currentTimeMillis();
            building = DatabaseReader.loadBuilding(dataProvider);
            SQLiteDataProvider provider = dataProvider;
            boolean isProximityMap;
            if (provider == null) {
                DatabaseReader.logger.error("Failed to get proximity map info from database: dataProvider is null!");
                isProximityMap = false;
            } else {
                // parseBoolean is true only for "true", ignoring case. A missing or empty entry
                // becomes null via emptyToNull, which gives false.
                isProximityMap = Boolean.parseBoolean(DatabaseReader.emptyToNull(provider.fetchMetadata("proximity_map")));
            }
            proximityMap = isProximityMap;
            logger.debug("get buildings resolved took: {} ms", (System.currentTimeMillis() - l1));
            // True whenever a building was loaded, including the no-IPS building. On failure
            // floors is left unchanged.
            if (building != null) {
                floors = DatabaseReader.loadZones(dataProvider);
                return true;
            }
        }
        return false;
    }
}
