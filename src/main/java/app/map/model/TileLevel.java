/*
 * A serializable map level whose equality and hash depend only on the level number. It also
 * carries an id, name, description, origin and size in millimetres, and a zoom link.
 */
package app.map.model;

import java.io.Serializable;
import java.util.LinkedList;

public final class TileLevel implements Serializable {

    public Long id;
    public int level;
    public Integer mmHeight;
    public int mmLeftOrigin;
    public int mmTopOrigin;
    public Integer mmWidth;
    public String name;
    public String description;
    public ZoomLevel zoom;

    public TileLevel() {
        new LinkedList();
        new LinkedList();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two levels with the same number are equal even when their name, id or sizes differ.
        if (obj == null || TileLevel.class != obj.getClass() || this.level != ((TileLevel) obj).level) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Consistent with equals, for example level 2 hashes to 33.
        return this.level + 31;
    }

    @Override
    public final String toString() {
        // Prints every field on one line, beginning with the level and name.
        StringBuilder sb = new StringBuilder();
        sb.append(this.level);
        sb.append(": ");
        sb.append(this.name);
        sb.append(", id = ");
        sb.append(this.id);
        sb.append(", mmLeftOrigin = ");
        sb.append(this.mmLeftOrigin);
        sb.append(", mmTopOrigin = ");
        sb.append(this.mmTopOrigin);
        sb.append(", mmWidth = ");
        sb.append(this.mmWidth);
        sb.append(", mmHeight = ");
        sb.append(this.mmHeight);
        sb.append(", level = ");
        sb.append(this.level);
        sb.append(", descrition = ");
        sb.append(this.description);
        return sb.toString();
    }
}
