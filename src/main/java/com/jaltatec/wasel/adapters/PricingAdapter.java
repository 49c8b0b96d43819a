/*
 * Builds the plan list once, in the constructor, from Settings' availability checks, and serves it
 * to a list view as one-line rows. Rows always come in the order 30 days free, 1, 3, 6 and 12
 * months, skipping any plan that is unavailable. Each row formats the plan's name string and its
 * price into the pricing_plan_price string. Settings that change after construction don't reach an
 * existing adapter.
 */
package com.jaltatec.wasel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans that Settings makes available, one row each with its name and monthly price.
 */
public class PricingAdapter extends BaseAdapter {

    /**
     * Filled only in the constructor, so its size and order are fixed for the adapter's life, and
     * positions index straight into it.
     */
    private final List<Pricing> mPlans = new ArrayList<>();

    public PricingAdapter() {
        if (Settings.isPricing30DaysFreeAvailable()) {
            mPlans.add(Pricing.ACCESS_30_DAYS_FREE);
        }
        if (Settings.isPricing1Available()) {
            mPlans.add(Pricing.ACCESS_MONTH_1);
        }
        if (Settings.isPricing3Available()) {
            mPlans.add(Pricing.ACCESS_MONTH_3);
        }
        if (Settings.isPricing6Available()) {
            mPlans.add(Pricing.ACCESS_MONTH_6);
        }
        if (Settings.isPricing12Available()) {
            mPlans.add(Pricing.ACCESS_MONTH_12);
        }
    }

    @Override
    public int getCount() {
        return mPlans.size();
    }

    @Override
    public Pricing getItem(int position) {
        return mPlans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; they stay stable because the list never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its layout and only has its text replaced below, so new and reused
        // rows look the same.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Pricing plan = getItem(position);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(parent.getContext().getString(R.string.pricing_plan_price,
                parent.getContext().getString(planNameResId(plan)), plan.getPrice()));
        return convertView;
    }

    private static int planNameResId(Pricing plan) {
        switch (plan) {
            case ACCESS_30_DAYS_FREE:
                return R.string.pricing_plan_30_days_free;
            case ACCESS_MONTH_1:
                return R.string.pricing_plan_month_1;
            case ACCESS_MONTH_3:
                return R.string.pricing_plan_month_3;
            case ACCESS_MONTH_6:
                return R.string.pricing_plan_month_6;
            // ACCESS_MONTH_12 lands here, as does any constant not listed above.
            default:
                return R.string.pricing_plan_month_12;
        }
    }
}
