/*
 * Scroll callback whose behaviour depends on kind, with target cast to the matching type. For kind
 * 0, b() recomputes the thumb positions and lengths of the u_2 fast scroller on each scroll and
 * moves it between states 0 and 1. For kind 2, a() clears the search view's focus whenever the
 * scroll state changes. A target of the wrong type throws ClassCastException.
 */
package e2

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import app.portal3.PortalBrowseFragment

class t_2(val kind : Int, val target: Any) : W_2() {
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0->{
                val offset = recyclerView.computeHorizontalScrollOffset()
                val verticality = recyclerView.computeVerticalScrollOffset()

                val mfastScroller: u_2 = target as u_2
                val verticalContentLength = mfastScroller.s.computeVerticalScrollRange()


                val verticalActiveLength = mfastScroller.r
                // An axis needs a thumb only when its content exceeds the visible length r and r
                // is at least a.
                val verticalRangeSufficient = verticalContentLength - verticalActiveLength > 0 && verticalActiveLength >= mfastScroller.a

                val horizontalContentLength = mfastScroller.s.computeHorizontalScrollRange()
                val horizontalActiveLength = mfastScroller.q
                val horizontalRangeSufficient = horizontalContentLength - horizontalActiveLength > 0 && horizontalActiveLength >= mfastScroller.a

                mfastScroller.t = verticalRangeSufficient
                mfastScroller.u = horizontalRangeSufficient

                // Neither axis scrolls, so fall back to state 0 unless already there.
                if (!mfastScroller.t && !mfastScroller.u) {
                    if (mfastScroller.v != 0) {
                        mfastScroller.g(0)
                    }
                } else {
                    if (mfastScroller.t) {
                        val middleScreenPos = verticalActiveLength / 2.0f
                        // The thumb centre scales the screen midpoint by visible/content length;
                        // e.g. r 1000, content 4000 and offset 1000 give (500+1000)*1000/4000 =
                        // 375.
                        mfastScroller.l = ((middleScreenPos + verticality) * verticalActiveLength / verticalContentLength).toInt()
                        // Thumb length for the same example is min(1000, 1000*1000/4000) = 250,
                        // capped at the visible length.
                        mfastScroller.k = Math.min(verticalActiveLength, verticalActiveLength * verticalActiveLength / verticalContentLength)
                    }
                    if (mfastScroller.u) {
                        val middleScreenPos = horizontalActiveLength / 2.0f
                        mfastScroller.o = ((middleScreenPos + offset) * horizontalActiveLength / horizontalContentLength).toInt()
                        mfastScroller.n = Math.min(horizontalActiveLength, horizontalActiveLength * horizontalActiveLength / horizontalContentLength)
                    }
                    // Only states 0 and 1 are promoted to 1; any other state is kept.
                    if (mfastScroller.v == 0 || mfastScroller.v == 1) {
                        mfastScroller.g(1)
                    }
                }

            }
            //Dialog part
            1->{
                val mInstance = target as DialogRecyclerView
                if (mInstance.childCount == 0) return
                val top = mInstance.measuredHeight
            }
        }
    }

    override fun a(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            2->{
                ((target as PortalBrowseFragment).binding.searchView as SearchView).clearFocus()
            }
        }
    }
}
