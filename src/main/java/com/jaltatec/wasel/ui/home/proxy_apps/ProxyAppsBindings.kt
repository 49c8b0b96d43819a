/*
 * Lets a layout bind an AppInfo list to a RecyclerView. The RecyclerView's adapter must already be
 * a ProxyAppsAdapter, and a null list is ignored.
 */
package com.jaltatec.wasel.ui.home.proxy_apps

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltatec.wasel.pojo.app_info.AppInfo

@BindingAdapter("app:items")
fun setItems(listView: RecyclerView, items: List<AppInfo>?) {
    items?.let {
        (listView.adapter as ProxyAppsAdapter).submitList(it)
    }
}
