/*
 * Shows a list of AppInfo entries as data-bound rows. The fragment submits lists, and ListAdapter
 * hands each position's item to a ViewHolder. Every row binding gets the same view model plus its
 * own item, so the row layout can call back into the view model.
 */
package com.jaltatec.wasel.ui.home.proxy_apps

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltatec.vpnbase.databinding.LayoutAppsItemBinding
import com.jaltatec.wasel.pojo.app_info.AppInfo

class ProxyAppsAdapter(private val viewModel: ProxyAppsViewModel) : ListAdapter<AppInfo, ProxyAppsAdapter.ViewHolder>(TaskDiffCallback()) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(viewModel, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(private val binding: LayoutAppsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: ProxyAppsViewModel, item: AppInfo) {
            binding.viewModel = viewModel
            binding.item = item
            // Applies the new variables now instead of on the next frame, so a recycled row never
            // briefly shows its previous app.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = LayoutAppsItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
