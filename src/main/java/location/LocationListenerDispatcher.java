/*
 * Acts as the engine's ILocationProvider by keeping a set of registered listeners and answering
 * LOCATION_OK to every call. Register, deregister and release all lock the set itself, so code
 * that walks it to hand out positions has to lock the same object.
 */
package location;

import android.content.Context;

import com.norlavik.locator.ILocationProvider;
import com.norlavik.locator.ILocationProviderListener;
import com.norlavik.locator.LocationStatus;

import java.util.HashSet;

/**
 * The location provider of the positioning engine: keeps the engine's listeners, to which the
 * app hands positions (ground truths, final positions).
 */
public final class LocationListenerDispatcher extends ILocationProvider {
    public final Context context;
    /**
     * A HashSet ignores a second registration of the same listener, so one deregister removes it.
     */
    public final HashSet<ILocationProviderListener> listeners = new HashSet<>();

    public LocationListenerDispatcher(Context context) {
        this.context = context;
    }

    @Override
    public LocationStatus initialize() {
        // No setup happens here, so initialization never reports a failure.
        return LocationStatus.LOCATION_OK;
    }

    @Override
    public LocationStatus registerListener(ILocationProviderListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        return LocationStatus.LOCATION_OK;
    }

    @Override
    public LocationStatus deregisterListener(ILocationProviderListener listener) {
        // Removing a listener that was never registered changes nothing and still returns
        // LOCATION_OK.
        synchronized (listeners) {
            listeners.remove(listener);
        }
        return LocationStatus.LOCATION_OK;
    }

    /**
     * Empties the set under the same lock, and no listener receives anything until
     * registerListener is called again.
     */
    public void release() {
        synchronized (listeners) {
            listeners.clear();
        }
    }
}
