/*
 * Relays cache download progress to the client that asked for a building, using the
 * CLIENT_GET_BUILDING code as the reply code.
 */
package locator.service;

import android.os.Bundle;
import android.os.Messenger;

import app.protocol.MessageCode;
import app.protocol.MessageSender;

import com.norlavik.library.ICacheManagerAdapter;

public final class DownloadProgressListener extends ICacheManagerAdapter {
    public final Messenger messenger;

    public DownloadProgressListener(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override // com.norlavik.library.ICacheManagerAdapter
    public final void onDownloadProgressUpdate(long progress, long step, long totalSteps, String phase) {
        Bundle bundle = new Bundle();
        // The long progress values are cast to int, so a value outside the int range would wrap.
        // The phase is passed through unchanged.
        bundle.putInt("progress", (int) progress);
        bundle.putString("phase", phase);
        bundle.putInt("step", (int) step);
        bundle.putInt("totalSteps", (int) totalSteps);
        MessageSender.sendBundle(this.messenger, MessageCode.CLIENT_GET_BUILDING, bundle);
    }
}
