package app.main

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * Hears each list that BindingListAdapter's differ applies. The differ has already told the
 * adapter of the changes, and the adapter keeps no other state, so there is nothing to update.
 */
class CurrentListListener(private val adapter: BindingListAdapter) : AsyncListDiffer.ListListener<Any>
{
    override fun onCurrentListChanged(previousList: List<Any>, currentList: List<Any>) = Unit
}
