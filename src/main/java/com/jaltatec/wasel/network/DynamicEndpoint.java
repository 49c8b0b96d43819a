package com.jaltatec.wasel.network;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatec.wasel.database.ParentServerTable;

public class DynamicEndpoint {

    private String mUrl;
    private Context mContext;

    public DynamicEndpoint(Context context) {
        mContext = context;
    }

    public String getUrl() {
        if (mUrl != null && mUrl.startsWith("http")) {
            return mUrl.endsWith("/") ? mUrl : mUrl + "/";
        }
        String url = "https://" +
                (!TextUtils.isEmpty(mUrl) ? mUrl : ParentServerTable.getInstance().getPrimaryAddress(mContext));
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * addSlash applies only to the prefixed form; a value starting with "http" always gets a
     * trailing slash.
     */
    public String getUrl(boolean addSlash) {
        if (mUrl != null && mUrl.startsWith("http")) {
            return mUrl.endsWith("/") ? mUrl : mUrl + "/";
        }
        String url = "https://" +
                (!TextUtils.isEmpty(mUrl) ? mUrl : ParentServerTable.getInstance().getPrimaryAddress(mContext));
        return addSlash ? (url.endsWith("/") ? url : url + "/") : url;
    }

    public String getName() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
