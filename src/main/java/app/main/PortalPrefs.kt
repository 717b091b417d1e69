package app.main

import android.content.Context

/**
 * Reads the stored portal list from the app's default shared preferences.
 *
 * @param context The context used to access SharedPreferences.
 */
class PortalPrefs(
    context: Context
) {

	/**
	 * Uses the same file name as the platform's default preferences, so values saved there are
	 * read here.
	 */
	val prefs = context.getSharedPreferences(
		"${context.packageName}_preferences",
		Context.MODE_PRIVATE
	)

	/**
	 * Get the list of portal URLs from the preferences.
	 *
	 * The entries are ordered by their "NN@" position prefix, which is then removed (any prefix up
	 * to and including the first "@" of a stored entry).
	 *
	 * @return A list of portal URLs as strings.
	 */
	fun getPortalList(): ArrayList<String> =
		prefs.getStringSet("portal_list", emptySet())
			.orEmpty()
			.sorted()
			.map { entry ->
				val separatorIndex = entry.indexOf("@")
				// Only the first "@" splits: "a@b@c" gives "b@c", and an entry with no "@" is kept
				// whole.
				if (separatorIndex == -1) entry else entry.substring(separatorIndex + 1)
			} as ArrayList<String>

	/**
	 * Forgets the stored portal list.
	 */
	fun clearPortals() {
		prefs.edit().remove("portal_list").apply()
	}
}
