/*
 * Exposes a core color as a packed ARGB Int by reading its rgba value and swapping two of its
 * bytes.
 */
@file:JvmName("ColorKt")

package com.sytenix

import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.jni.CoreRGBColor

/**
 * The Color in packed ARGB format.
 *
 * @return packed ARGB value
 */
val CoreColor.argb: Int
    get() {
        // Core colors that are not a CoreRGBColor make this cast throw.
        val c = (this as CoreRGBColor).rgba.toInt()
        // Swaps the bytes at bits 0-7 and 16-23, keeping the other two bytes in place.
        val a = c and 0xff_00_00_00.toInt()
        val r = c and 0x00_ff_00_00 shr 16
        val g = c and 0x00_00_ff_00
        val b = c and 0x00_00_00_ff shl 16
        // For example, 0x11223344 becomes 0x11443322.
        return a or r or g or b
    }
