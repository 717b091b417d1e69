/*
 * Holds a native location-to-screen result through a handle and releases it through close or
 * dispose, with finalize as a fallback. All three paths funnel into disposeInner, where an atomic
 * flag makes the native destroy run at most once. Getters read the screen point and the visibility
 * from native code using the current handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationToScreenResult implements Closeable
{
    static
    {
        ArcGISEnvironment.initialize();
    }
    // holds a reference to the native c++ object using native optr
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native double[] nativeGetScreenPoint(long handle);

    private static native int nativeGetVisibility(long handle);

    /**
     * Wraps a non-zero handle in a new instance, and a handle of 0 gives null.
     */
    public static CoreLocationToScreenResult createCoreLocationToScreenResultFromHandle(long handle)
    {
        if (handle != 0)
        {
            CoreLocationToScreenResult result = new CoreLocationToScreenResult();
            if (result.getHandle() != 0)
            {
                nativeDestroy(result.getHandle());
            }
            result.mHandle = handle;
            return result;
        }
        return null;
    }

    private void disposeInner()
    {
        // compareAndSet lets only the first caller through, so repeated or concurrent calls to
        // close, dispose and finalize cannot destroy the same native object twice. Afterwards the
        // handle reads 0.
        if(mDisposed.compareAndSet(false, true))
        {
            if(getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    // Overridden close method to implement Closeable.  The CoreLocationToScreenResult can now be used in a
    // try-with-resources statement
    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable
    {
        // Exceptions from disposal are printed rather than propagated, and the finally block still
        // calls super.finalize.
        try
        {
            disposeInner();
        }
        catch(Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreLocationToScreenResult.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    public long getHandle()
    {
        return mHandle;
    }

    public double[] getScreenPoint()
    {
        return nativeGetScreenPoint(getHandle());
    }

    public CoreSceneLocationVisibility getVisibility()
    {
        return CoreSceneLocationVisibility.fromValue(nativeGetVisibility(getHandle()));
    }
}
