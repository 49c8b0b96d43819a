package com.jaltatec.wasel.pojo.app_info;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can be kept out of the VPN; isSelected means it is kept out. Stored as
 * AppInfoLite, without the icon.
 */
public class AppInfo {

    private String appLabel;
    private String pkgName;
    private Drawable appIcon;
    private Boolean isSelected = false;

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }
}
