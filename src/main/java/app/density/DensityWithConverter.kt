/*
 * Implements DensityProvider with a fixed density and font scale, and hands sp-to-pixel conversion
 * to a FontConverter after a unit-type check. Equality, hashing and toString cover all three
 * fields.
 */
package app.density

import app.converter.FontConverter

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontConverter
) : DensityProvider {

    override fun convertSpToPx(sp: Long): Float {
        // When the type differs from the constant, check throws IllegalStateException with the
        // message below, so the converter is only called for values that pass.
        check(TextUnitType.isSameType(TextUnit.type(sp), 4294967296L)) {
            "Only Sp can convert to Px"
        }
        return converter.toPixels(TextUnit.value(sp))
    }

    public override fun toString(): String {
        return "DensityWithConverter(" +
                "density=${this.density}, " +
                "fontScale=${this.fontScale}, " +
                "converter=${this.converter}" +
                ")"
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = (31 * result + fontScale.hashCode()) * 31
        return result + converter.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // compareTo treats two NaN values as equal, which matches Float.hashCode.
        if (density.compareTo(other.density) != 0) return false

        if (fontScale.compareTo(other.fontScale) != 0) return false

        return converter == other.converter
    }
}
