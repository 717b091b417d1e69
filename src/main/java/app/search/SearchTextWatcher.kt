/*
 * Forwards SearchView typing to a PortalBrowseFragment's list. Only kind 0 does anything, and only
 * in onTextChanged. That method updates the view's own state, then either restores all categories
 * for an empty query or passes the query to the adapter's filter.
 */
package app.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView
import app.core.TaggedCallback
import app.portal2.PortalItemFilter
import app.portal3.PortalBrowseFragment
import app.viewmodel.SurveyState
import app.viewmodel.SurveyViewModelHolder

/**
 * kind selects the branch in every callback. With kind 0, target must be a SearchView, or the cast
 * in onTextChanged throws ClassCastException.
 */
class SearchTextWatcher(
    val kind: Int,
    val target: Any
) : TextWatcher {
    private fun handleAfterText(editable: Editable) {}
    private fun handleBeforeText(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun handleTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun handleTextChangedAlt(start: Int, before: Int, count: Int, text: CharSequence) {}

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {

            }
            // kinds other than 0 moved to app.upload.NotesTextWatcher
            else -> {

            }
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {

            }
            else -> {

            }
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val sv = target as SearchView
                sv.S0 = sv.k0.text
                val t = TextUtils.isEmpty(sv.S0)
                sv.w(!t)
                var visibility = 8
                // r0 gets visibility 8 unless Q0 is true, J0 is false and the text is empty. In
                // that case p0 gets 8 and r0 gets 0.
                if (sv.Q0 && !sv.J0 && t) {
                    sv.p0.visibility = 8
                    visibility = 0
                }

                sv.r0.visibility = visibility
                sv.s()
                sv.v()
                // Filtering runs only when F0 is set and the text differs from R0, which holds the
                // text stored at the end of the previous call. F0 must be a TaggedCallback whose
                // payload is a PortalBrowseFragment, or the casts throw.
                if (sv.F0 != null && !TextUtils.equals(text, sv.R0)) {
                    val qs = text.toString()
                    val callback = sv.F0 as TaggedCallback
                    val listener = callback.payload as PortalBrowseFragment
                    // An empty query resets visibleCategories to a fresh copy of categories
                    // instead of filtering. A missing adapter or filter skips the update silently.
                    if (qs.isEmpty()) {
                        val adapter = listener.adapter
                        if (adapter != null) {
                            adapter.visibleCategories = adapter.categories.toMutableMap()
                            adapter.refreshVisible()
                        }
                    } else {
                        val adapter = listener.adapter
                        if (adapter != null) {
                            val filter = adapter.lazyCategories.value as PortalItemFilter?
                            if (filter != null) {
                                filter.filter(qs)
                            }
                        }
                    }
                }

                sv.R0 = text.toString()
            }
            else -> {

            }
        }
    }

}
