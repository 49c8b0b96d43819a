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
@Config(application = android.app.Application.class)
public class RegionIdentificationHelperTest {

    private Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    @Test
    @Config(qualifiers = "fa")
    public void oneIndicatorIsNotEnough() {
        assertFalse(RegionIdentificationHelper.isUserFromIran(context(), "127.0.0.1\n"));
    }

    @Test
    @Config(qualifiers = "fa-rIR")
    public void languageAndRegionTogetherCount() {
        assertTrue(RegionIdentificationHelper.isUserFromIran(context(), "127.0.0.1\n"));
    }
}
