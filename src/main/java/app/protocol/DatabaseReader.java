/*
 * Copies indoor map data from the native SQLite data provider into the app's map model objects.
 * loadBuilding reads the building, then its floors keyed by level number, then each floor's map
 * data and tile sets keyed by tile size. It fails the whole load with null when any of these
 * stages is missing. loadZones reads every zone with a floor reference and its polygon points, and
 * returns an empty list when there are none. Each native object is destroyed right after its
 * fields are copied, so the model objects must not depend on it afterwards.
 */
package app.protocol;

import com.norlavik.locator.BuildingId;
import com.norlavik.locator.CppIntIFloorPair;
import com.norlavik.locator.CppVectorOfIMapPoints;
import com.norlavik.locator.CppVectorOfITiles;
import com.norlavik.locator.CppVectorOfIZones;
import com.norlavik.locator.CppVectorOfIntIFloorPairs;
import com.norlavik.locator.IBuilding;
import com.norlavik.locator.IFloor;
import com.norlavik.locator.IMapData;
import com.norlavik.locator.IMapPoint;
import com.norlavik.locator.ITiles;
import com.norlavik.locator.IZone;
import com.norlavik.locator.SQLiteDataProvider;

import app.map.model.GeoConfig;
import app.map.model.PixelPoint;
import app.map.model.TileLevel;
import app.map.model.TileMatrix;
import app.map.model.TileSetInfo;
import app.map.model.ZonePoint;
import app.map.model.ZoomLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DatabaseReader {
    public static final Logger logger = LoggerFactory.getLogger(DatabaseReader.class.getSimpleName());

    /**
     * Maps "" to null so model fields hold null rather than empty text. A null input throws a
     * NullPointerException from isEmpty.
     */
    public static String emptyToNull(String input) {
        if (input.isEmpty())
            return null;
        return input;
    }

    /**
     * Returns null for a null provider, a missing building, no floors, or any floor without map
     * data or tiles. A building with the no-IPS id comes back with no floors loaded.
     */
    public static GeoConfig loadBuilding(SQLiteDataProvider dataProvider) {
        if (dataProvider == null) {
            logger.error("Failed to get building from database: dataProvider is null!");
            return null;
        }

        IBuilding indoorsBuilding = dataProvider.fetchBuilding();
        GeoConfig building = null;
        if (indoorsBuilding != null) {
            building = new GeoConfig();
            building.id = indoorsBuilding.getDBId();
            building.name = emptyToNull(indoorsBuilding.getName());
            building.lonOrigin = indoorsBuilding.getLonOrigin();
            building.latOrigin = indoorsBuilding.getLatOrigin();
            building.rotation = indoorsBuilding.getRotation();
            building.description = emptyToNull(indoorsBuilding.getDescription());
        }

        // The no-IPS building stops here, with properties left unset.
        if (building == null || building.id.longValue() == BuildingId.getNoIPSBuildingId().longValue()) {
            return building;
        }

        CppVectorOfIntIFloorPairs floorPairs = dataProvider.fetchFloors();

        HashMap<Integer, TileLevel> level = null;
        if (floorPairs != null && !floorPairs.isEmpty()) {
            level = new HashMap<>();
            // Floors are keyed by the pair's first value, their level. A second floor with the
            // same level replaces the first.
            for (int i = 0; i < floorPairs.size(); i++) {
                CppIntIFloorPair floorPair = floorPairs.get(i);
                int second1 = floorPair.getFirst();
                IFloor floor = floorPair.getSecond();
                TileLevel floorInfo = new TileLevel();
                floorInfo.id = floor.getDBId();
                floorInfo.name = emptyToNull(floor.getName());
                floorInfo.description = emptyToNull(floor.getDescription());
                floorInfo.level = second1;
                floorInfo.mmHeight = floor.getMmHeight();
                floorInfo.mmWidth = floor.getMmWidth();
                floorInfo.mmLeftOrigin = floor.getMmLeftOrigin();
                floorInfo.mmTopOrigin = floor.getMmTopOrigin();
                level.put(Integer.valueOf(second1), floorInfo);
                // The native floor is released once its values are in floorInfo.
                floor.destroy();
            }
        } else {
            logger.error("Floor list is empty!");
        }
        // Set before the emptiness check, but the building is not returned if that check fails.
        building.properties = level;

        if (level == null || level.size() < 1) {
            logger.error("Floor list is empty!");
            return null;
        }

        // Floors are visited in HashMap order. The first floor lacking a map or tiles makes the
        // whole method return null.
        for (TileLevel floor : (Collection<TileLevel>) building.properties.values()) {
            IMapData map = dataProvider.fetchMapData(floor.id);
            ZoomLevel mapInfo = null;

            if (map == null)
                logger.error("Map is null!");
            else {
                mapInfo = new ZoomLevel();
                mapInfo.id = map.getDBId();
                mapInfo.maxTileSize = map.getMaxTileSize();
                mapInfo.mmPerPixelBase = map.getMmPerPixelBase();
                map.destroy();
            }

            if (mapInfo == null) {
                logger.error("No map found for floor!");
                return null;
            }

            CppVectorOfITiles tileList = dataProvider.fetchTiles(mapInfo.id);
            HashMap tiles = null;
            if (tileList != null && !tileList.isEmpty()) {
                tiles = new HashMap();
                for (int i = 0; i < tileList.size(); i++) {
                    ITiles tileSet = tileList.get(i);
                    TileSetInfo tileSetInfo = new TileSetInfo();
                    tileSetInfo.id = tileSet.getDBId();
                    tileSetInfo.countHorizontalTiles = tileSet.getCountHorizontalTiles();
                    tileSetInfo.countVerticalTiles = tileSet.getCountVerticalTiles();
                    tileSetInfo.sumPixHeight = tileSet.getSumPixHeight();
                    tileSetInfo.sumPixWidth = tileSet.getSumPixWidth();
                    tileSetInfo.tileSize = tileSet.getTileSize();
                    // Tile sets are keyed by tile size, so two sets with the same size keep only
                    // the later one.
                    tiles.put(Integer.valueOf(tileSet.getTileSize()), tileSetInfo);
                    tileSet.destroy();
                }
            } else {
                logger.error("Tiles list is empty!");
            }

            mapInfo.levelsMap = tiles;
            if (tiles == null || tiles.size() < 1) {
                logger.error("Tiles list is empty!");
                return null;
            }

            // The stored maxTileSize is replaced by the largest tileSize among the loaded sets.
            // For example, sets of 256 and 512 give 512.
            mapInfo.maxTileSize = null;
            for (TileSetInfo tileSetInfo : (Collection<TileSetInfo>) mapInfo.levelsMap.values())
                if (mapInfo.maxTileSize == null || tileSetInfo.tileSize > mapInfo.maxTileSize)
                    mapInfo.maxTileSize = tileSetInfo.tileSize;

            // The finished map, with its tile sets, is attached to the floor.
            floor.zoom = mapInfo;
        }

        return building;
    }

    /**
     * Null provider gives null. No zones gives an empty list, not null.
     */
    public static ArrayList loadZones(SQLiteDataProvider dataProvider) {
        if (dataProvider == null) {
            logger.error("Failed to get zones from database: dataProvider is null!");
            return null;
        }

        CppVectorOfIZones zoneList = dataProvider.fetchZonesWithFloorLevels(0);
        ArrayList zones = null;
        if (zoneList != null && !zoneList.isEmpty()) {
            zones = new ArrayList();
            for (int i = 0; i < zoneList.size(); i++) {
                IZone zone = zoneList.get(i);
                TileMatrix zoneInfo = new TileMatrix();
                zoneInfo.id = zone.getDBId();
                zoneInfo.name = emptyToNull(zone.getName());
                zoneInfo.caption = emptyToNull(zone.getDescription());
                zone.getSpeed();
                // Only a stub floor carrying id and level, not the full TileLevel built by
                // loadBuilding.
                TileLevel floor = new TileLevel();
                floor.id = zone.getFloorDBId();
                floor.level = zone.getFloorLevel();
                zoneInfo.level = floor;

                CppVectorOfIMapPoints polygonList = dataProvider.fetchZonePoints(zoneInfo.id);
                ArrayList polygon = null;
                // A zone with no points is still added, with tiles left null.
                if (polygonList != null && !polygonList.isEmpty()) {
                    polygon = new ArrayList();
                    for (int j = 0; j < polygonList.size(); j++) {
                        IMapPoint zonePoint = polygonList.get(j);
                        ZonePoint point = new ZonePoint();
                        long id = zonePoint.getDBId();
                        // Points are appended in fetch order. sortOrder is kept on each point, but
                        // the list is not sorted here.
                        point.sortOrder = zonePoint.getSortOrder();
                        point.point = new PixelPoint(zonePoint.getX(), zonePoint.getY());
                        polygon.add(point);
                        zonePoint.destroy();
                    }
                } else {
                    logger.error("Zone point list is empty!");
                }
                zoneInfo.tiles = polygon;
                zones.add(zoneInfo);
                zone.destroy();
            }
        } else {
            logger.info("Zone list is empty!");
            zones = new ArrayList();
        }

        return zones;
    }
}
