/*
 * Holds only an app's label, package name and exclusion flag, for storage.
 */
package com.jaltatec.wasel.pojo.app_info

class AppInfoLite(
    var appLabel: String,
    var pkgName: String,
    var isSelected: Boolean
)
