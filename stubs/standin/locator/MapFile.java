// A stand-in for the map database the native SQLiteDataProvider reads: here a JSON file that a test
// writes, {"building": {dbId, name, latOrigin, lonOrigin, rotation, ...}, "floors": [{dbId, level, name,
// mmWidth, mmLeftOrigin, ..., "map": {dbId, maxTileSize, mmPerPixelBase, "tiles": [{dbId, tileSize, ...}]}}],
// "zones": [{dbId, name, description, floorLevel, floorDbId, "points": [[x, y], ...]}], "floorChanges":
// [[x, y], ...], "metadata": {key: value}}, with the field names of the native getters (millimetres). A zone
// without points is left out. An absent file or one it cannot read whole gives a provider that knows the
// building only by the id the cache keeps the file under, with no floors: the reader takes it for a corrupted
// map file.
package standin.locator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.locator.PositioningEngine.Fields;

final class MapFile {
  private MapFile() {
  }

  static Fields read(String path) {
    Fields provider = new Fields();
    try {
      JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
      provider.put("building", PositioningEngine.put(fields(json.getJSONObject("building"))));
      List<Long> floors = new ArrayList<>();
      JSONArray floorArray = json.getJSONArray("floors");
      for (int i = 0; i < floorArray.length(); i++) {
        JSONObject floor = floorArray.getJSONObject(i);
        floors.add(PositioningEngine.put(fields(floor)));
        JSONObject map = floor.getJSONObject("map");
        provider.put("map" + floor.getLong("dbId"), PositioningEngine.put(fields(map)));
        List<Long> tiles = new ArrayList<>();
        JSONArray tileArray = map.getJSONArray("tiles");
        for (int j = 0; j < tileArray.length(); j++) {
          tiles.add(PositioningEngine.put(fields(tileArray.getJSONObject(j))));
        }
        provider.put("tiles" + map.getLong("dbId"), PositioningEngine.put(tiles));
      }
      provider.put("floors", PositioningEngine.put(floors));
      List<Long> zones = new ArrayList<>();
      JSONArray zoneArray = json.optJSONArray("zones");
      for (int i = 0; zoneArray != null && i < zoneArray.length(); i++) {
        JSONObject zone = zoneArray.getJSONObject(i);
        JSONArray pointArray = zone.optJSONArray("points");
        // a zone without points is left out: the library makes a zone of its polygon
        if (pointArray == null || pointArray.length() == 0) continue;
        zones.add(PositioningEngine.put(fields(zone)));
        List<Long> points = new ArrayList<>();
        for (int j = 0; j < pointArray.length(); j++) {
          Fields point = new Fields();
          point.put("x", pointArray.getJSONArray(j).getInt(0));
          point.put("y", pointArray.getJSONArray(j).getInt(1));
          point.put("sortOrder", j);
          points.add(PositioningEngine.put(point));
        }
        provider.put("points" + zone.getLong("dbId"), PositioningEngine.put(points));
      }
      provider.put("zones", PositioningEngine.put(zones));
      JSONObject metadata = json.optJSONObject("metadata");
      if (metadata != null) {
        for (Iterator<String> keys = metadata.keys(); keys.hasNext(); ) {
          String key = keys.next();
          provider.put("metadata." + key, metadata.getString(key));
        }
      }
    } catch (Exception e) {
      provider.clear();
      Fields unread = new Fields();
      unread.put("dbId", BuildingCache.idOf(path));
      provider.put("building", PositioningEngine.put(unread));
      provider.put("floors", PositioningEngine.put(new ArrayList<Long>()));
    }
    return provider;
  }

  /** The map file of a building the cache holds, as JSON; empty for one it does not hold. */
  static JSONObject of(long buildingId) {
    try {
      return new JSONObject(new String(Files.readAllBytes(new File(BuildingCache.path(buildingId, 0)).toPath()), StandardCharsets.UTF_8));
    } catch (Exception e) {
      return new JSONObject();
    }
  }

  /** The floor of a level in a map file's JSON; empty when there is none. */
  static JSONObject floor(JSONObject map, int level) {
    JSONArray floors = map.optJSONArray("floors");
    for (int i = 0; floors != null && i < floors.length(); i++) {
      if (floors.optJSONObject(i).optInt("level") == level) return floors.optJSONObject(i);
    }
    return new JSONObject();
  }

  /** The ids of the building's zones on the floor whose polygon holds the point (mm), by ray casting. */
  static List<String> zonesAt(long buildingId, double x, double y, int level) {
    List<String> ids = new ArrayList<>();
    JSONArray zones = of(buildingId).optJSONArray("zones");
    for (int i = 0; zones != null && i < zones.length(); i++) {
      JSONObject zone = zones.optJSONObject(i);
      JSONArray points = zone.optJSONArray("points");
      if (zone.optInt("floorLevel") != level || points == null) continue;
      boolean inside = false;
      for (int j = 0, k = points.length() - 1; j < points.length(); k = j++) {
        double xj = points.optJSONArray(j).optDouble(0), yj = points.optJSONArray(j).optDouble(1);
        double xk = points.optJSONArray(k).optDouble(0), yk = points.optJSONArray(k).optDouble(1);
        if ((yj > y) != (yk > y) && x < (xk - xj) * (y - yj) / (yk - yj) + xj) inside = !inside;
      }
      if (inside) ids.add(String.valueOf(zone.optLong("dbId")));
    }
    return ids;
  }

  /** The plain values of one object (numbers as the native getters return them). */
  private static Fields fields(JSONObject o) throws Exception {
    Fields f = new Fields();
    for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Object v = o.get(key);
      if (v instanceof Number || v instanceof String) {
        f.put(key, v);
      }
    }
    return f;
  }
}
