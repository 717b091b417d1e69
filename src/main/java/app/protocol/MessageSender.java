/*
 * Sends one reply message to a client Messenger. The message's what field is the MessageCode
 * ordinal and the bundle is attached as data; error replies carry the ErrorCode ordinal under
 * "error".
 */
package app.protocol;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norlavik.library.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MessageSender {
    public static final Logger logger = LoggerFactory.getLogger(MessageSender.class.getSimpleName());

    public static void sendError(Messenger messenger, MessageCode msgCode, ErrorCode errorCode) {
        Bundle errorBundle = new Bundle();
        // The receiver must use the same ErrorCode order, since only the ordinal is sent.
        errorBundle.putInt("error", errorCode.ordinal());
        MessageSender.sendBundle(messenger, msgCode, errorBundle);
    }

    public static boolean sendBundle(Messenger messenger, MessageCode messageCode, Bundle bundle) {
        Message message = Message.obtain(null, messageCode.ordinal());
        message.setData(bundle);
        try {
            messenger.send(message);
            return true;
        } catch (RemoteException localRemoteException) {
            logger.error("remote messenger not reachable. aborting.", localRemoteException);
        }
        // Returns false when the Messenger cannot be reached. sendError discards that result.
        return false;
    }
}
