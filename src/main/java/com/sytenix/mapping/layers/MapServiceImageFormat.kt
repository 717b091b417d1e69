/*
 * Mirrors the native map service image format values as singleton objects, each holding its native
 * value in coreMapServiceImageFormat for the public-to-native direction. Factory.convertToPublic
 * covers the native-to-public direction, returning the object that matches a core value. Because
 * each format is an object, formats can be compared by identity and matched exhaustively.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreMapServiceImageFormat

/**
 * Map service image formats.
 */
public sealed class MapServiceImageFormat(
    internal val coreMapServiceImageFormat: CoreMapServiceImageFormat
) {

    /**
     * Default and Unknown wrap different core values, so they remain separate objects.
     */
    public object Default : MapServiceImageFormat(CoreMapServiceImageFormat.DEFAULT)

    public object Png : MapServiceImageFormat(CoreMapServiceImageFormat.PNG)

    public object Png8 : MapServiceImageFormat(CoreMapServiceImageFormat.PNG8)

    public object Png24 : MapServiceImageFormat(CoreMapServiceImageFormat.PNG24)

    public object Png32 : MapServiceImageFormat(CoreMapServiceImageFormat.PNG32)

    public object Jpg : MapServiceImageFormat(CoreMapServiceImageFormat.JPG)

    public object JpgPng : MapServiceImageFormat(CoreMapServiceImageFormat.JPGPNG)

    public object Bmp : MapServiceImageFormat(CoreMapServiceImageFormat.BMP)

    public object Gif : MapServiceImageFormat(CoreMapServiceImageFormat.GIF)

    public object Tiff : MapServiceImageFormat(CoreMapServiceImageFormat.TIFF)

    public object Unknown : MapServiceImageFormat(CoreMapServiceImageFormat.UNKNOWN)

    /**
     * Convert internal [CoreMapServiceImageFormat] enum type to corresponding public type [MapServiceImageFormat]
     */
    public object Factory {
        /**
         * For example, PNG24 yields Png24, whose coreMapServiceImageFormat is PNG24 again, so
         * converting in both directions returns the starting value.
         */
        public fun convertToPublic(coreMapServiceImageFormat: CoreMapServiceImageFormat): MapServiceImageFormat =
            when (coreMapServiceImageFormat) {
                CoreMapServiceImageFormat.DEFAULT -> Default
                CoreMapServiceImageFormat.PNG -> Png
                CoreMapServiceImageFormat.PNG8 -> Png8
                CoreMapServiceImageFormat.PNG24 -> Png24
                CoreMapServiceImageFormat.PNG32 -> Png32
                CoreMapServiceImageFormat.JPG -> Jpg
                CoreMapServiceImageFormat.JPGPNG -> JpgPng
                CoreMapServiceImageFormat.BMP -> Bmp
                CoreMapServiceImageFormat.GIF -> Gif
                CoreMapServiceImageFormat.TIFF -> Tiff
                // Any core value not named in a branch reaches the else branch and throws
                // IllegalArgumentException, so this method never returns null.
                CoreMapServiceImageFormat.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreMapServiceImageFormat enum value to public type.")
            }
    }
}
