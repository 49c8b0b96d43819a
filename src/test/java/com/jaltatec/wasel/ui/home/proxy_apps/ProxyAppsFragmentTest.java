package com.jaltatec.wasel.ui.home.proxy_apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.StartHost;
import com.jaltatec.wasel.managers.ProxyAppsManager;
import com.jaltatec.wasel.pojo.app_info.AppInfo;
import com.jaltatec.wasel.uni_prefs.AppPreferencesSource;
import com.jaltatec.wasel.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The split tunnel list as the more menu opens it, with the apps the phone has. */
@RunWith(RobolectricTestRunner.class)
public class ProxyAppsFragmentTest {

    @Test
    public void anAppTickedInTheListIsKeptOutOfTheTunnel() throws Exception {
        StartHost host = new StartHost();
        Context context = RuntimeEnvironment.getApplication();
        host.install("org.example.browser", "Browser");
        host.install("org.example.mail", "Mail");
        backend.BackendServer.start();
        host.home(new Intent(Intent.ACTION_MAIN));
        host.step("tap:buttonMenu");
        assertTrue(host.step("tap:menuProxyApps").contains("fragment: ProxyAppsFragment"));
        RecyclerView list = null;
        // Polls at most 100 times, idling the main looper and sleeping 20 ms between tries, so for
        // about two seconds in all, until the adapter has both rows.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = host.activity().findViewById(R.id.proxy_apps_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2) break;
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // A layout pass in a 1000 by 1000 box creates the view holders. Before it, the
        // RecyclerView has no children, so findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        // Sorted by label: Browser first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_check).performClick();
        // Runs what the click posted before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        // What SmokeV2VpnService reads when it builds the tunnel.
        List<AppInfo> excluded = new ProxyAppsManager(context,
                new AppPreferencesSource(PrefUtils.getPreferences(context))).getExcludedProxyApps();
        assertEquals(1, excluded.size());
        assertEquals("org.example.browser", excluded.get(0).getPkgName());
    }
}
