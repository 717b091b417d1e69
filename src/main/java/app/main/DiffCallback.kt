package app.main

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * BindingListAdapter's item comparison: items are the same, and unchanged, when they are equal.
 */
class DiffCallback<T : Any> : DiffUtil.ItemCallback<T>()
{
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
