package com.jaltatec.wasel.ui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.vpnbase.R;
import com.jaltatec.smoke2library.SmokeOptions;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.StartHost;
import com.jaltatec.wasel.database.LogsTable;
import com.jaltatec.wasel.managers.ExcludedIpsManager;
import com.jaltatec.wasel.utils.PrefUtils;
import com.suke.widget.SwitchButton;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** The connection settings as the bottom bar's settings tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final StartHost host = new StartHost();
    /**
     * Set by openSettings before each test; every test reads its views from it.
     */
    private Activity activity;

    @Before
    public void openSettings() throws Exception {
        backend.BackendServer.start();
        PrefUtils.setFreeVersion(ApplicationProvider.getApplicationContext(), false); // the splash loads the smoke v2 list too
        host.home(new Intent(Intent.ACTION_MAIN));
        assertTrue(host.step("tap:SETTINGS").contains("fragment: SettingsFragment"));
        activity = host.activity();
    }

    /** Also lets the switches' animations end, after which they report their new state. */
    private static void idle() {
        // idleFor moves Robolectric's clock one second on and runs every task due by then, not
        // only the tasks already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void smokeV2SettingsReachTheEngine() {
        Context context = activity;
        ((SwitchButton) activity.findViewById(R.id.tunnelSwitch)).setChecked(true);
        idle();
        ((Spinner) activity.findViewById(R.id.spinner_type_connection)).setSelection(2); // smoke v2
        idle();
        ((EditText) activity.findViewById(R.id.et_smoke2_tun_mtu)).setText("1300");
        ((EditText) activity.findViewById(R.id.et_smoke2_dns)).setText("1.1.1.1, 9.9.9.9");
        activity.findViewById(R.id.buttonSave).performClick();
        // The save takes effect at once: the preference and the saved toast are checked right
        // after the click.
        assertTrue(PrefUtils.isUseSmokeV2(context));
        assertEquals(activity.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());

        // Cancel shows the stored values again.
        ((SwitchButton) activity.findViewById(R.id.tunnelSwitch)).setChecked(false);
        idle();
        activity.findViewById(R.id.buttonCancel).performClick();
        idle();
        assertTrue(((SwitchButton) activity.findViewById(R.id.tunnelSwitch)).isChecked());

        // NL-1 of the smoke v2 list that the splash screen loaded.
        ShadowVpnService.setPrepareResult(null); // the user has given VPN consent
        // After this connect, getSmokeV2LastOptions must give the MTU and DNS saved above.
        App.getInstance().component().networkManager().connect(new String[]{"NL-1"}, context, null);

        SmokeOptions options = PrefUtils.getSmokeV2LastOptions(context);
        assertEquals(1300, options.mtu);
        // The DNS text is expected to end as two entries, split at the comma and with the space
        // dropped.
        assertEquals(Arrays.asList("1.1.1.1", "9.9.9.9"), Arrays.asList(options.dns_list));
    }

    @Test
    public void seeLogsListsCopiesAndClearsTheStoredEvents() throws Exception {
        LogsTable.getInstance().clean(activity); // the events of the app's start
        LogsTable.getInstance().insertLog(activity, 1, "connected to smoke1");
        activity.findViewById(R.id.buttonSeeLogs).performClick();
        idle();

        RecyclerView logs = activity.findViewById(R.id.logsList);
        // The test waits for the one stored row before it lays the list out.
        waitForCount(logs, 1);
        logs.measure(0, 0);
        logs.layout(0, 0, 1000, 1000);
        // With a single row, findViewById on the list finds that row's message view.
        assertEquals("connected to smoke1", ((TextView) logs.findViewById(R.id.tvLogMsg)).getText().toString());

        activity.findViewById(R.id.buttonCopyLogs).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("connected to smoke1"));

        activity.findViewById(R.id.buttonClearLogs).performClick();
        // Clearing is checked by the same list's adapter dropping to no rows.
        waitForCount(logs, 0);
    }

    /**
     * Tries at most 100 rounds of a 20 ms sleep and a one-second idle, stopping as soon as the
     * count matches. The final assert then fails with both counts if it never did.
     */
    private static void waitForCount(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void anAddressAddedInTheExcludedIpsDialogIsKeptOnce() {
        activity.findViewById(R.id.ll_excluded_ips).performClick();
        // The dialog opened by the row click is the latest one Robolectric recorded.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editIP)).setText("10.1.2.3");
        dialog.findViewById(R.id.textAdd).performClick();
        ((EditText) dialog.findViewById(R.id.editIP)).setText("10.1.2.3");
        dialog.findViewById(R.id.textAdd).performClick();

        assertEquals(activity.getString(R.string.excludeAlreadyExcluded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new ExcludedIpsManager(activity).getAllExcludedIps().size());
        dialog.findViewById(R.id.textDone).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_excluded_ips)).getText().toString());
    }
}
