/*
 * A serializable group of tiles for one level. Equality and hash come from the level and the
 * ordered tile list only, and caption, name and id are ignored.
 */
package app.map.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class TileMatrix implements Serializable {

    public Long id;
    public String caption;
    public String name;
    public TileLevel level;
    public List tiles = new ArrayList();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof TileMatrix)) {
            return false;
        }
        TileMatrix tileMatrix = (TileMatrix) obj;
        TileLevel tileLevel = this.level;
        if (tileLevel == null) {
            if (tileMatrix.level != null) {
                return false;
            }
        } else if (!tileLevel.equals(tileMatrix.level)) {
            return false;
        }
        List list = this.tiles;
        if (list == null) {
            if (tileMatrix.tiles != null) {
                return false;
            }
        } else {
            List list2 = tileMatrix.tiles;
            // The same list reference counts as equal without walking it.
            if (list2 != list) {
                ListIterator listIterator = list.listIterator();
                ListIterator listIterator2 = list2.listIterator();
                // Compares elements pairwise in order, treating two nulls as equal.
                while (listIterator.hasNext() && listIterator2.hasNext()) {
                    Object next = listIterator.next();
                    Object next2 = listIterator2.next();
                    if (next == null) {
                        if (next2 != null) {
                            return false;
                        }
                    } else if (!next.equals(next2)) {
                        return false;
                    }
                }
                // Both iterators must run out together, so lists of different length differ.
                return !listIterator.hasNext() && !listIterator2.hasNext();
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        TileLevel tileLevel = this.level;
        int i = 0;
        // For example, level 2 with an empty tile list gives (33 + 31) * 31 + 1 = 1985, since an
        // empty list hashes to 1.
        int hashCode = (tileLevel == null ? 0 : tileLevel.hashCode()) + 31;
        int i2 = hashCode * 31;
        List list = this.tiles;
        if (list != null) {
            i = list.hashCode();
        }
        return i2 + i;
    }
}
