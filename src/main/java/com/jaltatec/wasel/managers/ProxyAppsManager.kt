/*
 * Builds an in-memory list of launcher apps, leaving out this app, and tracks which ones are
 * marked for exclusion. The marks are saved through the preferences source as label, package and
 * flag records. fillExcludedProxyAppsList has to run first to fill the list, and
 * readExcludedProxyAppsList then copies saved flags onto matching entries. Add and remove flip a
 * flag in memory and rewrite the whole stored list. getExcludedProxyApps reads only stored data,
 * while the size and isAppProxyExcluded checks read only the in-memory list.
 */
package com.jaltatec.wasel.managers

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.google.gson.internal.LinkedTreeMap
import com.jaltatec.wasel.pojo.app_info.AppInfo
import com.jaltatec.wasel.pojo.app_info.AppInfoLite
import com.jaltatec.wasel.uni_prefs.PreferencesSource
import com.jaltatec.wasel.utils.Settings
import java.util.Collections

class ProxyAppsManager(
    private val ctx: Context,
    private val prefs: PreferencesSource
) {

    companion object {
        private const val EXCLUDED_PROXY_APPS = "EXCLUDED_PROXY_APPS"
    }

    private var excludedProxyAppsList = mutableListOf<AppInfo>()

    fun fillExcludedProxyAppsList() {

        val pm = ctx.packageManager

        // The MAIN plus LAUNCHER query gives one ResolveInfo per launchable activity, so only apps
        // with a launcher entry appear, and a package with two launcher activities yields two
        // items.
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val installedApps = pm.queryIntentActivities(intent, 0)
        // This display-name order is kept among entries with equal flags when
        // readExcludedProxyAppsList sorts, because Kotlin's sortByDescending is stable.
        Collections.sort(installedApps, ResolveInfo.DisplayNameComparator(pm))

        try {

            for (app in installedApps) {

                val pkgName = app.activityInfo.packageName
                // The label is taken as plain text, so a styled label keeps only its characters.
                val appLabel = app.loadLabel(pm).toString()
                val appIcon = app.loadIcon(pm)

                val item = AppInfo()
                item.appLabel = appLabel
                item.pkgName = pkgName
                item.appIcon = appIcon
                item.isSelected = false
                // Entries whose package equals Settings.getApplicationId() are skipped, so that
                // package can never be marked.
                if (item.pkgName != Settings.getApplicationId()) {
                    excludedProxyAppsList.add(item)
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun readExcludedProxyAppsList(): List<AppInfo> {

        // A missing or empty stored list skips the loop, so every in-memory flag keeps its current
        // value.
        val list = prefs.get(
            EXCLUDED_PROXY_APPS,
            "",
            List::class.java
        ) as List<*>?

        try {
            if (!list.isNullOrEmpty()) {

                for (item in list) {
                    try {
                        val saved = mapLinkedTreeMapToItem(item as LinkedTreeMap<*, *>)

                        // A saved entry must match on both package name and label, and only the
                        // first match is updated. If an app's label has changed since saving, its
                        // saved flag is not applied.
                        excludedProxyAppsList.firstOrNull { it.pkgName == saved.pkgName && it.appLabel == saved.appLabel }
                            ?.apply {
                                isSelected = saved.isSelected
                            }

                    } catch (se: Exception) {
                        se.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Descending on Boolean puts true first, so [A false, B true, C false] becomes [B, A, C].
        // The returned list is the live field, not a copy.
        return excludedProxyAppsList.apply { if (this.size > 1) this.sortByDescending { it.isSelected } }
    }

    private fun updateExcludedProxyAppsList() {

        try {
            // The map to AppInfoLite drops the icon, and every entry is written whether it is
            // selected or not.
            val items = excludedProxyAppsList.map {
                AppInfoLite(
                    appLabel = it.appLabel,
                    pkgName = it.pkgName,
                    isSelected = it.isSelected
                )
            }

            prefs.put(
                EXCLUDED_PROXY_APPS,
                items,
                List::class.java
            )

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getAllApps(): List<AppInfo> {
        return readExcludedProxyAppsList()
    }

    /**
     * Items come straight from storage, so they carry no icon and are not checked against the
     * installed apps.
     */
    fun getExcludedProxyApps(): List<AppInfo> {

        val selectedExcludedProxyApps:  MutableList<AppInfo> = mutableListOf()

        try {
            val list = prefs.get(
                EXCLUDED_PROXY_APPS,
                "",
                List::class.java
            ) as List<*>?

            if (!list.isNullOrEmpty()) {

                for (item in list) {
                    try {
                        val savedItem = mapLinkedTreeMapToItem(item as LinkedTreeMap<*, *>)

                        if (savedItem.isSelected) selectedExcludedProxyApps.add(savedItem)

                    } catch (se: Exception) {
                        se.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return selectedExcludedProxyApps
    }

    /**
     * This reads only memory, so it returns 0 until the list has been filled.
     */
    fun getExcludedProxyAppsSize(): Int = excludedProxyAppsList.filter { it.isSelected }.toMutableList().size

    fun addProxyAppToExcluded(item: AppInfo) {
        // Every matching entry is flagged, whereas isAppProxyExcluded stops at the first match.
        excludedProxyAppsList.filter { it.pkgName == item.pkgName && it.appLabel == item.appLabel }
            .forEach {
                it.isSelected = true
            }
        // Each toggle rewrites the full stored list from memory.
        updateExcludedProxyAppsList()
    }

    fun removeProxyAppFromExcluded(item: AppInfo) {
        excludedProxyAppsList.filter { it.pkgName == item.pkgName && it.appLabel == item.appLabel }
            .forEach {
                it.isSelected = false
            }
        updateExcludedProxyAppsList()
    }

    /**
     * Returns false when nothing matches, and also before the list has been filled.
     */
    fun isAppProxyExcluded(item: AppInfo): Boolean {
        for (app in excludedProxyAppsList) {
            if (app.pkgName == item.pkgName && app.appLabel == item.appLabel) {
                return app.isSelected
            }
        }
        return false
    }

    // Stored items come back from Gson as LinkedTreeMap instances
    private fun mapLinkedTreeMapToItem(treeMap: LinkedTreeMap<*, *>): AppInfo {

        return AppInfo().apply {
            // These casts throw if a key is missing or has another type. Callers catch the error
            // for each item, so one bad entry is skipped.
            appLabel = treeMap["appLabel"] as String
            pkgName = treeMap["pkgName"] as String
            isSelected = treeMap["isSelected"] as Boolean
        }
    }
}
