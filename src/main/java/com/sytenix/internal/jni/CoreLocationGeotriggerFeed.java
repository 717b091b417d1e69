/*
 * Wraps a native location geotrigger feed behind a long handle, and the Java side only forwards
 * calls. The constructors and the from-handle factory fill mHandle, and every getter and setter
 * then passes that handle to a static native method. Java object arguments are turned into their
 * own handles, and null is sent as 0.
 */
package com.sytenix.internal.jni;

public class CoreLocationGeotriggerFeed extends CoreGeotriggerFeed {

    public CoreLocationGeotriggerFeed() {
        mHandle = nativeCreate();
    }

    public CoreLocationGeotriggerFeed(CoreLocationDataSource locationDataSource) {
        // A null data source is sent to native code as handle 0.
        mHandle = nativeCreateWithLocationDataSource(locationDataSource != null ? locationDataSource.getHandle(): 0);
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithLocationDataSource(long locationDataSourceHandle);
    private static native long nativeGetFilter(long handle);
    private static native long nativeGetLocationDataSource(long handle);
    private static native void nativeSetFilter(long handle, long filterHandle);
    private static native void nativeSetLocationDataSource(long handle, long locationDataSourceHandle);
    /**
     * Adopts an existing native handle, and 0 yields null. The no-argument constructor has already
     * called nativeCreate, so that fresh native object is destroyed before mHandle is overwritten;
     * otherwise it would be left with nothing referring to it.
     */
    public static CoreLocationGeotriggerFeed createCoreLocationGeotriggerFeedFromHandle(long handle) {
        if (handle != 0) {
            CoreLocationGeotriggerFeed result = new CoreLocationGeotriggerFeed();
            if (result.getHandle() != 0) {
                nativeDestroy(result.getHandle());
            }
            result.mHandle = handle;
            return result;
        }

        return null;
    }

    public CoreArcadeExpression getFilter() {
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetFilter(getHandle()));
    }

    public CoreLocationDataSource getLocationDataSource() {
        return CoreLocationDataSource.createFromHandle(nativeGetLocationDataSource(getHandle()));
    }

    public void setFilter(CoreArcadeExpression filter) {
        nativeSetFilter(getHandle(), filter != null ? filter.getHandle() : 0);
    }

    public void setLocationDataSource(CoreLocationDataSource locationDataSource) {
        nativeSetLocationDataSource(getHandle(), locationDataSource != null ? locationDataSource.getHandle() : 0);
    }


}
