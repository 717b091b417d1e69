/*
 * Checked exception that carries a message plus an integer error code; both constructors reject an
 * empty message, and the wrapping constructor fixes the code at 13.
 */
package app.errors;

import com.google.android.gms.common.internal.Preconditions;

public final class ValidationException extends Exception {

    public final int errorCode;

    public ValidationException(final String message, final int errorCode) {
        super(message);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public ValidationException(final String message, final Exception ex) {
        super(message, ex);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        this.errorCode = 13;
    }

}
