package app.layers.ui

import android.view.View

/** The layers sheet's close icon (ClickHandler kind 7). */
class SheetCloseListener(val parent: LayerListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // LayerListFragment - close the dialog; the bottom sheet slides away when it is hideable
        parent.dismiss()
    }
}
