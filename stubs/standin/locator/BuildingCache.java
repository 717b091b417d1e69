// A stand-in for the positioning engine's building cache (the native CacheManager): the map
// directories it was given, per building id the map file and tiles directory it holds, and the building
// it loaded last (a load of an id it does not hold fails: no such building).
package standin.locator;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BuildingCache {
  public static final List<String> mapDirectories = new CopyOnWriteArrayList<>();
  static final Map<Long, File[]> buildings = new ConcurrentHashMap<>();
  /** The building the engine loaded last: routes and conversions of the input manager are in it. */
  static volatile long loaded;

  private BuildingCache() {
  }

  public static void reset() {
    mapDirectories.clear();
    buildings.clear();
    loaded = 0;
  }

  /** The engine holds building id: its map file and its tiles directory. */
  public static void put(long id, File mapFile, File tilesDir) {
    buildings.put(id, new File[] {mapFile, tilesDir});
  }

  static String path(long id, int which) {
    File[] files = buildings.get(id);
    return files == null ? "" : files[which].getAbsolutePath();
  }
}
