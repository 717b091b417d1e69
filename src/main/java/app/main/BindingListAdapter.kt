/*
 * Shows a list of any items as RecyclerView rows, each inflated from the one data-binding layout
 * the subclass names. submitList hands the list to an AsyncListDiffer, which diffs off the main
 * thread and then notifies this adapter. getItemCount and onBindViewHolder both read the differ's
 * current list. Binding sets the item as a layout variable, attaches the lifecycle owner so live
 * expressions update, and flushes the bindings at once.
 */
package app.main

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.melriria.MelriRiaState
import java.security.InvalidParameterException

abstract class BindingListAdapter(private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<BindingViewHolder>()
{
    /**
     * The layout must declare a variable with this id, or onBindViewHolder throws.
     */
    val variableId: Int = 1

    /**
     * Diffing runs off the main thread; updates reach the adapter through AdapterListUpdateCallback, and
     * CurrentListListener hears each applied list.
     */
    private val differ: AsyncListDiffer<Any> = AsyncListDiffer(
        AdapterListUpdateCallback(this@BindingListAdapter),
        AsyncDifferConfig.Builder(DiffCallback<Any>()).build()
    ).apply {
        addListListener(CurrentListListener(this@BindingListAdapter))
    }

    /**
     * The layout every item of this adapter is inflated from; it is also the item view type.
     */
    abstract fun getLayoutResId(): Int

    /**
     * Every position gives the same id, so there is one view type, and onCreateViewHolder inflates
     * it straight from viewType.
     */
    final override fun getItemViewType(position: Int): Int = getLayoutResId()

    /**
     * Reading currentList keeps the count in step with the notifications already sent, not with a
     * list still being diffed.
     */
    final override fun getItemCount(): Int = differ.currentList.size
    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int)
    {
        val item = differ.currentList[position]

        item is MelriRiaState

        holder.binding.apply{
            // setVariable returns false when the layout has no such variable.
            if(!setVariable(variableId, item))
            {
                throw InvalidParameterException("dataBindingID was not found in the layout")
            }

            setLifecycleOwner(holder.lifecycleOwner)
            // Runs the bindings now instead of on the next frame, so a recycled row never briefly
            // shows the previous item.
            executePendingBindings()
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder
    {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is the layout resource id
        val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)!!
        // The holder carries the adapter's lifecycle owner to onBindViewHolder.
        return BindingViewHolder(binding, lifecycleOwner)
    }

    /**
     * A newer list replaces one whose diff is still pending; resubmitting the same list instance
     * does nothing.
     */
    fun submitList(list: ArrayList<Any>)
    {
        differ.submitList(list)
    }

    final override fun onViewAttachedToWindow(holder: BindingViewHolder)
    {
        // bindingAdapterPosition is -1 while the holder has no position, so this guards the index.
        if(holder.bindingAdapterPosition >= 0)
        {
            differ.currentList[holder.bindingAdapterPosition] is MelriRiaState
        }
    }
}
