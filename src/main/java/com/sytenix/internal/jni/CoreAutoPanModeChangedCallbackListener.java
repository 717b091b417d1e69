/*
 * Callback contract that receives the new auto-pan mode whenever it changes.
 */
package com.sytenix.internal.jni;

public interface CoreAutoPanModeChangedCallbackListener {
    void autoPanModeChanged(CoreLocationDisplayAutoPanMode autoPanMode);
}
