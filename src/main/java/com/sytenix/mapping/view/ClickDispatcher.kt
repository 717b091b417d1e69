/*
 * Routes a click either to GeoView.o with the stored TextView, or moves the adapter's
 * selectedIndex to the holder's c() value and then passes the click to mOnItemClickListener.
 */
package com.sytenix.mapping.view

import app.survey2.ItemViewHolder
import app.survey2.SurveyDateAdapter
import android.view.View
import android.widget.TextView

class ClickDispatcher(
  // GeoView or SurveyDateAdapter
  val target: Any,

  // 0 = GeoView, anything else = SurveyDateAdapter
  val kind: Int,

  // TextView for kind 0, otherwise the clicked ItemViewHolder
  val extra: Any
  ) : View.OnClickListener {

  override fun onClick(v: View) {
    if (kind == 0) {
      GeoView.o(target as GeoView, extra as TextView, v)
    } else {
      with (target as SurveyDateAdapter) {
        with(extra as ItemViewHolder) {
          // Both the old and the new position are notified, so each row is rebound. A click on the
          // row that is already selected only passes the click on.
          if (selectedIndex != c()) {
            notifyItemChanged(selectedIndex)
            selectedIndex = c()
            notifyItemChanged(selectedIndex)
          }
        }
        mOnItemClickListener.onClick(v)
      }
    }
  }
}
