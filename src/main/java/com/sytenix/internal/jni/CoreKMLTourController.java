/*
 * Wraps a native KML tour controller. Callers set a tour, then play, pause or reset it, and read
 * its current position and total duration. Three independent callbacks follow one pattern: current
 * position changed, total duration changed, and create audio player. Setting a callback replaces
 * any earlier registration, keeps the listener in a WeakReference, and gives native code the
 * shared weak-reference helper, which is created on the first registration. The on* methods
 * forward incoming values to listeners that are still alive. dispose removes the callbacks, then
 * the helper, then the native object, and does so only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML TourController handle.
 */
public class CoreKMLTourController implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Zero once dispose has run. Every callback removal passes this value, so the removals must
     * happen before it is cleared.
     */
    protected long mHandle;

    /**
     * Created lazily by the first callback registration and shared by all three callbacks. dispose
     * releases it only after the callbacks are gone.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public constructor already allocates a native controller. The factory destroys that
     * object before adopting the given handle, so only one native controller is owned.
     */
    public static CoreKMLTourController createCoreKMLTourControllerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLTourController instance = new CoreKMLTourController();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLTourController() {
        // Allocates a new native controller with no tour set.
        mHandle = nativeCreate();
    }

    public CoreKMLTour getTour() {
        // Each call makes a new CoreKMLTour wrapper. A zero handle from native code gives null.
        return CoreKMLTour.createCoreKMLTourFromHandle(nativeGetTour(getHandle()));
    }

    public void setTour(CoreKMLTour value) {
        // A null tour is sent as handle zero.
        nativeSetTour(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getCurrentPosition() {
        // Read live from native code each time; nothing is cached in Java.
        return nativeGetCurrentPosition(getHandle());
    }

    public double getTotalDuration() {
        return nativeGetTotalDuration(getHandle());
    }

    public void pause() {
        // pause, play and reset forward straight to native code and keep no Java-side playback
        // state.
        nativePause(getHandle());
    }

    public void play() {
        nativePlay(getHandle());
    }

    public void reset() {
        nativeReset(getHandle());
    }

    public void registerAudioPlayer(CoreKMLAudioPlayer audioPlayer) {
        // A null player is passed as handle zero.
        nativeRegisterAudioPlayer(getHandle(), (audioPlayer != null ? audioPlayer.getHandle() : 0));
    }

    /**
     * Nonzero only while a position callback is registered natively.
     */
    private long mCurrentPositionChangedCallbackHandle;
    /**
     * A weak reference, so a listener that nothing else holds can be collected, after which
     * position events are ignored.
     */
    private WeakReference<CoreCurrentPositionChangedCallbackCallbackListener> mCurrentPositionChangedCallbackListener;

    public void setCurrentPositionChangedCallback(CoreCurrentPositionChangedCallbackCallbackListener listener) {
        // Clears any earlier position registration before adding a new one. A null listener leaves
        // none registered.
        disposeCurrentPositionChangedCallback();
        if (listener != null) {
            mCurrentPositionChangedCallbackListener = new WeakReference<>(listener);
            // Shared with the other two callbacks, so it is created only if none has been
            // registered yet.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The returned handle is kept so a later removal can name this exact registration.
            mCurrentPositionChangedCallbackHandle = nativeSetCurrentPositionChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeCurrentPositionChangedCallback() {
        // Skipped when nothing is registered. Clearing the listener as well means a replaced
        // listener receives no further events.
        if (mCurrentPositionChangedCallbackHandle != 0) {
            nativeDestroyKMLTourControllerCurrentPositionChangedCallback(getHandle(), mCurrentPositionChangedCallbackHandle);
            mCurrentPositionChangedCallbackHandle = 0;
            mCurrentPositionChangedCallbackListener = null;
        }
    }

    public void onCurrentPositionChanged(double currentPosition) {
        // Does nothing if the listener is unset or has been collected; otherwise it passes the
        // position through unchanged.
        CoreCurrentPositionChangedCallbackCallbackListener listener = mCurrentPositionChangedCallbackListener != null ? mCurrentPositionChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.currentPositionChangedCallback(currentPosition);
        }
    }

    private long mTotalDurationChangedCallbackHandle;
    private WeakReference<CoreTotalDurationChangedCallbackCallbackListener> mTotalDurationChangedCallbackListener;

    public void setTotalDurationChangedCallback(CoreTotalDurationChangedCallbackCallbackListener listener) {
        // Same replace-then-register sequence as the position callback, with its own handle and
        // listener fields.
        disposeTotalDurationChangedCallback();
        if (listener != null) {
            mTotalDurationChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTotalDurationChangedCallbackHandle = nativeSetTotalDurationChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTotalDurationChangedCallback() {
        // Removal and reset happen only if a duration registration exists.
        if (mTotalDurationChangedCallbackHandle != 0) {
            nativeDestroyKMLTourControllerTotalDurationChangedCallback(getHandle(), mTotalDurationChangedCallbackHandle);
            mTotalDurationChangedCallbackHandle = 0;
            mTotalDurationChangedCallbackListener = null;
        }
    }

    public void onTotalDurationChanged(double totalDuration) {
        // Forwards the new total duration only to a listener that is still reachable.
        CoreTotalDurationChangedCallbackCallbackListener listener = mTotalDurationChangedCallbackListener != null ? mTotalDurationChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.totalDurationChangedCallback(totalDuration);
        }
    }

    private long mCreateAudioPlayerCallbackHandle;
    private WeakReference<CoreCreateAudioPlayerCallbackCallbackListener> mCreateAudioPlayerCallbackListener;

    public void setCreateAudioPlayerCallback(CoreCreateAudioPlayerCallbackCallbackListener listener) {
        // Replaces any earlier audio-player registration; null just clears it.
        disposeCreateAudioPlayerCallback();
        if (listener != null) {
            mCreateAudioPlayerCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCreateAudioPlayerCallbackHandle = nativeSetCreateAudioPlayerCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeCreateAudioPlayerCallback() {
        if (mCreateAudioPlayerCallbackHandle != 0) {
            // Clears both the native registration and the stored listener.
            nativeDestroyKMLTourControllerCreateAudioPlayerCallback(getHandle(), mCreateAudioPlayerCallbackHandle);
            mCreateAudioPlayerCallbackHandle = 0;
            mCreateAudioPlayerCallbackListener = null;
        }
    }

    public void onCreateAudioPlayer(String uri) {
        // The URI is handed to the listener unchanged, and no result is returned to the caller.
        CoreCreateAudioPlayerCallbackCallbackListener listener = mCreateAudioPlayerCallbackListener != null ? mCreateAudioPlayerCallbackListener.get() : null;
        if (listener != null) {
            listener.createAudioPlayerCallback(uri);
        }
    }

    private void disposeCallbacks() {
        // The three removals are independent, and each is skipped if its callback was never set.
        disposeCurrentPositionChangedCallback();
        disposeTotalDurationChangedCallback();
        disposeCreateAudioPlayerCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // The callbacks go first because their removal calls use getHandle(), which is zeroed
            // below, and because they were registered with the helper that is released next.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Unclosed controllers still release their callbacks, helper and native object when
            // finalized.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeGetTour(long handle);
    private static native void nativeSetTour(long handle, long value);
    private static native double nativeGetCurrentPosition(long handle);
    private static native double nativeGetTotalDuration(long handle);
    private static native void nativePause(long handle);
    private static native void nativePlay(long handle);
    private static native void nativeReset(long handle);
    private static native void nativeRegisterAudioPlayer(long handle, long audioPlayer);
    private static native long nativeSetCurrentPositionChangedCallback(long handle, long helper);
    private static native void nativeDestroyKMLTourControllerCurrentPositionChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetTotalDurationChangedCallback(long handle, long helper);
    private static native void nativeDestroyKMLTourControllerTotalDurationChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetCreateAudioPlayerCallback(long handle, long helper);
    private static native void nativeDestroyKMLTourControllerCreateAudioPlayerCallback(long handle, long callbackHandle);
}
