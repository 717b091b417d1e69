/*
 * Forwards each debug name/value pair from the locator to one client's Messenger as a
 * SERVICE_INFORM_DEBUG_VALUE message.
 */
package locator.service;

import android.os.Bundle;
import android.os.Messenger;

import app.protocol.MessageCode;
import app.protocol.MessageSender;

import com.norlavik.locator.IDebugStreamListener;

public final class DebugStreamForwarder extends IDebugStreamListener {
    public final Messenger messenger;

    public DebugStreamForwarder(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override // com.norlavik.locator.IDebugStreamListener
    public final void valueAdded(String name, String value) {
        try {
            // Each value goes in its own bundle, keyed by its name. Any throwable is caught and
            // logged, so it never reaches the caller.
            Bundle bundle = new Bundle();
            bundle.putString(name, value);
            MessageSender.sendBundle(this.messenger, MessageCode.SERVICE_INFORM_DEBUG_VALUE, bundle);
        } catch (Throwable th) {
            ClientSession.logger.error("Catching unknown problem.", th);
        }
    }
}
