/*
 * Owns one native KML audio-player handle, made from a source string or by wrapping an existing
 * handle, and exposes source, current position and total duration through native getters and
 * setters. Five callback kinds (play, pause, destroy, current position, total duration) follow one
 * pattern. A setter registers with native code through a weak-global-reference helper shared by
 * all five and keeps its listener only weakly. The matching on method forwards to that listener.
 * dispose removes every callback registration, then the helper, then the handle, and does this
 * work at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML AudioPlayer handle.
 */
public class CoreKMLAudioPlayer implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native player handle; dispose sets it to 0.
     */
    protected long mHandle;

    /**
     * Created by the first callback setter that runs and reused by every later one. It is released
     * in dispose only after all callback registrations are removed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped by the first dispose call, so the teardown never runs twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLAudioPlayer() {
    }

    /**
     * Returns null for handle 0. Otherwise the wrapper owns the handle and destroys it on dispose.
     */
    public static CoreKMLAudioPlayer createCoreKMLAudioPlayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLAudioPlayer instance = new CoreKMLAudioPlayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native player for the given source; this object owns the returned handle.
     */
    public CoreKMLAudioPlayer(String source) {
        mHandle = nativeCreateWithSource(source);
    }

    public String getSource() {
        // Native code returns the source as UTF-8 bytes. A null array becomes a null string rather
        // than an exception.
        byte[] bytes = nativeGetSource(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public double getCurrentPosition() {
        return nativeGetCurrentPosition(getHandle());
    }

    public void setCurrentPosition(double value) {
        nativeSetCurrentPosition(getHandle(), value);
    }

    public double getTotalDuration() {
        return nativeGetTotalDuration(getHandle());
    }

    public void setTotalDuration(double value) {
        nativeSetTotalDuration(getHandle(), value);
    }

    /**
     * Registration handle returned by native code, 0 while no play callback is set. The listener
     * below is held only through a WeakReference, so the caller must keep its own strong reference
     * or the callback stops firing once the listener is collected.
     */
    private long mPlayCallbackHandle;
    private WeakReference<CorePlayCallbackCallbackListener> mPlayCallbackListener;

    /**
     * Removes any earlier play registration first, so at most one is active; passing null just
     * clears it. Native registration receives the shared helper, not this object itself.
     */
    public void setPlayCallback(CorePlayCallbackCallbackListener listener) {
        disposePlayCallback();
        if (listener != null) {
            mPlayCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mPlayCallbackHandle = nativeSetPlayCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing unless a registration exists. The native removal takes the player handle, so it
     * must run before dispose destroys that handle.
     */
    private void disposePlayCallback() {
        if (mPlayCallbackHandle != 0) {
            nativeDestroyKMLAudioPlayerPlayCallback(getHandle(), mPlayCallbackHandle);
            mPlayCallbackHandle = 0;
            mPlayCallbackListener = null;
        }
    }

    /**
     * Forwards to the play listener if one is registered and not yet garbage-collected; otherwise
     * it silently does nothing.
     */
    public void onPlay() {
        CorePlayCallbackCallbackListener listener = mPlayCallbackListener != null ? mPlayCallbackListener.get() : null;
        if (listener != null) {
            listener.playCallback();
        }
    }

    private long mPauseCallbackHandle;
    private WeakReference<CorePauseCallbackCallbackListener> mPauseCallbackListener;

    /**
     * Same replace-then-register steps as setPlayCallback, for the pause listener. Calling it
     * again replaces the previous native registration.
     */
    public void setPauseCallback(CorePauseCallbackCallbackListener listener) {
        disposePauseCallback();
        if (listener != null) {
            mPauseCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mPauseCallbackHandle = nativeSetPauseCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Clears both the native registration and the weak listener, but only when a registration
     * handle exists.
     */
    private void disposePauseCallback() {
        if (mPauseCallbackHandle != 0) {
            nativeDestroyKMLAudioPlayerPauseCallback(getHandle(), mPauseCallbackHandle);
            mPauseCallbackHandle = 0;
            mPauseCallbackListener = null;
        }
    }

    /**
     * Skips silently when the pause listener was never set, was cleared, or has been collected.
     */
    public void onPause() {
        CorePauseCallbackCallbackListener listener = mPauseCallbackListener != null ? mPauseCallbackListener.get() : null;
        if (listener != null) {
            listener.pauseCallback();
        }
    }

    private long mDestroyCallbackHandle;
    private WeakReference<CoreDestroyCallbackCallbackListener> mDestroyCallbackListener;

    /**
     * Registers the destroy listener in the same way; a later call first removes the earlier
     * registration.
     */
    public void setDestroyCallback(CoreDestroyCallbackCallbackListener listener) {
        disposeDestroyCallback();
        if (listener != null) {
            mDestroyCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDestroyCallbackHandle = nativeSetDestroyCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDestroyCallback() {
        if (mDestroyCallbackHandle != 0) {
            nativeDestroyKMLAudioPlayerDestroyCallback(getHandle(), mDestroyCallbackHandle);
            mDestroyCallbackHandle = 0;
            mDestroyCallbackListener = null;
        }
    }

    /**
     * Forwards to the destroy listener only while it is still reachable.
     */
    public void onDestroy() {
        CoreDestroyCallbackCallbackListener listener = mDestroyCallbackListener != null ? mDestroyCallbackListener.get() : null;
        if (listener != null) {
            listener.destroyCallback();
        }
    }

    private long mGetCurrentPositionCallbackHandle;
    private WeakReference<CoreCurrentPositionCallbackCallbackListener> mGetCurrentPositionCallbackListener;

    /**
     * Registers the current-position listener; the helper is created here only if no other
     * callback created it first.
     */
    public void setGetCurrentPositionCallback(CoreCurrentPositionCallbackCallbackListener listener) {
        disposeGetCurrentPositionCallback();
        if (listener != null) {
            mGetCurrentPositionCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mGetCurrentPositionCallbackHandle = nativeSetGetCurrentPositionCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeGetCurrentPositionCallback() {
        if (mGetCurrentPositionCallbackHandle != 0) {
            nativeDestroyKMLAudioPlayerGetCurrentPositionCallback(getHandle(), mGetCurrentPositionCallbackHandle);
            mGetCurrentPositionCallbackHandle = 0;
            mGetCurrentPositionCallbackListener = null;
        }
    }

    /**
     * Calls the listener's no-argument method. The position itself is read separately through
     * getCurrentPosition.
     */
    public void onGetCurrentPosition() {
        CoreCurrentPositionCallbackCallbackListener listener = mGetCurrentPositionCallbackListener != null ? mGetCurrentPositionCallbackListener.get() : null;
        if (listener != null) {
            listener.currentPositionCallback();
        }
    }

    private long mGetTotalDurationCallbackHandle;
    private WeakReference<CoreTotalDurationCallbackCallbackListener> mGetTotalDurationCallbackListener;

    /**
     * Registers the total-duration listener with the same replace-then-register steps.
     */
    public void setGetTotalDurationCallback(CoreTotalDurationCallbackCallbackListener listener) {
        disposeGetTotalDurationCallback();
        if (listener != null) {
            mGetTotalDurationCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mGetTotalDurationCallbackHandle = nativeSetGetTotalDurationCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeGetTotalDurationCallback() {
        if (mGetTotalDurationCallbackHandle != 0) {
            nativeDestroyKMLAudioPlayerGetTotalDurationCallback(getHandle(), mGetTotalDurationCallbackHandle);
            mGetTotalDurationCallbackHandle = 0;
            mGetTotalDurationCallbackListener = null;
        }
    }

    /**
     * Forwards to the total-duration listener only while it is still registered and reachable.
     */
    public void onGetTotalDuration() {
        CoreTotalDurationCallbackCallbackListener listener = mGetTotalDurationCallbackListener != null ? mGetTotalDurationCallbackListener.get() : null;
        if (listener != null) {
            listener.totalDurationCallback();
        }
    }

    /**
     * Removes all five native callback registrations; each step does nothing for a kind that was
     * never set.
     */
    private void disposeCallbacks() {
        disposePlayCallback();
        disposePauseCallback();
        disposeDestroyCallback();
        disposeGetCurrentPositionCallback();
        disposeGetTotalDurationCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Order matters. Callback registrations are removed while the handle is still valid, then the
     * helper they shared is released, then the native player is destroyed. compareAndSet lets only
     * the first call, from close, dispose or the finalizer, do this work.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Frees the native resources of wrappers that were never closed; the guard in dispose prevents
     * a second teardown.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithSource(String source);
    private static native byte[] nativeGetSource(long handle);
    private static native double nativeGetCurrentPosition(long handle);
    private static native void nativeSetCurrentPosition(long handle, double value);
    private static native double nativeGetTotalDuration(long handle);
    private static native void nativeSetTotalDuration(long handle, double value);
    private static native long nativeSetPlayCallback(long handle, long helper);
    private static native void nativeDestroyKMLAudioPlayerPlayCallback(long handle, long callbackHandle);
    private static native long nativeSetPauseCallback(long handle, long helper);
    private static native void nativeDestroyKMLAudioPlayerPauseCallback(long handle, long callbackHandle);
    private static native long nativeSetDestroyCallback(long handle, long helper);
    private static native void nativeDestroyKMLAudioPlayerDestroyCallback(long handle, long callbackHandle);
    private static native long nativeSetGetCurrentPositionCallback(long handle, long helper);
    private static native void nativeDestroyKMLAudioPlayerGetCurrentPositionCallback(long handle, long callbackHandle);
    private static native long nativeSetGetTotalDurationCallback(long handle, long helper);
    private static native void nativeDestroyKMLAudioPlayerGetTotalDurationCallback(long handle, long callbackHandle);
}
