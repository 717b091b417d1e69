package com.sytenix

import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.jni.CoreRGBColor

/**
 * A class representing a color.
 */
@JvmInline
public value class Color private constructor(public val argb: Int) {

    /**
     * The core color's packed argb is taken unchanged; ColorFactory calls this only for RGB core
     * colors.
     */
    internal constructor(coreColor: CoreColor) : this(coreColor.argb)

    /**
     * A new core color is built on every read. Channels are 0-255, so toShort is lossless; the
     * core order is red, green, blue, alpha, not argb.
     */
    internal val coreColor: CoreColor
        get() = CoreRGBColor(
            /* red = */ red.toShort(),
            /* green = */ green.toShort(),
            /* blue = */ blue.toShort(),
            /* alpha = */ alpha.toShort()
        )

    /**
     * The alpha component (0-255) of the color represented by corresponding unsigned byte.
     */
    public val alpha: Int
        get() = (argb shr 24) and 0xff

    /**
     * The red component (0-255) of the color represented by corresponding unsigned byte.
     */
    public val red: Int
        get() = (argb shr 16) and 0xff

    /**
     * The green component (0-255) of the color represented by corresponding unsigned byte.
     */
    public val green: Int
        get() = (argb shr 8) and 0xff

    /**
     * The blue component (0-255) of the color represented by corresponding unsigned byte.
     */
    public val blue: Int
        get() = argb and 0xff

    /**
     * Returns the alpha component of the color.
     */
    public operator fun component1(): Int = alpha

    /**
     * Returns the red component of the color.
     */
    public operator fun component2(): Int = red

    /**
     * Returns the green component of the color.
     */
    public operator fun component3(): Int = green

    /**
     * Returns the blue component of the color.
     */
    public operator fun component4(): Int = blue

    /**
     * Hex literals above Int.MAX_VALUE are Long in Kotlin, hence toInt, which gives a negative Int
     * with alpha 255. Destructuring yields alpha first: val (a, r, g, b) = color.
     */
    public companion object {
        /**
         * A color that is black.
         */
        public val black: Color = Color(0xff000000.toInt())

        /**
         * A color that is cyan.
         */
        public val cyan: Color = Color(0xff00ffff.toInt())

        /**
         * A color that is green.
         */
        public val green: Color = Color(0xff00ff00.toInt())

        /**
         * A color that is red.
         */
        public val red: Color = Color(0xffff0000.toInt())
        /**
         * A color that is transparent.
         */
        public val transparent: Color = Color(0)

        /**
         * A color that is white.
         */
        public val white: Color = Color(0xffffffff.toInt())

        /**
         * A color that is yellow.
         */
        public val yellow: Color = Color(0xffffff00.toInt())

        /**
         * Creates and returns a color from the given RGBA components.
         *
         * @param r The red component represented as an integer in the range 0-255.
         * @param g The green component represented as an integer in the range 0-255.
         * @param b The blue component represented as an integer in the range 0-255.
         * @param a The alpha component represented as an integer in the range 0-255.
         */
        public fun fromRgba(r: Int, g: Int, b: Int, a: Int = 0xff): Color {
            // `and` and `shl` have equal precedence and apply left to right, so each channel is
            // masked to 8 bits before shifting; 256 wraps to 0 and -1 to 255. Example:
            // fromRgba(255, 0, 0) gives 0xFFFF0000, equal to red.
            val argb = (a and 0xff shl 24) or (r and 0xff shl 16) or
                (g and 0xff shl 8) or (b and 0xff)
            return Color(argb)
        }
    }

    /**
     * Color.Factory.convertToPublic returns null for null or non-RGB core colors.
     */
    public object Factory : ColorFactory()
}
