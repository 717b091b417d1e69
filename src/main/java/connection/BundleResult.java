package connection;

import android.os.Bundle;

import common.ConsentInfo;

/**
 * A bundle with its consents, a count and the response.
 */
public final class BundleResult {
    public Bundle bundle;
    public ConsentInfo[] consents;
    public int count;
    public ResponseParcel response;
}
