package com.jaltatec.wasel.utils;

import com.jaltatec.wasel.billing.Inventory;
import com.jaltatec.wasel.billing.Purchase;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The subscription plans. Each plan's store product id comes from Settings; the price is the
 * plan's price per month in dollars, used when the store gives no price (the home screen scales
 * it by the plan's month count).
 */
public enum Pricing {
    ACCESS_30_DAYS_FREE(9.99f),
    ACCESS_MONTH_1(9.99f),
    ACCESS_MONTH_3(9f),
    ACCESS_MONTH_6(8.33f),
    ACCESS_MONTH_12(7.5f);

    private final float price;

    Pricing(float price) {
        this.price = price;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Read from Settings on each call, since the settings exist only once the app has started.
     */
    public String getSku() {
        switch (this) {
            case ACCESS_30_DAYS_FREE:
                return Settings.getSubscribtionId30DaysFree();
            case ACCESS_MONTH_1:
                return Settings.getSubscribtionIdMonth();
            case ACCESS_MONTH_3:
                return Settings.getSubscribtionIdQuarter();
            case ACCESS_MONTH_6:
                return Settings.getSubscribtionIdHalfYear();
            default:
                return Settings.getSubscribtionIdYear();
        }
    }

    /**
     * The plan whose product id is sku, or null when no plan has it.
     */
    public static Pricing getPlanBySku(String sku) {
        for (Pricing pricing : values()) {
            if (pricing.getSku() != null && pricing.getSku().equals(sku)) {
                return pricing;
            }
        }
        return null;
    }

    /**
     * The inventory's purchases, to be consumed one by one (older version's billing).
     */
    public static Queue<Purchase> getPurchasedItems(Inventory inventory) {
        return new LinkedList<>(inventory.getAllPurchases());
    }
}
