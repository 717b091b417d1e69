package app.features

import androidx.lifecycle.ViewModel

/** The feature selection shared by the activity's screens (the map screen's featuresViewModel). */
class FeatureSelectionViewModel : ViewModel()
