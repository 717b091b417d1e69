// A stand-in for the map database the native SQLiteDataProvider reads: here a JSON file that a test
// writes, {"building": {dbId, name, ...}, "floors": [{dbId, level, name, mmWidth, ..., "map": {dbId,
// maxTileSize, mmPerPixelBase, "tiles": [{dbId, tileSize, ...}]}}], "metadata": {key: value}}, with
// the field names of the native getters. An absent or unreadable file gives an empty provider.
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
      JSONObject metadata = json.optJSONObject("metadata");
      if (metadata != null) {
        for (Iterator<String> keys = metadata.keys(); keys.hasNext(); ) {
          String key = keys.next();
          provider.put("metadata." + key, metadata.getString(key));
        }
      }
    } catch (Exception e) {
      // the native provider opens nothing either
    }
    return provider;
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
