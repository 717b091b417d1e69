/*
 * Bundles the localization service, its LocationBroadcaster, a concurrent map and the Android
 * context into one object whose references are fixed at construction.
 */
package locator.service;

import android.content.Context;

import app.protocol.LocationBroadcaster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServiceContext {
    public static final Logger logger = LoggerFactory.getLogger(ServiceContext.class.getSimpleName());
    public final Map cache;
    public final Context context;
    public final LocalizationService service;
    public final LocationBroadcaster state;

    public ServiceContext(LocalizationService localizationService, LocationBroadcaster locationBroadcaster, ConcurrentHashMap concurrentHashMap, Context context) {
        this.service = localizationService;
        this.state = locationBroadcaster;
        // The constructor accepts only a ConcurrentHashMap, although the field is declared with
        // the plain Map type.
        this.cache = concurrentHashMap;
        this.context = context;
    }
}
