/*
 * Checked exception holding a Status; its message is the status code, a colon and space, then the
 * status message, or nothing when that message is null.
 */
package a4;

import com.google.android.gms.common.api.Status;

public class d_2 extends Exception {
    public final Status e;

    public d_2(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.e = status;
    }
}
