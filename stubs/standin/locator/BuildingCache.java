// A stand-in for the positioning engine's building cache (the native CacheManager): the map
// directories it was given and per building id the map file and tiles directory it holds (a load of an
// id it does not hold fails: no such building).
package standin.locator;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BuildingCache {
  public static final List<String> mapDirectories = new CopyOnWriteArrayList<>();
  static final Map<Long, File[]> buildings = new ConcurrentHashMap<>();

  private BuildingCache() {
  }

  public static void reset() {
    mapDirectories.clear();
    buildings.clear();
  }

  /** The engine holds building id: its map file and its tiles directory. */
  public static void put(long id, File mapFile, File tilesDir) {
    buildings.put(id, new File[] {mapFile, tilesDir});
  }

  static String path(long id, int which) {
    File[] files = buildings.get(id);
    return files == null ? "" : files[which].getAbsolutePath();
  }

  /** The id of the building whose map file is at path; 0 for none. */
  static long idOf(String path) {
    for (Map.Entry<Long, File[]> e : buildings.entrySet()) {
      if (e.getValue()[0].getAbsolutePath().equals(path)) return e.getKey();
    }
    return 0;
  }
}
