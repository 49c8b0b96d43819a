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
        return getUrl(true);
    }

    /**
     * addSlash applies only to the prefixed form; an address starting with "http", set here or
     * stored as the primary anchor, always gets a trailing slash.
     */
    public String getUrl(boolean addSlash) {
        String address = !TextUtils.isEmpty(mUrl) ? mUrl : ParentServerTable.getInstance().getPrimaryAddress(mContext);
        if (address != null && address.startsWith("http")) {
            return address.endsWith("/") ? address : address + "/";
        }
        String url = "https://" + address;
        return addSlash ? (url.endsWith("/") ? url : url + "/") : url;
    }

    public String getName() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
