package com.jaltatec.wasel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PricingTest {

    @Test
    public void eachPlanIsFoundByTheProductIdThatSettingsGivesIt() {
        for (Pricing pricing : Pricing.values()) {
            assertEquals(pricing, Pricing.getPlanBySku(pricing.getSku()));
        }
        assertEquals(Settings.getSubscribtionIdYear(), Pricing.ACCESS_MONTH_12.getSku());
        assertEquals(Settings.getSubscribtionId30DaysFree(), Pricing.ACCESS_30_DAYS_FREE.getSku());
        assertNull(Pricing.getPlanBySku("unknown.product"));
    }
}
