/*
 * Layer wrapper for an ENC cell, built on the handle inherited from CoreLayer. It creates the
 * native layer from a cell and forwards selection, cell lookup and cloning to native code.
 */
package com.sytenix.internal.jni;

public class CoreENCLayer extends CoreLayer {
    protected CoreENCLayer() {
    }

    public static CoreENCLayer createCoreENCLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreENCLayer instance = new CoreENCLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreENCLayer(CoreENCCell cell) {
        // A null cell sends handle 0 to native code.
        mHandle = nativeCreate((cell != null ? cell.getHandle() : 0));
    }

    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    public CoreENCCell getCell() {
        return CoreENCCell.createCoreENCCellFromHandle(nativeGetCell(getHandle()));
    }

    public void selectFeature(CoreENCFeature feature) {
        // A null feature is passed as handle 0.
        nativeSelectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public CoreENCLayer clone() {
        // Returns null when native cloning yields handle 0.
        return CoreENCLayer.createCoreENCLayerFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreate(long cell);
    private static native void nativeClearSelection(long handle);
    private static native long nativeGetCell(long handle);
    private static native void nativeSelectFeature(long handle, long feature);
    private static native long nativeClone(long handle);
}
