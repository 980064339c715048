/*
 * Each item goes to the first delegate, in list order, whose isForViewType takes it; that delegate
 * gives the view type and binds the item. The item list is fixed at construction.
 */
package com.vallelix.controller.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate

/** Shows each item through the first delegate that takes it. */
@Suppress("UNCHECKED_CAST")
class DelegatesAdapter(
    private val items: List<Any>,
    private val delegates: List<AdapterDelegate<*, *>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = delegateFor(position).getViewType()

    /**
     * Picks the first delegate with this view type, so view types must differ between delegates.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegates.first { it.getViewType() == viewType }.onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (delegateFor(position) as AdapterDelegate<Any, RecyclerView.ViewHolder>).onBindViewHolder(items[position], holder)

    /**
     * An item that no delegate takes makes first throw NoSuchElementException.
     */
    private fun delegateFor(position: Int) = delegates.first { it.isForViewType(items[position], position) }
}
