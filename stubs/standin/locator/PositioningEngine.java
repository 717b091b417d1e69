// A stand-in for the native positioning engine (the libraries behind indoorslocatorJNI and
// indoorstoolkitJNI). Plain and state-keeping: each native object is a Java object found by its
// handle; what comes out was put in, but for the geo conversions (flat earth about the building's
// origin) and routes (straight, through the map file's nearest floor change between floors). Its
// shadows call it; tests call reset().
package standin.locator;

import com.norlavik.locator.ILocationListener;
import com.norlavik.locator.IRadioProvider;
import com.norlavik.locator.LocationUpdate;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;

public final class PositioningEngine {
  static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  static final AtomicLong lastHandle = new AtomicLong();
  /** The static LocatorParams values that were set, by name. */
  static final Map<String, Object> params = new ConcurrentHashMap<>();

  private PositioningEngine() {
  }

  /** Forgets every native object and parameter. */
  public static void reset() {
    objects.clear();
    params.clear();
  }

  static long put(Object o) {
    long handle = lastHandle.incrementAndGet();
    objects.put(handle, o);
    return handle;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(long handle) {
    return (T) objects.get(handle);
  }

  static void free(long handle) {
    objects.remove(handle);
  }

  /** A native struct (Position, Time, ...): its fields by name. */
  static final class Fields extends HashMap<String, Object> {
    Fields copy() {
      Fields f = new Fields();
      f.putAll(this);
      return f;
    }

    long handle(String key) {
      Object v = get(key);
      return v == null ? 0 : (Long) v;
    }

    <T> T value(String key, T dflt) {
      @SuppressWarnings("unchecked") T v = (T) get(key);
      return v == null ? dflt : v;
    }
  }

  /** An InputManager: its settings, the radio provider and location provider it listens to, what it feeds. */
  static final class Input {
    IRadioProvider radio;
    final Map<String, String> settings = new HashMap<>();
    final List<Loc> locators = new CopyOnWriteArrayList<>();
    final List<Recorder> recorders = new CopyOnWriteArrayList<>();
  }

  static final class Loc {
    final Input input;
    volatile boolean running;
    /** The building it positions in (forceBuilding). */
    volatile long building;
    final List<ILocationListener> listeners = new CopyOnWriteArrayList<>();

    Loc(Input input) {
      this.input = input;
    }
  }

  static final class Factory {
    final Input input;
    final String dir;

    Factory(Input input, String dir) {
      this.input = input;
      this.dir = dir;
    }
  }

  /** An OnDemandRecorder: while started it keeps the positions its input gets. */
  static final class Recorder {
    final Factory factory;
    final String randomId = UUID.randomUUID().toString();
    final Map<String, String> metadata = new LinkedHashMap<>();
    final List<String> entries = new ArrayList<>();
    /** The swig values of the radio types it records. */
    final Set<Integer> radioTypes = ConcurrentHashMap.newKeySet();
    volatile boolean running;

    Recorder(Factory factory) {
      this.factory = factory;
    }

    /** Writes the metadata and the recorded positions, one a line; an empty path names a file in the factory's directory. */
    synchronized void save(String path) {
      File file = path == null || path.isEmpty() ? new File(factory.dir, randomId + ".pb") : new File(path);
      List<String> lines = new ArrayList<>();
      metadata.forEach((k, v) -> lines.add("metadata " + k + "=" + v));
      lines.addAll(entries);
      try {
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
      } catch (IOException e) {
        // The native engine's failure reaches Java as the exception SWIG maps it to.
        throw new RuntimeException("cannot write recording " + file, e);
      }
      running = false;
      entries.clear();
    }
  }

  /** Radio data the input got from a receiver: started recorders keep it. */
  static void radio(Input in, long data, int receiver) {
    Fields d = get(data);
    if (in == null || d == null) return;
    for (Recorder r : in.recorders) {
      if (!r.running) continue;
      synchronized (r) {
        r.entries.add("radio t=" + d.value("ms", 0L) + " receiver=" + receiver + " ssid=" + d.value("ssid", "")
            + " bssid=" + d.value("bssid", 0L) + " rssi=" + d.value("rssi", 0));
      }
    }
  }

  /** Sensor data the input got: started recorders keep it. */
  static void sensor(Input in, long data) {
    Fields d = get(data);
    if (in == null || d == null) return;
    for (Recorder r : in.recorders) {
      if (!r.running) continue;
      synchronized (r) {
        r.entries.add("sensor t=" + d.value("ms", 0L) + " type=" + d.value("type", 0) + " values=" + d.get("values"));
      }
    }
  }

  /** A position the input got: started recorders keep it, started locators report it to their listeners. */
  static void feed(Input in, long position, String kind) {
    Fields p = get(position);
    if (in == null || p == null) return;
    Fields t = get(p.handle("tEst"));
    for (Recorder r : in.recorders) {
      if (!r.running) continue;
      synchronized (r) {
        r.entries.add(kind + " t=" + (t == null ? 0L : t.value("ms", 0L)) + " lat=" + p.value("latpos", 0.0)
            + " lon=" + p.value("longpos", 0.0) + " floor=" + p.value("floor", 0));
      }
    }
    for (Loc loc : in.locators) {
      if (!loc.running) continue;
      for (ILocationListener l : loc.listeners) {
        Fields update = p.copy();
        update.put("building", loc.building);
        long h = put(update);
        try {
          l.update(new LocationUpdate(h, false));
        } finally {
          free(h);
        }
      }
    }
  }

  static final double EARTH_RADIUS_M = 6378137;

  /**
   * A building point (mm; x right, y down, the floor's offsets added) to {lat, lon}: the map turned by
   * the building's rotation (degrees clockwise from north) about its origin, on a flat earth there.
   */
  static double[] toGeo(double x, double y, double lat0, double lon0, double rotation) {
    double r = Math.toRadians(rotation);
    double east = (x * Math.cos(r) - y * Math.sin(r)) / 1000;
    double north = (-x * Math.sin(r) - y * Math.cos(r)) / 1000;
    return new double[] {lat0 + Math.toDegrees(north / EARTH_RADIUS_M),
        lon0 + Math.toDegrees(east / (EARTH_RADIUS_M * Math.cos(Math.toRadians(lat0))))};
  }

  /** The inverse of toGeo: {x, y} in mm. */
  static double[] toBuilding(double lat, double lon, double lat0, double lon0, double rotation) {
    double north = Math.toRadians(lat - lat0) * EARTH_RADIUS_M * 1000;
    double east = Math.toRadians(lon - lon0) * EARTH_RADIUS_M * Math.cos(Math.toRadians(lat0)) * 1000;
    double r = Math.toRadians(rotation);
    return new double[] {east * Math.cos(r) - north * Math.sin(r), -east * Math.sin(r) - north * Math.cos(r)};
  }

  /** The building that a locator of the input positions in; 0 for none. */
  static long located(Input in) {
    for (Loc loc : in.locators) {
      if (loc.building != 0) return loc.building;
    }
    return 0;
  }

  /**
   * A route in a building, as {x, y, floor} points: straight from start to end on one floor;
   * between floors through the floor change of the map file nearest the start (none: no route).
   */
  static List<double[]> route(long building, double[] start, double[] end) {
    List<double[]> path = new ArrayList<>();
    path.add(start);
    if (start[2] != end[2]) {
      JSONArray changes = MapFile.of(building).optJSONArray("floorChanges");
      double[] via = null;
      for (int i = 0; changes != null && i < changes.length(); i++) {
        double[] c = {changes.optJSONArray(i).optDouble(0), changes.optJSONArray(i).optDouble(1)};
        if (via == null || Math.hypot(c[0] - start[0], c[1] - start[1]) < Math.hypot(via[0] - start[0], via[1] - start[1])) {
          via = c;
        }
      }
      if (via == null) return new ArrayList<>();
      path.add(new double[] {via[0], via[1], start[2]});
      path.add(new double[] {via[0], via[1], end[2]});
    }
    path.add(end);
    return path;
  }
}
