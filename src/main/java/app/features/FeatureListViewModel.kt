package app.features

/** The map screen's survey path list (the fragment's pathViewModel). */
class FeatureListViewModel
