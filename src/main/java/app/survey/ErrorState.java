/*
 * A result variant that carries one IpsError status, with equality, hash and text all based on
 * that status.
 */
package app.survey;

public final class ErrorState extends IndoorsResult {
    public final IpsError status;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // IpsError is an enum, so == compares constants by identity.
        return (obj instanceof ErrorState) && this.status == ((ErrorState) obj).status;
    }

    @Override
    public final int hashCode() {
        // A null status throws here, even though equals treats two null statuses as equal.
        return this.status.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(status=" + this.status + ")";
    }

    public ErrorState(IpsError status) {
        this.status = status;
    }
}
