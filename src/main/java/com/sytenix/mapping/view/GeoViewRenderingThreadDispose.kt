package com.sytenix.mapping.view

import android.os.Looper

/**
 * Quits the looper of the calling rendering thread once its pending messages are handled.
 */
internal suspend fun disposeRenderingThread() {
    // The calling thread must have a looper, otherwise myLooper() returns null and this throws.
    Looper.myLooper()!!.quitSafely()
}
