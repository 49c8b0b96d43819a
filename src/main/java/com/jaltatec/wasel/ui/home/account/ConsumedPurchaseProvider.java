/*
 * Single shared holder of billing data: the current purchase list, the product details and three
 * optional listeners, which are fired by setPurchaseList, notifyCheck and notifyFinish. Each
 * listener slot holds one listener, and setting another replaces it. A single purchase can also be
 * handed to PrefUtils with pushData and read back with pollData.
 */
package com.jaltatec.wasel.ui.home.account;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ConsumedPurchaseProvider {
    private static ConsumedPurchaseProvider instance;

    private ChangeObserver changeObserver;
    private NetworkListener networkListener;
    private PurchaseListener purchaseListener;

    private List<Purchase> purchaseList = new ArrayList<>();
    private List<ProductDetails> productDetailsList = new ArrayList<>();

    /**
     * Created on the first call; later calls return the same object.
     */
    public static ConsumedPurchaseProvider getInstance() {
        if (instance == null) {
            instance = new ConsumedPurchaseProvider();
        }
        return instance;
    }

    /**
     * True when any stored purchase lists productId among its SKUs. An empty list gives false.
     */
    public boolean hasSubscription(String productId) {
        boolean enabled = false;
        for (Purchase purchase : purchaseList) {
            if (purchase.getSkus().contains(productId)) {
                enabled = true;
                break;
            }
        }
        return enabled;
    }

    public void setPurchaseList(@Nullable List<Purchase> purchases) {
        // Clears before copying so the list matches the latest call. Null leaves the list empty,
        // and the purchase listener is told in either case.
        purchaseList.clear();

        if (purchases != null) {
            purchaseList.addAll(purchases);
        }

        if (getPurchaseListener() != null) {
            getPurchaseListener().onUpdated();
        }
    }

    /**
     * Linear search by product ID that returns null when nothing matches, so callers must check
     * the result.
     */
    public ProductDetails findProductDetails(String skuId) {
        for (ProductDetails item : productDetailsList) {
            if (item.getProductId().equals(skuId)) {
                return item;
            }
        }
        return null;
    }

    public void setProductDetailsList(List<ProductDetails> productDetailsList) {
        // Keeps the caller's list object itself, so later changes to that list show up here.
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    public void setChangeObserver(ChangeObserver changeObserver) {
        this.changeObserver = changeObserver;
    }

    private ChangeObserver getChangeObserver() {
        return changeObserver;
    }

    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    public NetworkListener getNetworkListener() {
        return networkListener;
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public PurchaseListener getPurchaseListener() {
        return purchaseListener;
    }

    public void notifyCheck() {
        Timber.d("notifyCheck: ");

        if (getChangeObserver() != null) {
            getChangeObserver().onChanged();
        }
    }

    public void pushData(Purchase purchase) {
        PrefUtils.setFreePurchase(App.getAppContext(), purchase);
    }

    @Nullable
    public Purchase pollData() {
        Purchase freePurchase = PrefUtils.getFreePurchase(App.getAppContext());
        if (freePurchase != null) {
            return freePurchase;
        } else {
            return null;
        }
    }

    public void notifyFinish() {
        Timber.d("notifyFinish: ");

        if (getNetworkListener() != null) {
            getNetworkListener().onFinish();
        }
    }

    public interface ChangeObserver {
        void onChanged();
    }

    public interface NetworkListener {
        void onFinish();
    }

    public interface PurchaseListener {
        void onUpdated();
    }

}
