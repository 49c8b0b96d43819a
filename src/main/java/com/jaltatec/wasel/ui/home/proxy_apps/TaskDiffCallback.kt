package com.jaltatec.wasel.ui.home.proxy_apps

import androidx.recyclerview.widget.DiffUtil

import com.jaltatec.wasel.pojo.app_info.AppInfo

/**
 * An app is one entry per package name and label, as in ProxyAppsManager; its row changes when
 * its selection does.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<AppInfo>() {
    override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
        return oldItem.pkgName == newItem.pkgName && oldItem.appLabel == newItem.appLabel
    }

    override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
        return areItemsTheSame(oldItem, newItem) && oldItem.isSelected == newItem.isSelected
    }
}
