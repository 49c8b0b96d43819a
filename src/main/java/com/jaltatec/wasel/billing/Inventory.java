package com.jaltatec.wasel.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases that an inventory query found.
 */
public class Inventory {

    private final List<Purchase> mPurchases = new ArrayList<>();

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchases);
    }
}
