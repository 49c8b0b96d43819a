package com.jaltatec.vpnbase.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.wasel.pojo.app_info.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A data-bound row of the proxy apps list, inflated from its layout, shows the item it is bound to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoundLayoutTest {

    private static AppInfo app(String label, boolean selected) {
        AppInfo info = new AppInfo();
        info.setAppLabel(label);
        info.setPkgName("org.example." + label.toLowerCase());
        info.setIsSelected(selected);
        return info;
    }

    @Test
    public void rowBindsItemAndRebindsOnChange() {
        LayoutAppsItemBinding binding = LayoutAppsItemBinding.inflate(
                LayoutInflater.from(ApplicationProvider.getApplicationContext()));
        assertTrue(binding instanceof LayoutAppsItemBindingImpl);

        binding.setItem(app("Mail", true));
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        assertEquals("Mail", binding.itemCheck.getText().toString());
        assertTrue(binding.itemCheck.isChecked());

        binding.setItem(app("Maps", false));
        binding.executePendingBindings();
        assertEquals("Maps", binding.itemCheck.getText().toString());
        assertFalse(binding.itemCheck.isChecked());
    }
}
