/*
 * Plain holder pairing a tile key with a text label.
 */
package app.messaging;

import com.norlavik.library.model.TileKey;

public final class TileLabel {

    public TileKey tile;
    public String label;
}
