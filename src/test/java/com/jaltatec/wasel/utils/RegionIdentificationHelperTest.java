/*
 * Robolectric tests of RegionIdentificationHelper.isUserFromIran under the Persian "fa" resource
 * qualifier. The locale with a German address gives false, and the same locale with an Iranian
 * address gives true.
 */
package com.jaltatec.wasel.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RegionIdentificationHelperTest {

    private Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** geo_lite2_country.mmdb: 198.51.100.0/24 is Germany, 192.0.2.0/24 is Iran. */
    @Test
    @Config(qualifiers = "fa")
    public void oneIndicatorIsNotEnough() {
        // The address text has the form of the back end's checkip reply: an address followed by a
        // newline.
        assertFalse(RegionIdentificationHelper.isUserFromIran(context(), "198.51.100.7\n"));
    }

    @Test
    @Config(qualifiers = "fa")
    public void anAddressInIranCountsAsASecondIndicator() {
        assertTrue(RegionIdentificationHelper.isUserFromIran(context(), "192.0.2.10\n"));
    }
}
