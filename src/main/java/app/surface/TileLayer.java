/*
 * Paints the floor's map tiles. It fills the background, scales the canvas by the zoom factor and
 * draws each visible tile from an LRU cache. A missing tile is requested, and meanwhile the
 * matching region is cut out of a cached coarser tile or a full-size tile. Tiles arrive through
 * tileFinished, which stores each in one of two caches and asks for a repaint. When the floor
 * changes and the map has more than one tile set, the whole full-size set is requested. Tiles that
 * were visible in the previous paint but are not visible now have their requests cancelled.
 */
package app.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.norlavik.library.DirectTileRequester;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.TileRequester;
import com.norlavik.library.model.TileKey;
import com.norlavik.library.model.Tiles;
import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Renders map tiles */
public final class TileLayer implements IndoorsSurfaceOverlay, TileRequester.TileRequestCallback,
        SurfaceState.FloorChangeListener, Closeable {
    public static final Logger LOG = LoggerFactory.getLogger(TileLayer.class.getSimpleName());

    public final IndoorsSurface surface;
    public final SurfaceState surfaceState;

    public final Paint noTilePaint;
    public final Paint debugTextPaint = new Paint();

    /**
     * Holds tiles of every size except full-size ones, which go to fullSizeTileCache; each cache
     * may use a quarter of the maximum heap.
     */
    public final TileCache2 tileCache;

    public final TileCache2 fullSizeTileCache = new TileCache2();

    /**
     * Created in the constructor when a tile directory is given, otherwise obtained from
     * IndoorsFactory on the first paint or floor change.
     */
    public TileRequester tileRequester;

    /**
     * State from the latest paint that had a floor. tileFinished uses it to choose a cache, and it
     * drops tiles that finish before any such paint.
     */
    public SurfaceState currentState = null;

    /**
     * Visible tile grid from the previous paint, compared with the new grid so that stale requests
     * can be cancelled.
     */
    public TileKey[][] lastVisibleTiles;

    public TileLayer(IndoorsSurface surface, SurfaceState surfaceState, File tileDirectory) {
        this.surface = surface;
        this.surfaceState = surfaceState;

        this.noTilePaint = new Paint();

        this.tileCache = new TileCache2();

        if (tileDirectory != null) {
            tileRequester = new DirectTileRequester(tileDirectory, this);
        }
    }

    @Override
    public void initialize(SurfacePainterConfiguration painterConfiguration) {
        painterConfiguration.getNoTilePaintConfiguration().applyTo(this.noTilePaint);
        painterConfiguration.getDebugTextPaintConfiguration().applyTo(this.debugTextPaint);

        // Registering makes floorChanged run on later floor changes; destroy unregisters.
        surfaceState.registerFloorChangeListener(this);
    }

    @Override
    public void destroy() {
        surfaceState.removeFloorChangeListener(this);
        tileCache.evictAll();
    }

    @Override
    public void paint(Canvas c, SurfaceState state) {

        // Draw background
        c.drawRect(0, 0, state.surfaceWidth, state.surfaceHeight, noTilePaint);

        if (state.currentFloor == null) {
            return;
        }

        currentState = state;

        if (tileRequester == null) {
            tileRequester = IndoorsFactory.getInstance().getTileRequester(this);
        }

        final TileKey[][] visibleTiles = state.getVisibleTiles(1);

        if (visibleTiles == null) {
            return;
        }

        // cancel loading of all tiles that have been visible in the last iteration but aren't visible
        // anymore
        if (lastVisibleTiles != null) {
            // Each previously visible tile is searched for in the new grid with a labelled break;
            // a tile not found has its pending load cancelled. The work grows with the product of
            // both grid sizes.
            for (int r = 0; r < lastVisibleTiles.length; r++) {
                for (int c0 = 0; c0 < lastVisibleTiles[r].length; c0++) {
                    boolean contained = false;
                    visible:
                    for (int r0 = 0; r0 < visibleTiles.length; r0++) {
                        for (int c1 = 0; c1 < visibleTiles[r0].length; c1++) {
                            if (visibleTiles[r0][c1].equals(lastVisibleTiles[r][c0])) {
                                contained = true;
                                break visible;
                            }
                        }
                    }
                    if (!contained) {
                        tileRequester.cancelTile(lastVisibleTiles[r][c0]);
                    }
                }
            }
        }

        // Save
        c.save();

        // Scale
        c.scale(state.mapZoomFactor, state.mapZoomFactor, state.getMapX(), state.getMapY());

        // Draw all visible tiles
        for (int r = 0; r < visibleTiles.length; r++) {
            for (int col = 0; col < visibleTiles[r].length; ++col) {

                // maximum tile size
                int maxSize = state.currentFloor.getDefaultMap().getMaxTileSize();

                TileKey tileKey = visibleTiles[r][col];
                Bitmap bitmap = tileCache.get(tileKey);
                boolean fallbackHighRes = false;
                int tileFactor = 1;

                // a missing tile falls back to a lower zoom-level tile or to the full scale map
                if (bitmap == null) {
                    // A request is sent only if the full-size cache also lacks this exact key, so
                    // full-size tiles already held are not requested again.
                    if (fullSizeTileCache.get(tileKey) == null) {
                        // we are missing this tile, request from library
                        tileRequester.requestTile(tileKey);
                    }

                    // Walks toward coarser tile sets, doubling the tile size and halving row and
                    // column at each step, and stops at the first cached tile. Example: a 256 tile
                    // at row 5, col 3 with maxSize 1024 tries size 512 at row 2, col 1, then 1024
                    // at row 1, col 0.
                    int factor = 2;
                    int size = tileKey.getTileSize() * factor;
                    while (size <= maxSize) {
                        // The coarser tile set is chosen by getFittingResolution from the tile
                        // size times the map's base millimetres per pixel.
                        Tiles lowerLevelTiles = state.currentFloor.getDefaultMap().getFittingResolution(size * state.currentFloor.getDefaultMap().getMmPerPixelBase());
                        TileKey lowerLevelKey = new TileKey(state.building, state.currentFloor,
                            lowerLevelTiles, tileKey.getRow() / factor, tileKey.getCol() / factor);
                        bitmap = tileCache.get(lowerLevelKey);

                        if (bitmap != null) {
                            // we have an lower zoom-level (tiles are small) fallback to use that tile but
                            // take only cut out our visible area
                            tileFactor = factor;
                            fallbackHighRes = true;
                            break;
                        }

                        size *= 2;
                        factor *= 2;
                    }

                    // Last fallback is the full-size tile set. fallbackHighRes stays false only
                    // when this tile is already full size, in which case it is drawn without
                    // cropping.
                    if (bitmap == null) {
                        fallbackHighRes = tileKey.getTileSize() != maxSize;
                        Tiles fullSizeTiles = state.currentFloor.getDefaultMap().getFittingResolution(Double.MAX_VALUE);

                        // Example: with full-size tiles of 1024 and a 256 tile, tileFactor is 4,
                        // so row 5 maps to full-size row 1.
                        tileFactor = fullSizeTiles.getTileSize() / tileKey.getTileSize();

                        TileKey fullSizeTileKey = new TileKey(state.building, state.currentFloor,
                            fullSizeTiles, tileKey.getRow() / tileFactor, tileKey.getCol() / tileFactor);
                        bitmap = fullSizeTileCache.get(fullSizeTileKey);
                    }
                }

                if (bitmap != null) {
                    if (fallbackHighRes) {
                        // The destination is the tile's 256-pixel slot in map pixels, offset by
                        // the map origin and clipped at the map's right and bottom edges. The
                        // canvas scale applied earlier turns it into screen pixels.
                        int left = (int) (tileKey.getCol() * 256 + state.getMapX());
                        int top = (int) (tileKey.getRow() * 256 + state.getMapY());
                        int right =
                            left + Math.min(256, state.currentTiles.getSumPixWidth() - tileKey.getCol() * 256);
                        int bottom =
                            top + Math.min(256, state.currentTiles.getSumPixHeight() - tileKey.getRow() * 256);

                        Rect rectDst = new Rect(left, top, right, bottom);

                        // cut out the region from the low-resolution tiles that we need for high-resolution
                        int row = tileKey.getRow() % tileFactor;
                        int column = tileKey.getCol() % tileFactor;

                        int borderX = 256 / tileFactor;
                        int borderY = 256 / tileFactor;

                        int srcLeft = column * borderX;
                        int srcTop = row * borderY;

                        // The source width or height shrinks when the coarser bitmap ends before
                        // the full block, as at the map's right or bottom edge.
                        int width = borderX + srcLeft > bitmap.getWidth() ? bitmap.getWidth() - srcLeft : borderX;
                        int height = borderY + srcTop > bitmap.getHeight() ? bitmap.getHeight() - srcTop : borderY;

                        Rect rectSrc = new Rect(srcLeft, srcTop, srcLeft + width, srcTop + height);

                        c.drawBitmap(bitmap, rectSrc, rectDst, null);
                    } else {
                        // Tiles at their own resolution are drawn 1:1 at their 256-pixel slot.
                        c.drawBitmap(bitmap,
                            tileKey.getCol() * 256 + state.getMapX(),
                            tileKey.getRow() * 256 + state.getMapY(),
                            null);
                    }

                }
            }
        }

        // Restore the save (former state of canvas)
        c.restore();

        // Stored only after a full paint, so the early returns above keep the previous grid for
        // the next comparison.
        lastVisibleTiles = visibleTiles;
    }

    @Override
    public void floorChanged(SurfaceState state) {

        // A map with a single tile set has no separate full-size tiles, and tileFinished puts all
        // of its tiles in tileCache.
        if (state.currentFloor.getDefaultMap().getTiles().size() == 1) {
            return;
        }

        // Every tile of the coarsest set is requested while holding the state lock, so a fallback
        // becomes available for each part of the floor.
        synchronized (state) {
            // calculate full size tiles
            final Tiles tiles = state.currentFloor.getDefaultMap().getFittingResolution(Double.MAX_VALUE);
            for (int col = 0; col < tiles.getCountHorizontalTiles(); ++col) {
                for (int r = 0; r < tiles.getCountVerticalTiles(); ++r) {
                    if (tileRequester == null) {
                        tileRequester = IndoorsFactory.getInstance().getTileRequester(this);
                    }
                    tileRequester.requestTile(
                            new TileKey(
                                    state.building,
                                    state.currentFloor,
                                    tiles,
                                    r,
                                    col));
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        if (tileRequester != null) {
            tileRequester.close();
        }
    }

    @Override
    public void tileFinished(TileKey tileKey, Bitmap bitmap) {
        if (currentState != null && currentState.currentFloor != null) {
            // A tile counts as full size when its size equals the map's maximum and the map has
            // more than one tile set; with a single set every tile goes to tileCache, which paint
            // checks first.
            boolean fullSizeTile = (tileKey.getTileSize() == currentState.currentFloor.getDefaultMap().getMaxTileSize()) && (currentState.currentFloor.getDefaultMap().getTiles().size() != 1);

            // full size tiles go into a separate cache, unless the map has only one tile set
            if (fullSizeTile) {
                fullSizeTileCache.put(tileKey, bitmap);
            } else {
                tileCache.put(tileKey, bitmap);
            }
        }

        // A repaint is requested even when the tile was dropped because no floor had been painted
        // yet.
        surface.updatePainter();
    }

    @Override
    public void onError(IndoorsException exception) {
        LOG.error("could not load tile {}", exception);
    }
}
