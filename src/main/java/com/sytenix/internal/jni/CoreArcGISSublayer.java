package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISSublayer implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcGISSublayer() {
    }

    public static CoreArcGISSublayer createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreArcGISSublayerType.fromValue(CoreArcGISSublayer.nativeGetObjectType(handle))) {
            case ARCGISMAPIMAGESUBLAYER:
                return CoreArcGISMapImageSublayer.createCoreArcGISMapImageSublayerFromHandle(handle);
            default:
                return createCoreArcGISSublayerFromHandle(handle);
        }
    }

    public static CoreArcGISSublayer createCoreArcGISSublayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISSublayer instance = new CoreArcGISSublayer();
        instance.mHandle = handle;
        return instance;
    }

    public String getDefinitionExpression() {
        byte[] bytes = nativeGetDefinitionExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getId() {
        return nativeGetId(getHandle());
    }

    public boolean getLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    public CoreArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
        return CoreArcGISMapServiceSublayerInfo.createCoreArcGISMapServiceSublayerInfoFromHandle(nativeGetMapServiceSublayerInfo(getHandle()));
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public CoreArcGISSublayerType getObjectType() {
        return CoreArcGISSublayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public CoreRenderer getRenderer() {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public boolean getScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }

    public CoreVector getSublayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetSublayers(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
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
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native long nativeGetId(long handle);
    private static native boolean nativeGetLabelsEnabled(long handle);
    private static native long nativeGetMapServiceSublayerInfo(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    static native int nativeGetObjectType(long handle);
    private static native float nativeGetOpacity(long handle);
    private static native long nativeGetRenderer(long handle);
    private static native boolean nativeGetScaleSymbols(long handle);
    private static native long nativeGetSublayers(long handle);
    private static native long nativeGetInstanceId(long handle);
}
