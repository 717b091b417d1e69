/*
 * A serializable summary of a tile set: tile size, tile counts per axis and total pixel size.
 */
package app.map.model;

import java.io.Serializable;

public final class TileSetInfo implements Serializable {

    public Long id;
    public int tileSize;
    public Integer countHorizontalTiles;
    public Integer countVerticalTiles;
    public Integer sumPixWidth;
    public Integer sumPixHeight;

    @Override
    public final String toString() {
        // Produces text such as "Tiles [tileSize=256, id=1, countHorizontalTiles=4, ...]", with
        // null fields printed as "null".
        StringBuilder sb = new StringBuilder("Tiles [tileSize=");
        sb.append(this.tileSize);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", countHorizontalTiles=");
        sb.append(this.countHorizontalTiles);
        sb.append(", countVerticalTiles=");
        sb.append(this.countVerticalTiles);
        sb.append(", sumPixWidth=");
        sb.append(this.sumPixWidth);
        sb.append(", sumPixHeight=");
        sb.append(this.sumPixHeight);
        sb.append("]");
        return sb.toString();
    }
}
