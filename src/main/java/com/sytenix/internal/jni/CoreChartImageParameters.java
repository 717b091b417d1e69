package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters to customize a generated chart image.
 */
public class CoreChartImageParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    private static native long nativeCreateWithSize(int width, int height);

    public static native void nativeDestroy(long handle);

    private static native boolean nativeGetGenerateLegend(long handle);

    private static native int nativeGetHeight(long handle);

    private static native float nativeGetScreenScale(long handle);

    private static native int nativeGetStyle(long handle);

    private static native int nativeGetWidth(long handle);

    private static native void nativeSetGenerateLegend(long handle, boolean value);

    private static native void nativeSetScreenScale(long handle, float value);

    private static native void nativeSetStyle(long handle, int value);

    /**
     * Creates no native object, so mHandle stays 0. createCoreChartImageParametersFromHandle uses
     * this before adopting a handle, and any other call on such an instance passes handle 0.
     */
    public CoreChartImageParameters() {
    }

    /**
     * Creates an instance with the given image width and height values.
     */
    public CoreChartImageParameters(int width, int height) {
        // Width and height are fixed here, because this class has no setters for them.
        mHandle = nativeCreateWithSize(width, height);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Returns true if the chart image should contain a legend.
     */
    public boolean getGenerateLegend() {
        return nativeGetGenerateLegend(getHandle());
    }

    /**
     * The height in pixels of the requested image.
     */
    public int getHeight() {
        return nativeGetHeight(getHandle());
    }

    /**
     * The screen resolution in pixels per inch.
     */
    public float getScreenScale() {
        return nativeGetScreenScale(getHandle());
    }

    /**
     * The style of image to generate.
     */
    public CoreChartImageStyle getStyle() {
        // Throws UnsupportedOperationException if native code reports a style code outside
        // CoreChartImageStyle.
        return CoreChartImageStyle.fromValue(nativeGetStyle(getHandle()));
    }

    /**
     * The width in pixels of the requested image.
     */
    public int getWidth() {
        return nativeGetWidth(getHandle());
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreChartImageParameters.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Whether the chart image should contain a legend.
     */
    public void setGenerateLegend(boolean value) {
        nativeSetGenerateLegend(getHandle(), value);
    }

    /**
     * The screen resolution in pixels per inch.
     */
    public void setScreenScale(float value) {
        nativeSetScreenScale(getHandle(), value);
    }

    public void setStyle(CoreChartImageStyle value) {
        // value must not be null. A null style throws NullPointerException before reaching native
        // code.
        nativeSetStyle(getHandle(), value.getValue());
    }

    public long getHandle() {
        return mHandle;
    }

    public static CoreChartImageParameters createCoreChartImageParametersFromHandle(long handle) {
        CoreChartImageParameters object = null;

        if (handle != 0) {
            object = new CoreChartImageParameters();

            if (object.mHandle != 0)
                nativeDestroy(object.mHandle);

            object.mHandle = handle;
        }

        return object;
    }

    private void disposeInner() {
        // The flag limits nativeDestroy to one call across close, dispose and the finalizer.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            mHandle = 0;
        }
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Although declared after the methods, field initialisers still run before any constructor
     * body, so the flag is ready.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;
}
