/*
 * Drives the anchors screen through StartHost step commands, starting from the home screen with
 * the back end running. Each change is checked against ParentServerTable. listWithRows waits for
 * the adapter to reach a given row count, then measures and lays out the RecyclerView so view
 * holders exist for direct clicks. The test rejects an empty entry, adds one anchor, makes it
 * primary and deletes it, then deletes the default anchors one at a time until the list is empty.
 */
package com.jaltatec.wasel.ui.home.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.StartHost;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The anchors screen as the connection screen's anchors button opens it. */
@RunWith(RobolectricTestRunner.class)
public class AnchorsFragmentTest {

    /**
     * The address typed into the add screen; it is matched against stored rows to find the new
     * anchor.
     */
    private static final String ADDED = "http://127.0.0.1:8099/";

    private final StartHost host = new StartHost();
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView listWithRows(int count) throws InterruptedException {
        RecyclerView list = host.activity().findViewById(R.id.anchorsList);
        idle();
        // Polls up to 100 times at 20 ms, about 2 seconds, since the adapter fills after the
        // screen opens.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // A 1000 by 5000 layout gives the rows room to be bound, so
        // findViewHolderForAdapterPosition returns holders for the positions clicked here.
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void anchorsAreListedAddedMadePrimaryAndDeleted() throws Exception {
        backend.BackendServer.start();
        host.home(new Intent(Intent.ACTION_MAIN));
        String[] defaults = context.getResources().getStringArray(R.array.anchors); // stored by the splash screen
        assertTrue(host.step("tap:buttonAnchors").contains("fragment: AnchorsFragment"));
        listWithRows(defaults.length);

        assertTrue(host.step("tap:buttonAdd").contains("fragment: AddAnchorFragment"));
        // An empty entry is not saved and the screen stays.
        assertTrue(host.step("tap:buttonAdd").contains("fragment: AddAnchorFragment"));
        // The table still holds only the defaults after the empty entry.
        assertEquals(defaults.length, ParentServerTable.getInstance().getServers(context).size());

        host.step("type:addressField=" + ADDED);
        assertTrue(host.step("tap:buttonAdd").contains("fragment: AnchorsFragment"));
        RecyclerView list = listWithRows(defaults.length + 1);

        List<RootServer> stored = ParentServerTable.getInstance().getServers(context);
        int added = -1;
        for (int i = 0; i < stored.size(); i++) {
            // The index into getServers is used as the adapter position below, so the list and the
            // table must share one order.
            if (ADDED.equals(stored.get(i).getAddress())) added = i;
        }
        assertTrue(added >= 0);

        // Making the new anchor primary moves it to index 0 of getServers.
        list.findViewHolderForAdapterPosition(added).itemView.findViewById(R.id.buttonDefault).performClick();
        assertEquals(ADDED, ParentServerTable.getInstance().getPrimaryAddress(context));
        // Gives the list time to rebind in its new order before the rows are read again.
        Thread.sleep(200);
        list = listWithRows(defaults.length + 1);
        // The primary anchor comes first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonDelete).performClick();
        list = listWithRows(defaults.length);
        for (RootServer server : ParentServerTable.getInstance().getServers(context)) {
            assertTrue(!ADDED.equals(server.getAddress()));
        }
        // Deleting the last anchor empties the list too.
        for (int left = defaults.length; left > 0; left--) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonDelete).performClick();
            // Each pass deletes position 0 and waits for one row fewer; the last pass waits for 0.
            list = listWithRows(left - 1);
        }
    }
}
