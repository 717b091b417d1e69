/*
 * A single-method callback that is handed a CoreTileKey.
 */
package com.sytenix.internal.jni;

public interface CoreTileCallbackListener {
    void tile(CoreTileKey tileKey);
}
