/*
 * A serializable zoom setting with a base millimetre-per-pixel scale, a maximum tile size and a
 * map of levels.
 */
package app.map.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class ZoomLevel implements Serializable {

    public Long id;
    public Double mmPerPixelBase;
    public Integer maxTileSize;
    public Map levelsMap = new HashMap();

    @Override
    public final String toString() {
        // The levels map is left out of the text.
        StringBuilder sb = new StringBuilder("id = ");
        sb.append(this.id);
        sb.append(", mmPerPixelBase = ");
        sb.append(this.mmPerPixelBase);
        sb.append(", maxTileSize = ");
        sb.append(this.maxTileSize);
        return sb.toString();
    }
}
