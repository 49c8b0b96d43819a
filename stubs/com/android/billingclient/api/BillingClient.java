// Stand-in for Google Play Billing Library (com.android.billingclient:billing, not served).
// It stands for a store with no payment method: it connects, lists the subscriptions of its
// catalogue that are asked for, with their prices, owns no purchase, and every purchase attempt
// ends unpaid (ERROR, no purchase). Callbacks arrive on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    /**
     * The context is ignored here, whereas the library's builder keeps it to bind to the Play
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even when no listener was set; the library's build throws
         * IllegalArgumentException in that case.
         */
        public BillingClient build() {
            return new UnpaidStore(listener);
        }
    }

    /** The store stand-in: a catalogue with prices and nothing ever paid. */
    private static final class UnpaidStore extends BillingClient {
        /** Product id, then its price phases in micros (a trial phase first where it has one). */
        private static final Map<String, long[]> CATALOGUE = new LinkedHashMap<>();
        private static final String CURRENCY = "USD";

        static {
            CATALOGUE.put("com.vpnpremium.bvpn.access_day_31", new long[]{0L, 9_990_000L});
            CATALOGUE.put("com.vpnpremium.bvpn.access_month_1", new long[]{9_990_000L});
            CATALOGUE.put("com.vpnpremium.bvpn.access_month_3", new long[]{26_990_000L});
            CATALOGUE.put("com.vpnpremium.bvpn.access_month_6", new long[]{50_000_000L});
            CATALOGUE.put("com.vpnpremium.bvpn.access_month_12", new long[]{90_000_000L});
        }

        private final PurchasesUpdatedListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        UnpaidStore(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        private static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Always reports OK and never calls onBillingServiceDisconnected, with no service to
            // bind, unlike the library.
            mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
            List<ProductDetails> found = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                long[] phases = CATALOGUE.get(product.getProductId());
                // Only ids in the fixed catalogue asked for as subs come back; others are dropped
                // without an error.
                if (phases == null || !ProductType.SUBS.equals(product.getProductType())) {
                    continue;
                }
                List<ProductDetails.PricingPhase> phaseList = new ArrayList<>();
                for (long micros : phases) {
                    phaseList.add(new ProductDetails.PricingPhase(micros, CURRENCY));
                }
                ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                        "offer:" + product.getProductId(), new ProductDetails.PricingPhases(phaseList));
                found.add(new ProductDetails(product.getProductId(), Collections.singletonList(offer)));
            }
            mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
            mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // No payment method: the flow ends without a purchase.
            BillingResult unpaid = result(BillingResponseCode.ERROR);
            if (listener != null) {
                // No purchase screen is shown, unlike the library; the listener only gets ERROR
                // with a null list.
                mainHandler.post(() -> listener.onPurchasesUpdated(unpaid, null));
            }
            return unpaid;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            // The store holds no purchase, so there is nothing to acknowledge.
            mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)));
        }
    }
}
