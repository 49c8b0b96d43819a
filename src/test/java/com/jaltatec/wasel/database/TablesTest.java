/*
 * Exercises the anchor, log and purchase tables directly under Robolectric, with no screen
 * involved. Covers the anchor table's single primary row and its ordering, newest-first log reads,
 * and purchase lookup by product id. setUp hands the application context to Settings before any
 * table is used.
 */
package com.jaltatec.wasel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.wasel.pojo.LogEvent;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Settings.setAppContext(context);
    }

    @Test
    public void anchorsKeepOnePrimaryListedFirst() {
        ParentServerTable table = ParentServerTable.getInstance();
        // An empty table has no primary, so the getter returns null.
        assertNull(table.getPrimaryAddress(context));
        table.insert(context, "http://a", true);
        table.insert(context, "http://b", true);
        table.insert(context, "http://c", false);
        // b is the only primary even though a was also inserted as primary, so a later primary
        // insert replaces the earlier one. Rows get ids 1, 2 and 3 in insert order.
        assertEquals("http://b", table.getPrimaryAddress(context));

        // Id 3 is c, the third row inserted.
        table.updatePrimary(context, 3);
        List<RootServer> servers = table.getServers(context);
        // getServers lists the primary first, while getServersUnsorted keeps insert order, so a
        // comes first there.
        assertEquals("http://c", servers.get(0).getAddress());
        int primaries = 0;
        for (RootServer server : servers) {
            primaries += server.isPrimary() ? 1 : 0;
        }
        // Only one row may carry the primary flag after updatePrimary.
        assertEquals(1, primaries);
        assertEquals("http://a", table.getServersUnsorted(context).get(0).getAddress());

        // Without a primary row the first one is used; after clean ids start from 1 again.
        table.delete(context, 3);
        assertEquals("http://a", table.getPrimaryAddress(context));
        table.clean(context);
        table.insert(context, "http://d", false);
        table.updatePrimary(context, 1);
        assertEquals("http://d", table.getPrimaryAddress(context));
    }

    @Test
    public void logsComeNewestFirstWithReadableTime() {
        LogsTable.getInstance().insertLog(context, 1, "up");
        LogsTable.getInstance().insertAdsLog(context, "ad");
        List<LogEvent> logs = LogsTable.getInstance().getLogs(context);
        assertEquals(2, logs.size());
        // The ads entry was inserted second but is read first.
        assertEquals("ad", logs.get(0).getMessage());
        // Ads logs use a state value other than 0 and 1, so they can be told apart from the entry
        // stored with state 1.
        assertTrue(logs.get(0).getState() != 0 && logs.get(0).getState() != 1);
        assertEquals(1, logs.get(1).getState());
        // The stored GMT time must format to a non-empty string.
        assertFalse(Utils.formatGmt(logs.get(1).getGmtTime()).isEmpty());

        LogsTable.getInstance().clean(context);
        assertTrue(LogsTable.getInstance().getLogs(context).isEmpty());
    }

    @Test
    public void purchasesAreFoundBySkuAndZeroMeansNone() {
        // 0 means no match; it cannot be a row id, since SQLite row ids start from 1.
        assertEquals(0, PurchaseTable.findPurchase(context, "month"));
        long first = PurchaseTable.insertPurchase(context, "month", "t1", "o1");
        long second = PurchaseTable.insertPurchase(context, "month", "t2", "o2");
        PurchaseTable.insertPurchase(context, "year", "t3", "o3");
        assertTrue(first > 0);
        // With two rows for the same sku, the id of the later insert is returned: second, not
        // first.
        assertEquals(second, PurchaseTable.findPurchase(context, "month"));
    }
}
