/*
 * Holds a running locator session: the locator, its location, orientation and context listeners,
 * optional recorders, and the LocationBroadcaster they all report to. stopLocating tears the
 * session down in a fixed order. stop ends the handler thread first, then stops any session that
 * is still running.
 */
package locator.service;

import com.norlavik.library.LocalizationParameters;
import com.norlavik.locator.InformationHub;
import com.norlavik.locator.LocationRecorder;
import com.norlavik.locator.Locator;
import com.norlavik.locator.OnDemandRecorder;

import app.protocol.LocationBroadcaster;

public final class LocalizationService extends HandlerService {
    public CacheService cacheService;
    public ContextListener contextListener;
    public OnDemandRecorder onDemandRecorder;
    public OrientationListener orientationListener;
    public boolean paused;
    public boolean routing;
    public LocalizationParameters parameters;
    public Double headingOffset;
    public LocatorService sdkService;
    public Locator locator;
    public LocationBroadcaster state;
    public LocationListener locationListener;
    public boolean started;
    public int mode;
    /**
     * OrientationListener reads this value: modes 2, 3 and 4 rotate the reported heading by +90,
     * -180 and -90 degrees.
     */
    public int orientationMode;
    public LocationRecorder locationRecorder;

    public final boolean isLocatorRunning() {
        // A session counts as running only while a locator exists and reports itself as running;
        // both stopLocating and stop test this.
        return this.locator != null && this.locator.isRunning();
    }

    @Override // locator.service.HandlerService
    public final void stop() {
        super.stop();
        if (isLocatorRunning()) {
            HandlerService.logger.warn("didn't shut down localization cleanly");
            stopLocating();
        }
    }

    public final synchronized void stopLocating() {
        // Does nothing when no locator is running, so a repeated call returns without effect.
        if (isLocatorRunning()) {
            InformationHub informationHub = this.sdkService.informationHub;
            // Each listener is detached from its source before it is deleted and its field is set
            // to null.
            informationHub.deregisterOrientationListener(this.orientationListener);
            this.orientationListener.delete();
            this.orientationListener = null;
            informationHub.deregisterContextListener(this.contextListener);
            this.contextListener.delete();
            this.contextListener = null;
            this.locator.removeListener(this.locationListener);
            this.locationListener.delete();
            this.locationListener = null;
            // Route snapping is disabled and the locator is stopped before the locator is deleted.
            this.locator.disableRouteSnapping();
            this.locator.stop();
            this.locator.delete();
            this.locator = null;
            if (this.locationRecorder != null) {
                this.locationRecorder.stop();
                this.locationRecorder.delete();
                this.locationRecorder = null;
            }
            if (this.onDemandRecorder != null) {
                this.onDemandRecorder.stop();
                // Finishing the on-demand recording reads the cache service's current building id,
                // so cacheService must be set whenever this recorder exists.
                this.onDemandRecorder.finish(this.cacheService.currentBuildingId, "");
                this.onDemandRecorder.delete();
                this.onDemandRecorder = null;
            }
            HandlerService.logger.debug("locating task killed");
        }
    }
}
