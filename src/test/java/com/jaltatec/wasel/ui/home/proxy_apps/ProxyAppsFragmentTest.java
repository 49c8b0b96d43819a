package com.jaltatec.wasel.ui.home.proxy_apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.managers.ProxyAppsManager;
import com.jaltatec.wasel.pojo.app_info.AppInfo;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.TestHomeActivity;
import com.jaltatec.wasel.uni_prefs.AppPreferencesSource;
import com.jaltatec.wasel.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsFragmentTest {

    private static void install(TestHomeActivity activity, String pkg, String label) {
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.nonLocalizedLabel = label;
        main.applicationInfo = new ApplicationInfo();
        main.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, main.name), launcher);
    }

    @Test
    public void anAppTickedInTheListIsKeptOutOfTheTunnel() throws Exception {
        TestHomeActivity activity = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        install(activity, "org.example.browser", "Browser");
        install(activity, "org.example.mail", "Mail");

        activity.openScreen(new ProxyAppsFragment(), ProxyAppsFragment.Companion.getTAG(), Options.ofReplace(false));
        RecyclerView list = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.proxy_apps_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) break;
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        // Sorted by label: Browser first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // What SmokeV2VpnService reads when it builds the tunnel.
        List<AppInfo> excluded = new ProxyAppsManager(activity,
                new AppPreferencesSource(PrefUtils.getPreferences(activity))).getExcludedProxyApps();
        assertEquals(1, excluded.size());
        assertEquals("org.example.browser", excluded.get(0).getPkgName());
    }
}
