/*
 * On connect, wraps the service binder in a Messenger stored on the Indoors instance, then sends a
 * what 0 message carrying the license key, user name and password from that instance.
 * Disconnection is only logged, and serviceMessenger keeps its last value.
 */
package app.messaging;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.norlavik.library.Indoors;

public final class IndoorsServiceConnection implements ServiceConnection {
    public final Indoors indoors;

    public IndoorsServiceConnection(Indoors indoors) {
        this.indoors = indoors;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Messenger messenger = new Messenger(binder);
        this.indoors.serviceMessenger = messenger;
        Indoors.log.debug("onServiceConnected " + name.getClassName());
        Bundle bundle = new Bundle();
        bundle.putString("licenseKey", this.indoors.apiKey);
        bundle.putString("user", this.indoors.username);
        bundle.putString("password", this.indoors.password);
        // obtain with a null target only builds the message; indoors.sendMessage is left to
        // deliver it.
        Message message = Message.obtain(null, 0);
        message.setData(bundle);
        this.indoors.sendMessage(message);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Indoors.log.debug("onServiceDisconnected " + name.getClassName());
    }
}
