/*
 * Keeps the listener interfaces of an in-app billing helper. Each asynchronous method calls its
 * listener at once, on the caller's thread and before returning, and passes a null inventory or
 * purchase. Once dispose() has run, startSetup, queryInventoryAsync, consumeAsync and
 * launchPurchaseFlow throw IllegalStateException, while handleActivityResult, flagEndAsync and
 * dispose itself still work.
 */
package com.jaltatec.wasel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * In-app billing helper of the older version. Play's billing service can't be had here, so no
 * service is bound: setup reports billing as unavailable, and every other call answers with an
 * error. Nothing is ever bought or consumed.
 */
public class IabHelper {

    /**
     * IabResult.isSuccess accepts only this code, so both the 3 from startSetup and the -1002 from
     * the other calls count as failures.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Codes the helper makes itself lie below this negative base, apart from the service's
     * non-negative response codes.
     */
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int BILLING_ERROR_USER_CANCELLED = -1005;

    public static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Not final, because dispose() clears it.
     */
    private Context mContext;
    private final String mSignatureBase64;
    private boolean mDisposed = false;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        // With a null listener, the call does nothing beyond the disposed check.
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        if (listener != null) {
            // The inventory passed is null, not empty, so a listener must check the result before
            // reading it.
            listener.onQueryInventoryFinished(notSetUp(), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkNotDisposed();
        if (listener != null) {
            listener.onConsumeFinished(purchase, notSetUp());
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        if (listener != null) {
            // No activity is launched, so requestCode and extraData have no effect and
            // handleActivityResult never receives a result for this flow.
            listener.onIabPurchaseFinished(notSetUp(), null);
        }
    }

    /**
     * No purchase flow is ever started, so no activity result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Nothing runs in the background, so there is no operation to end.
     */
    public void flagEndAsync() {
    }

    public void dispose() {
        mDisposed = true;
        mContext = null;
    }

    private IabResult notSetUp() {
        return new IabResult(IABHELPER_BAD_RESPONSE, "Billing is not set up.");
    }

    /**
     * Every public call that reaches a listener goes through this check; dispose itself may be
     * called again without error.
     */
    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }
}
