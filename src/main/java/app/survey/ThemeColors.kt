package app.survey

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Colors of the app's theme by resource id. */
object ThemeColors {
    fun stateList(context: Context, colorRes: Int): ColorStateList? = ContextCompat.getColorStateList(context, colorRes)
}
