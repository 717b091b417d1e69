/*
 * Mutable holder that pairs a TileKey with a String label; both fields start as null.
 */
package app.messaging;

import com.norlavik.library.model.TileKey;

public final class PendingTile {
    public TileKey tileKey;
    public String label;
}
