/*
 * Wraps a native camera controller handle and turns a raw handle into the matching wrapper type.
 * createFromHandle asks native code for the handle's type code and converts it through
 * CoreCameraControllerType. It then delegates to one of four subclass factories.
 * createCoreCameraControllerFromHandle instead wraps the handle as this base class without that
 * check. Disposal follows the same once-only path through disposeInner as the other wrappers.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCameraController implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static native void nativeDestroy(long handle);

    private static native int nativeGetObjectType(long handle);

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreCameraController.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public static CoreCameraController createFromHandle(long handle) {
        CoreCameraController object = null;

        if (handle != 0) {
            // An unknown integer code throws inside fromValue before the switch is reached.
            CoreCameraControllerType objectType = CoreCameraControllerType.fromValue(nativeGetObjectType(handle));
            switch (objectType) {
                case TRANSFORMATIONMATRIXCAMERACONTROLLER:
                    object = CoreTransformationMatrixCameraController.createCoreTransformationMatrixCameraControllerFromHandle(handle);
                    break;

                case ORBITGEOELEMENTCAMERACONTROLLER:
                    object = CoreOrbitGeoElementCameraController.createCoreOrbitGeoElementCameraControllerFromHandle(handle);
                    break;

                case ORBITLOCATIONCAMERACONTROLLER:
                    object = CoreOrbitLocationCameraController.createCoreOrbitLocationCameraControllerFromHandle(handle);
                    break;

                case GLOBECAMERACONTROLLER:
                    object = CoreGlobeCameraController.createCoreGlobeCameraControllerFromHandle(handle);
                    break;

                // Reached only for UNKNOWN, the one constant with no case above, so each known
                // kind gets its subclass wrapper and anything else throws.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }

        // A zero handle skips the type lookup and returns null.
        return object;
    }

    public CoreCameraControllerType getObjectType() {
        // Reads the type from the current handle on every call; after dispose the handle is 0.
        return CoreCameraControllerType.fromValue(nativeGetObjectType(getHandle()));
    }

    public static CoreCameraController createCoreCameraControllerFromHandle(long handle) {
        CoreCameraController object = null;

        if (handle != 0) {
            // The implicit constructor sets no handle, so the destroy check below does not fire.
            object = new CoreCameraController();

            if (object.mHandle != 0)
                nativeDestroy(object.mHandle);

            object.mHandle = handle;
        }

        return object;
    }

    private void disposeInner() {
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
}
