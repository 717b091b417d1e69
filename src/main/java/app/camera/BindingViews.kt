package app.camera

import android.view.View

/** The views a hand-written binding keeps: its root and the views it looked up, in order. */
class BindingViews(val root: View, val first: View, val second: View, val third: View)
