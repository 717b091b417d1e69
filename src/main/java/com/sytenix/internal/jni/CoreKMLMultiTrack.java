/*
 * Wraps a native KML multi-track made from an array of tracks and an interpolation flag, which
 * stay fixed after creation because only getters follow. The track array comes back through
 * CoreArray.createFromHandle, and a null array argument is sent to native code as handle 0.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML MultiTrack handle.
 */
public class CoreKMLMultiTrack extends CoreKMLGeometry {
    protected CoreKMLMultiTrack() {
    }

    /**
     * Handle 0 means there is no native object, so null is returned.
     */
    public static CoreKMLMultiTrack createCoreKMLMultiTrackFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLMultiTrack instance = new CoreKMLMultiTrack();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLMultiTrack(CoreArray tracks, boolean isInterpolated) {
        mHandle = nativeCreateWithTracksIsInterpolated((tracks != null ? tracks.getHandle() : 0), isInterpolated);
    }

    public CoreArray getTracks() {
        return CoreArray.createFromHandle(nativeGetTracks(getHandle()));
    }

    public boolean isInterpolated() {
        return nativeIsInterpolated(getHandle());
    }

    private static native long nativeCreateWithTracksIsInterpolated(long tracks, boolean isInterpolated);
    private static native long nativeGetTracks(long handle);
    private static native boolean nativeIsInterpolated(long handle);
}
