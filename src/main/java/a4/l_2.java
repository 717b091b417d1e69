/*
 * Unsupported-operation exception that carries a Feature; its message is "Missing " followed by
 * the feature's string form, or "null" when the feature is null.
 */
package a4;

public final class l_2 extends UnsupportedOperationException {
    public final com.google.android.gms.common.Feature e;

    public l_2(com.google.android.gms.common.Feature feature) {
        this.e = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + String.valueOf(this.e);
    }
}
