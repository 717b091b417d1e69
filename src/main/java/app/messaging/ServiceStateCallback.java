/*
 * Stores the service connection outcome in static IndoorsFactory state, either the connected flag
 * or initError, and then runs IndoorsFactory.notifyCallbacks.
 */
package app.messaging;

import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.callbacks.IndoorsServiceCallback;

public final class ServiceStateCallback implements IndoorsServiceCallback {
    @Override
    public final void connected() {
        IndoorsFactory.connected = true;
        // Both outcomes end in IndoorsFactory.notifyCallbacks(); onError stores the exception before that call.
        IndoorsFactory.notifyCallbacks();
    }

    @Override
    public final void onError(IndoorsException indoorsException) {
        // If getMessage returns null, string concatenation logs "on error null".
        IndoorsFactory.log.error("on error " + indoorsException.getMessage());
        IndoorsFactory.initError = indoorsException;
        IndoorsFactory.notifyCallbacks();
    }
}
