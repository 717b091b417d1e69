package app.profile.ui

object ProfileMenuToggles {
    /**
     * The switch shown at a row of the configuration group.
     */
    fun optionAt(position: Int): ProfileConfig = ProfileConfig.values()[position]
}
