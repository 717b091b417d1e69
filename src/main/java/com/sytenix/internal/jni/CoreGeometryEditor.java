/*
 * Drives a native interactive geometry editor. A session starts with a geometry or a geometry
 * type. It is changed through selection, vertex, move, rotate, scale, undo and redo calls, and
 * stop returns the resulting geometry. Every method forwards to the native editor through mHandle
 * and wraps any returned handle in a new Java object. Six change notifications are bridged from
 * native code. Each callback setter stores its listener weakly, creates the shared helper on first
 * use, and registers with the native editor, which returns a per-callback handle. dispose removes
 * every registration, then the helper, then the native editor, in that order.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unlike the other wrappers, this class has a public constructor that allocates, so even the
 * factory path creates a native editor first and must throw it away.
 */
public class CoreGeometryEditor implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Handle of the native editor. It is 0 only after dispose, or if nativeCreate returned 0.
     */
    protected long mHandle;

    /**
     * Created by whichever callback setter runs first and shared by all six registrations, each of
     * which receives it. Removing a single callback leaves it alive. Only dispose destroys it.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes dispose's teardown run once even under repeated or concurrent close and finalize
     * calls.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 gives null. Any other handle replaces the native editor that the constructor just
     * made, and the wrapper then owns it.
     */
    public static CoreGeometryEditor createCoreGeometryEditorFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditor instance = new CoreGeometryEditor();
        // new CoreGeometryEditor() has already called nativeCreate. That fresh native editor is
        // destroyed here before the given handle overwrites mHandle, because nothing would free it
        // otherwise.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Allocates a new native editor, which this object owns until dispose.
     */
    public CoreGeometryEditor() {
        mHandle = nativeCreate();
    }

    public boolean getCanRedo() {
        return nativeGetCanRedo(getHandle());
    }

    public boolean getCanUndo() {
        return nativeGetCanUndo(getHandle());
    }

    public CoreGeometry getGeometry() {
        // The returned handle is wrapped by its geometry type, so the caller can test for
        // CorePolygon and so on. A new wrapper is made per call.
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public boolean isStarted() {
        return nativeIsStarted(getHandle());
    }

    public CoreGeometryEditorElement getSelectedElement() {
        // Each call goes through CoreGeometryEditorElement.createFromHandle and yields a new
        // wrapper.
        return CoreGeometryEditorElement.createFromHandle(nativeGetSelectedElement(getHandle()));
    }

    public CoreSnapSettings getSnapSettings() {
        return CoreSnapSettings.createCoreSnapSettingsFromHandle(nativeGetSnapSettings(getHandle()));
    }

    public void setSnapSettings(CoreSnapSettings value) {
        // A null settings object is sent to the native setter as handle 0.
        nativeSetSnapSettings(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreGeometryEditorTool getTool() {
        // The tool handle is wrapped through CoreGeometryEditorTool.createFromHandle on every
        // call.
        return CoreGeometryEditorTool.createFromHandle(nativeGetTool(getHandle()));
    }

    public void setTool(CoreGeometryEditorTool value) {
        // A null tool is sent as handle 0.
        nativeSetTool(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    public void clearGeometry() {
        nativeClearGeometry(getHandle());
    }

    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    public void deleteSelectedElement() {
        nativeDeleteSelectedElement(getHandle());
    }

    public void insertVertex(CorePoint point) {
        // A null point is passed as handle 0. The native editor decides where the vertex goes.
        nativeInsertVertex(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public void moveSelectedElement(CorePoint point) {
        // A null target point becomes handle 0 on the native side.
        nativeMoveSelectedElement(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public void moveSelectedElementWithDelta(double deltaX, double deltaY) {
        nativeMoveSelectedElementWithDelta(getHandle(), deltaX, deltaY);
    }

    public void redo() {
        nativeRedo(getHandle());
    }

    public void replaceGeometry(CoreGeometry geometry) {
        nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    public void rotateSelectedElement(double angle, CorePoint origin) {
        // angle is passed unchanged, and a null origin is sent as handle 0.
        nativeRotateSelectedElement(getHandle(), angle, (origin != null ? origin.getHandle() : 0));
    }

    public void scaleSelectedElement(double scaleX, double scaleY, CorePoint origin) {
        // Both scale factors go through as given, and a null origin becomes 0.
        nativeScaleSelectedElement(getHandle(), scaleX, scaleY, (origin != null ? origin.getHandle() : 0));
    }

    public void selectGeometry() {
        nativeSelectGeometry(getHandle());
    }

    public void selectMidVertex(int partIndex, int segmentIndex) {
        // No bounds check is made in Java. Both indexes reach the native editor exactly as passed.
        nativeSelectMidVertex(getHandle(), partIndex, segmentIndex);
    }

    public void selectPart(int partIndex) {
        nativeSelectPart(getHandle(), partIndex);
    }

    public void selectVertex(int partIndex, int vertexIndex) {
        nativeSelectVertex(getHandle(), partIndex, vertexIndex);
    }

    public void startWithGeometry(CoreGeometry geometry) {
        // A null geometry is sent as handle 0.
        nativeStartWithGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    public void startWithGeometryType(CoreGeometryType geometryType) {
        // geometryType is dereferenced for its int code, so null throws NullPointerException
        // before the native editor is touched.
        nativeStartWithGeometryType(getHandle(), geometryType.getValue());
    }

    public CoreGeometry stop() {
        // The handle the native stop returns is wrapped by its geometry type, and 0 gives null.
        return CoreGeometry.createFromHandle(nativeStop(getHandle()));
    }

    public void undo() {
        nativeUndo(getHandle());
    }

    /**
     * Native registration handle for the can-redo callback. It is 0 when nothing is registered and
     * is the key passed back to remove the registration.
     */
    private long mCanRedoChangedCallbackHandle;
    /**
     * Held weakly, so the editor does not keep the listener alive. Once the caller's own reference
     * is gone and the listener is collected, events are dropped.
     */
    private WeakReference<CoreCanRedoChangedCallbackListener> mCanRedoChangedCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one can-redo listener is active. For a
     * non-null listener, the method stores it, ensures the shared helper exists, and registers
     * natively. Passing null just unregisters. Example: calling it with A and then B leaves only B
     * registered.
     */
    public void setCanRedoChangedCallback(CoreCanRedoChangedCallbackListener listener) {
        disposeCanRedoChangedCallback();
        if (listener != null) {
            mCanRedoChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCanRedoChangedCallbackHandle = nativeSetCanRedoChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing when the handle is 0. Otherwise it needs the still-live editor handle to remove
     * the native registration, then clears both fields and leaves the shared helper alone.
     */
    private void disposeCanRedoChangedCallback() {
        if (mCanRedoChangedCallbackHandle != 0) {
            nativeDestroyGeometryEditorCanRedoChangedCallback(getHandle(), mCanRedoChangedCallbackHandle);
            mCanRedoChangedCallbackHandle = 0;
            mCanRedoChangedCallbackListener = null;
        }
    }

    /**
     * Forwards the flag to the listener if one is set and not yet collected. Otherwise the event
     * is dropped without error.
     */
    public void onCanRedoChanged(boolean value) {
        CoreCanRedoChangedCallbackListener listener = mCanRedoChangedCallbackListener != null ? mCanRedoChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.canRedoChanged(value);
        }
    }

    /**
     * Registration handle for can-undo changes, with 0 meaning none.
     */
    private long mCanUndoChangedCallbackHandle;
    /**
     * Weak for the same reason as the can-redo listener: the caller must hold its own strong
     * reference.
     */
    private WeakReference<CoreCanUndoChangedCallbackListener> mCanUndoChangedCallbackListener;

    /**
     * Follows the same order as the can-redo setter, so it replaces any earlier listener. If it
     * runs first, it creates the helper that the others then reuse.
     */
    public void setCanUndoChangedCallback(CoreCanUndoChangedCallbackListener listener) {
        disposeCanUndoChangedCallback();
        if (listener != null) {
            mCanUndoChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCanUndoChangedCallbackHandle = nativeSetCanUndoChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the native registration only when one exists, then forgets the listener.
     */
    private void disposeCanUndoChangedCallback() {
        if (mCanUndoChangedCallbackHandle != 0) {
            nativeDestroyGeometryEditorCanUndoChangedCallback(getHandle(), mCanUndoChangedCallbackHandle);
            mCanUndoChangedCallbackHandle = 0;
            mCanUndoChangedCallbackListener = null;
        }
    }

    /**
     * Delivers the new flag, or drops it when the weak listener is gone.
     */
    public void onCanUndoChanged(boolean value) {
        CoreCanUndoChangedCallbackListener listener = mCanUndoChangedCallbackListener != null ? mCanUndoChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.canUndoChanged(value);
        }
    }

    /**
     * Registration handle for geometry-change notifications, with 0 meaning none.
     */
    private long mGeometryChangedCallbackHandle;
    private WeakReference<CoreGeometryChangedCallbackListener> mGeometryChangedCallbackListener;

    /**
     * Replaces any earlier geometry listener before registering the new one. A null argument
     * leaves no listener registered.
     */
    public void setGeometryChangedCallback(CoreGeometryChangedCallbackListener listener) {
        disposeGeometryChangedCallback();
        if (listener != null) {
            mGeometryChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mGeometryChangedCallbackHandle = nativeSetGeometryChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the native registration while the editor handle is still valid, then clears both
     * fields.
     */
    private void disposeGeometryChangedCallback() {
        if (mGeometryChangedCallbackHandle != 0) {
            nativeDestroyGeometryEditorGeometryChangedCallback(getHandle(), mGeometryChangedCallbackHandle);
            mGeometryChangedCallbackHandle = 0;
            mGeometryChangedCallbackListener = null;
        }
    }

    /**
     * Receives a raw handle rather than a Java object. It is wrapped by its geometry type before
     * reaching the listener, so a 0 handle arrives as null.
     */
    public void onGeometryChanged(long geometry) {
        CoreGeometryChangedCallbackListener listener = mGeometryChangedCallbackListener != null ? mGeometryChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.geometryChanged(CoreGeometry.createFromHandle(geometry));
        }
    }

    /**
     * Registration handle for start and stop notifications, with 0 meaning none.
     */
    private long mIsStartedChangedCallbackHandle;
    private WeakReference<CoreIsStartedChangedCallbackListener> mIsStartedChangedCallbackListener;

    /**
     * Same replace-then-register order as the other setters. The helper is shared, not created
     * again.
     */
    public void setIsStartedChangedCallback(CoreIsStartedChangedCallbackListener listener) {
        disposeIsStartedChangedCallback();
        if (listener != null) {
            mIsStartedChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mIsStartedChangedCallbackHandle = nativeSetIsStartedChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing unless a registration exists. Otherwise it removes it natively and clears the
     * fields.
     */
    private void disposeIsStartedChangedCallback() {
        if (mIsStartedChangedCallbackHandle != 0) {
            nativeDestroyGeometryEditorIsStartedChangedCallback(getHandle(), mIsStartedChangedCallbackHandle);
            mIsStartedChangedCallbackHandle = 0;
            mIsStartedChangedCallbackListener = null;
        }
    }

    /**
     * Passes the started flag on only while the weak listener is still reachable.
     */
    public void onIsStartedChanged(boolean value) {
        CoreIsStartedChangedCallbackListener listener = mIsStartedChangedCallbackListener != null ? mIsStartedChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.isStartedChanged(value);
        }
    }

    /**
     * Registration handle for selection-change notifications, with 0 meaning none.
     */
    private long mSelectedElementChangedCallbackHandle;
    private WeakReference<CoreSelectedElementChangedCallbackListener> mSelectedElementChangedCallbackListener;

    /**
     * Drops any earlier selection listener, then stores and registers the new one if it is not
     * null.
     */
    public void setSelectedElementChangedCallback(CoreSelectedElementChangedCallbackListener listener) {
        disposeSelectedElementChangedCallback();
        if (listener != null) {
            mSelectedElementChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mSelectedElementChangedCallbackHandle = nativeSetSelectedElementChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the selection registration with the editor handle, then clears handle and listener.
     */
    private void disposeSelectedElementChangedCallback() {
        if (mSelectedElementChangedCallbackHandle != 0) {
            nativeDestroyGeometryEditorSelectedElementChangedCallback(getHandle(), mSelectedElementChangedCallbackHandle);
            mSelectedElementChangedCallbackHandle = 0;
            mSelectedElementChangedCallbackListener = null;
        }
    }

    /**
     * The raw element handle is wrapped through CoreGeometryEditorElement.createFromHandle before
     * the listener sees it.
     */
    public void onSelectedElementChanged(long element) {
        CoreSelectedElementChangedCallbackListener listener = mSelectedElementChangedCallbackListener != null ? mSelectedElementChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.selectedElementChanged(CoreGeometryEditorElement.createFromHandle(element));
        }
    }

    /**
     * Registration handle for snap notifications, with 0 meaning none.
     */
    private long mSnapChangedCallbackHandle;
    private WeakReference<CoreSnapChangedCallbackListener> mSnapChangedCallbackListener;

    /**
     * Same sequence as the other five setters, and it also relies on the single shared helper.
     */
    public void setSnapChangedCallback(CoreSnapChangedCallbackListener listener) {
        disposeSnapChangedCallback();
        if (listener != null) {
            mSnapChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mSnapChangedCallbackHandle = nativeSetSnapChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the snap registration natively if present, then forgets the listener.
     */
    private void disposeSnapChangedCallback() {
        if (mSnapChangedCallbackHandle != 0) {
            nativeDestroyGeometryEditorSnapChangedCallback(getHandle(), mSnapChangedCallbackHandle);
            mSnapChangedCallbackHandle = 0;
            mSnapChangedCallbackListener = null;
        }
    }

    /**
     * Wraps the raw info handle as a CoreSnapChangedInfo before handing it to the listener.
     */
    public void onSnapChanged(long info) {
        CoreSnapChangedCallbackListener listener = mSnapChangedCallbackListener != null ? mSnapChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.snapChanged(CoreSnapChangedInfo.createCoreSnapChangedInfoFromHandle(info));
        }
    }

    /**
     * Removes all six registrations. Each remover checks its own handle, so unregistered callbacks
     * are skipped. It is protected, so subclasses can call it.
     */
    protected void disposeCallbacks() {
        disposeCanRedoChangedCallback();
        disposeCanUndoChangedCallback();
        disposeGeometryChangedCallback();
        disposeIsStartedChangedCallback();
        disposeSelectedElementChangedCallback();
        disposeSnapChangedCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * The order matters. Callbacks go first because each remover passes getHandle() to native
     * code, so the editor must still exist. The helper they were registered with goes next, and
     * the native editor goes last.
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

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    /**
     * Returns the handle of a new native editor. The public constructor calls it, and therefore so
     * does the factory.
     */
    private static native long nativeCreate();
    private static native boolean nativeGetCanRedo(long handle);
    private static native boolean nativeGetCanUndo(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native boolean nativeIsStarted(long handle);
    private static native long nativeGetSelectedElement(long handle);
    private static native long nativeGetSnapSettings(long handle);
    private static native void nativeSetSnapSettings(long handle, long value);
    private static native long nativeGetTool(long handle);
    private static native void nativeSetTool(long handle, long value);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native void nativeClearGeometry(long handle);
    private static native void nativeClearSelection(long handle);
    private static native void nativeDeleteSelectedElement(long handle);
    private static native void nativeInsertVertex(long handle, long point);
    private static native void nativeMoveSelectedElement(long handle, long point);
    private static native void nativeMoveSelectedElementWithDelta(long handle, double deltaX, double deltaY);
    private static native void nativeRedo(long handle);
    private static native void nativeReplaceGeometry(long handle, long geometry);
    private static native void nativeRotateSelectedElement(long handle, double angle, long origin);
    private static native void nativeScaleSelectedElement(long handle, double scaleX, double scaleY, long origin);
    private static native void nativeSelectGeometry(long handle);
    private static native void nativeSelectMidVertex(long handle, int partIndex, int segmentIndex);
    private static native void nativeSelectPart(long handle, int partIndex);
    private static native void nativeSelectVertex(long handle, int partIndex, int vertexIndex);
    private static native void nativeStartWithGeometry(long handle, long geometry);
    private static native void nativeStartWithGeometryType(long handle, int geometryType);
    private static native long nativeStop(long handle);
    private static native void nativeUndo(long handle);
    /**
     * Each native set function returns a registration handle. That handle is later passed,
     * together with the editor handle, to the matching destroy function below.
     */
    private static native long nativeSetCanRedoChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeometryEditorCanRedoChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetCanUndoChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeometryEditorCanUndoChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetGeometryChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeometryEditorGeometryChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetIsStartedChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeometryEditorIsStartedChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetSelectedElementChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeometryEditorSelectedElementChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetSnapChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeometryEditorSnapChangedCallback(long handle, long callbackHandle);
}
