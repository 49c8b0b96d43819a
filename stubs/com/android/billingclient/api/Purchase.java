// Stand-in for Google Play Billing Library (com.android.billingclient:billing, not served): a
// purchase as the store reports it, read from its JSON. The billing stand-in never creates one
// (nothing is ever paid); only tests build one, as the store would hand it over.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    // Plain strings only, so that Gson (PrefUtils) can store and restore a purchase.
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getOrderId() {
        return json().optString("orderId");
    }

    public String getPackageName() {
        return json().optString("packageName");
    }

    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        JSONArray ids = json().optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json().has("productId")) {
            skus.add(json().optString("productId"));
        }
        return skus;
    }

    public long getPurchaseTime() {
        return json().optLong("purchaseTime");
    }

    /** 1 = purchased, 2 = pending (the store's JSON gives 4 for pending). */
    public int getPurchaseState() {
        return json().optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public String getPurchaseToken() {
        return json().optString("purchaseToken", json().optString("token"));
    }

    public String getDeveloperPayload() {
        return json().optString("developerPayload");
    }

    public boolean isAcknowledged() {
        return json().optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return json().optBoolean("autoRenewing");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
