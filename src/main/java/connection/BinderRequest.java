/*
 * Immutable holder of a binder, its resolution info and two flags, all set once by the
 * constructor.
 */
package connection;

import android.os.IBinder;

import common.ResolutionInfo;

/**
 * A binder with its resolution and two flags.
 */
public final class BinderRequest {
    public final int version;
    public final IBinder binder;
    public final ResolutionInfo representation;
    public final boolean minSdk;
    public final boolean a11yEnabled;

    /**
     * Arguments map to fields in declaration order. The two booleans share a type, so swapping
     * them still compiles.
     */
    public BinderRequest(int version, IBinder binder, ResolutionInfo representation, boolean minSdk, boolean a11yEnabled) {
        this.version = version;
        this.binder = binder;
        this.representation = representation;
        this.minSdk = minSdk;
        this.a11yEnabled = a11yEnabled;
    }
}
