package app.settings

import app.profile.ui.ProfileGroup
import app.profile.ui.ProfileGroupAdapter

/**
 * Shows the profile sections the view model loaded: the first delivery sets up the adapter, later
 * ones refill it.
 */
class SectionsCallback(private val kind: Int, private val fragment: HomeFragment) : (Any?) -> Any? {
    override fun invoke(sections: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val groups = sections as Map<ProfileGroup, Any?>
        val adapter = fragment.adapter
        if (adapter == null) {
            val created = ProfileGroupAdapter(LinkedHashMap(groups), fragment.viewModel.portalRepository.thumbnailCache)
            created.setClickListener(fragment.clickHandler)
            fragment.adapter = created
            fragment.binding.recyclerView.adapter = created
        } else {
            adapter.groups.clear()
            adapter.groups.putAll(groups)
            adapter.notifyDataSetChanged()
        }
        return Unit
    }
}
