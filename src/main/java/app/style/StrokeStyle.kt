package app.style

import app.density.FloatUtils
import app.state.ProtoReader

class StyleInt(
    private val enabled: Boolean,
    private val width: Float,
    private val brush: ProtoReader
) {
    /**
     * Widths are compared with FloatUtils.isEqual rather than ==. The enabled flag and brush must
     * match exactly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleInt) return false
        if (enabled != other.enabled) return false
        if (!FloatUtils.isEqual(width, other.width)) return false
        return brush == other.brush
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // Width is left out because equals compares it with a tolerance. Multiplying by 31 keeps
        // each field's contribution apart, with brush added last.
        result = 31 * result
        return result + brush.hashCode()
    }
}
