/*
 * Wraps a CoreDevice in the public Device type and builds one from CoreDevice.createOGL() through
 * Factory.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDevice
import com.sytenix.internal.wrapping.WrappingFactory

public class Device(internal val coreDevice:CoreDevice) {

    public companion object {

        public fun createOgl(): Device {
            val coreDevice = CoreDevice.createOGL()
            val device = Factory.convertToPublic(coreDevice)
            // Throws NullPointerException if Factory returns null here.
            return device!!
        }
    }

    public object Factory : WrappingFactory<CoreDevice, Device>(::Device)
}
