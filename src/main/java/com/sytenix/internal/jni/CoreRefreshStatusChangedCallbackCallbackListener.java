/*
 * Callback interface whose single method, refreshStatusChangedCallback, takes no arguments and
 * returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreRefreshStatusChangedCallbackCallbackListener {
    void refreshStatusChangedCallback();
}
