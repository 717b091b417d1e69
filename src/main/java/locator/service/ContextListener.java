/*
 * Receives context changes from the locator and broadcasts them to clients through the
 * localization service's LocationBroadcaster. Only MOVING events are handled, and every other
 * context type is ignored.
 */
package locator.service;

import android.os.Bundle;
import android.os.Message;

import app.protocol.LocationBroadcaster;

import com.norlavik.locator.ContextType;
import com.norlavik.locator.IContextListener;

import org.slf4j.Logger;

public final class ContextListener extends IContextListener {
    public final LocalizationService service;

    public ContextListener(LocalizationService service) {
        this.service = service;
    }

    @Override // com.norlavik.locator.IContextListener
    public final void update(ContextType contextType, boolean active, boolean currentState) {
        ContextType contextType2 = ContextType.MOVING;
        LocalizationService localizationService = this.service;
        if (contextType == contextType2 && !currentState) {
            LocationBroadcaster locationBroadcaster = localizationService.state;
            ContextType contextType3 = ContextType.STATIONARY;
            Logger logger = LocationBroadcaster.logger;
            Message message = Message.obtain(null, 29);
            Bundle data = new Bundle();
            data.putSerializable("context", contextType3);
            message.setData(data);
            // The broadcast runs under the broadcaster's lock. LocationListener and
            // OrientationListener take the same lock, so messages from these callbacks do not
            // interleave.
            synchronized (locationBroadcaster) {
                locationBroadcaster.broadcast(message);
            }
            return;
        }
        if (contextType == contextType2) {
            LocationBroadcaster locationBroadcaster2 = localizationService.state;
            Logger logger2 = LocationBroadcaster.logger;
            Message message2 = Message.obtain(null, 29);
            Bundle data2 = new Bundle();
            data2.putSerializable("context", contextType2);
            message2.setData(data2);
            synchronized (locationBroadcaster2) {
                locationBroadcaster2.broadcast(message2);
            }
        }
    }
}
