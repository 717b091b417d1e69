/*
 * Pairs an inflated binding, whose root is the row view, with its lifecycle owner.
 */
package app.main

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(
    val binding: ViewDataBinding,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root)
