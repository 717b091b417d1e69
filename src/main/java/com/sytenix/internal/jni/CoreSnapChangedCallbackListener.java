package com.sytenix.internal.jni;

/**
 * The listener interface for snap changes.
 */
public interface CoreSnapChangedCallbackListener {

        /**
     * Called when the snap changes.
     * @param info the {@link CoreSnapChangedInfo} object containing information about the type of snap.
     */
    public void snapChanged(CoreSnapChangedInfo info);
    }
