/*
 * Holds one in-app purchase as nine final fields set once by the constructor and read back through
 * getters, so an instance never changes after it is built.
 */
package com.jaltatec.wasel.billing;

/**
 * One in-app purchase as the billing service reports it.
 */
public class Purchase {

    private final String mItemType;
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final String mSignature;

    /**
     * Arguments are stored exactly as passed, with no checks, so any string field may be null.
     */
    public Purchase(String itemType, String orderId, String packageName, String sku, long purchaseTime,
                    int purchaseState, String developerPayload, String token, String signature) {
        mItemType = itemType;
        mOrderId = orderId;
        mPackageName = packageName;
        mSku = sku;
        mPurchaseTime = purchaseTime;
        // Stored as given; no state values are defined or checked here.
        mPurchaseState = purchaseState;
        mDeveloperPayload = developerPayload;
        mToken = token;
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getSignature() {
        return mSignature;
    }
}
