/*
 * Callback interface that receives one boolean, the new started state.
 */
package com.sytenix.internal.jni;

public interface CoreIsStartedChangedCallbackListener {
    void isStartedChanged(boolean value);
}
