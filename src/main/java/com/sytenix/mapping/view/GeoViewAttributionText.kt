package com.sytenix.mapping.view

import android.widget.TextView

/**
 * Shows each attribution text emitted by the [GeoView] in [attributionTextView].
 */
internal suspend fun GeoView.collectAttributionText(attributionTextView: TextView) {
    // This never returns on its own; cancel the collecting coroutine to stop updating the view.
    attributionText.collect {
        attributionTextView.text = it
    }
}
