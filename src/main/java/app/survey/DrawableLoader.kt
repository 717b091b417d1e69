/*
 * Looks up a drawable by resource id for the given context through ContextCompat and passes on its
 * nullable result.
 */
package app.survey

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables by resource id. */
object DrawableLoader {
    fun get(context: Context, drawableId: Int): Drawable? = ContextCompat.getDrawable(context, drawableId)
}
