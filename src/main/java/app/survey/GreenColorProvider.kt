/*
 * Function object that returns Color.fromRgba(0, 180, 0, 255), an opaque green, on each call.
 */
package app.survey

import com.sytenix.Color

object GreenColorProvider : () -> Color {
    override fun invoke(): Color {
        return Color.fromRgba(0, 180, 0, 255)
    }
}
