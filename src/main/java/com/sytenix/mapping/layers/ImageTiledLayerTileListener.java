package com.sytenix.mapping.layers;

import com.sytenix.internal.jni.CoreTileCallbackListener;
import com.sytenix.internal.jni.CoreTileKey;

/**
 * One callback shape serves two tile events: kind 0 cancels a tile request, and every other kind
 * issues one.
 */
public final class ImageTiledLayerTileListener implements CoreTileCallbackListener {
    public final int kind;
    public final ImageTiledLayer layer;

    public ImageTiledLayerTileListener(ImageTiledLayer imageTiledLayer, int i) {
        this.kind = i;
        this.layer = imageTiledLayer;
    }

    @Override // com.sytenix.internal.jni.CoreTileCallbackListener
    public final void tile(CoreTileKey coreTileKey) {
        switch (this.kind) {
            case 0:
                ImageTiledLayer.onCancelTileRequest(this.layer, coreTileKey);
                return;
            // A cancel listener built with the wrong kind would start fresh requests instead, with
            // no error.
            default:
                ImageTiledLayer.onTileRequest(this.layer, coreTileKey);
                return;
        }
    }
}
