package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native site layer definition and converts it to and from JSON through
 * CoreJSONSerializable.
 */
public class CoreSiteLayerDefinition implements Closeable, CoreJSONSerializable {
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates an empty {@link CoreSiteLayerDefinition} object.
     */
    public CoreSiteLayerDefinition() {
    }

    /**
     * Creates a {@link CoreSiteLayerDefinition} object.
     *
     * @param layerId [in] ID of the layer or table to which the definition is associated
     * @param nameField [in] Name of the field that contains friendly names for sites
     * @param siteIdField [in] Name of the field that contains site IDs
     */
    public CoreSiteLayerDefinition(String layerId, String nameField, String siteIdField) {
        // The three strings are handed to native code as given, including null.
        mHandle = nativeCreateWithProperties(layerId, nameField, siteIdField);
    }

    // Static method for creation from a handle
    public static CoreSiteLayerDefinition createCoreSiteLayerDefinitionFromHandle(long handle) {
        CoreSiteLayerDefinition object = null;
        // Handle 0 gives null instead of a wrapper.
        if (handle != 0) {
            // The no-argument constructor leaves mHandle at 0, so the destroy below does not run
            // for this class.
            object = new CoreSiteLayerDefinition();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public static CoreSiteLayerDefinition fromJSON(String json) {
        // If native parsing returns handle 0, this returns null.
        return CoreSiteLayerDefinition.createCoreSiteLayerDefinitionFromHandle(nativeFromJSON(json));
    }

    private void disposeInner() {
        // Only the first of close, dispose and finalize destroys the native object. Later calls do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithProperties(String layerId, String nameField, String siteIdField);
    public static native void nativeDestroy(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeGetLayerId(long handle);
    private static native byte[] nativeGetNameField(long handle);
    private static native byte[] nativeGetSiteIdField(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native byte[] nativeToJSON(long handle);
    
    @Override
    public void close()
    {
        this.dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Finalizer errors are printed, not rethrown, and super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSiteLayerDefinition.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }
    
    /**
     * Layer or table ID.
     *
     * @return Layer or table ID
     */
    public String getLayerId() {
        byte[] bytes = nativeGetLayerId(getHandle());
        // Native code returns UTF-8 bytes. A null array maps to a null string, not an empty one.
        return (bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null );
    }
    
    /**
     * Name of field with friendly site names.
     *
     * @return Name of field with friendly site names.
     */
    public String getNameField() {
        byte[] bytes = nativeGetNameField(getHandle());
        return (bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null );
    }
    
    /**
     * Name of field with site IDs.
     *
     * @return Name of field with site IDs.
     */
    public String getSiteIdField() {
        byte[] bytes = nativeGetSiteIdField(getHandle());
        return (bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null );
    }
    
    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }
    
    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }
    
    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        // Uses the same UTF-8 decoding as the field getters, so null bytes give a null JSON
        // string.
        return (bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null );
    }

}
