package app.surface;

import android.graphics.Paint;

import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;

import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OverlayManager {

    public static final Logger LOG = LoggerFactory.getLogger(OverlayManager.class.getSimpleName());

    /**
     * Insertion order is kept and duplicates are allowed.
     */
    public final LinkedList<IndoorsSurfaceOverlay> overlays;

    public final Object lock = new Object();

    public final IndoorsSurface surface;

    public final SurfaceState surfaceState;

    public final SurfacePainterConfiguration painterConfiguration;

    public OverlayManager(IndoorsSurface surface, SurfaceState surfaceState, SurfacePainterConfiguration painterConfiguration) {
        this.surface = surface;
        this.surfaceState = surfaceState;
        this.painterConfiguration = painterConfiguration;

        this.overlays = new LinkedList<>();

        final Paint solidFillPaint = new Paint();
        final Paint blackFillPaint = new Paint();
        this.painterConfiguration.getSolidFillPaintConfiguration().applyTo(solidFillPaint);
        this.painterConfiguration.getBlackFillPaintConfiguration().applyTo(blackFillPaint);
    }

    /**
     * add an overlay to the surface.
     * @param child the overlay to be added
     * @return the result of adding the overlay to the list of overlays
     * @see java.util.Collection#add(Object)
     */
    public synchronized boolean addOverlay(IndoorsSurfaceOverlay child) {
        // Runs under this manager's monitor. LinkedList.add always returns true, so every added
        // overlay, even a repeated one, gets initialized.
        boolean added = this.overlays.add(child);

        if (added) {
            // initialize the added overlay with the painter configuration
            child.initialize(this.painterConfiguration);
        }

        return added;
    }
}
