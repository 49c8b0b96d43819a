package com.jaltatec.wasel.ui.home.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.TestHomeActivity;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsFragment;
import com.jaltatec.wasel.ui.home.more.anchors.add.AddAnchorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnchorsFragmentTest {

    private static final String ADDED = "http://127.0.0.1:8099/";

    private TestHomeActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView listWithRows(int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.anchorsList);
        idle();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void anchorsAreListedAddedMadePrimaryAndDeleted() throws Exception {
        // The default anchors, stored as the splash screen stores them.
        activity = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        String[] defaults = activity.getResources().getStringArray(R.array.anchors);
        for (String anchor : defaults) {
            ParentServerTable.getInstance().insert(activity, anchor);
        }
        activity.openScreen(AnchorsFragment.newInstance(), AnchorsFragment.TAG, Options.ofReplace(true));
        idle();
        listWithRows(defaults.length);

        activity.findViewById(R.id.buttonAdd).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AddAnchorFragment);
        // An empty entry is not saved and the screen stays.
        activity.findViewById(R.id.buttonAdd).performClick();
        idle();
        assertEquals(defaults.length, ParentServerTable.getInstance().getServers(activity).size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AddAnchorFragment);

        ((EditText) activity.findViewById(R.id.addressField)).setText(ADDED);
        activity.findViewById(R.id.buttonAdd).performClick();
        idle();
        assertEquals(Action.BACK, activity.actions.get(activity.actions.size() - 1));
        RecyclerView list = listWithRows(defaults.length + 1);

        List<RootServer> stored = ParentServerTable.getInstance().getServers(activity);
        int added = -1;
        for (int i = 0; i < stored.size(); i++) {
            if (ADDED.equals(stored.get(i).getAddress())) added = i;
        }
        assertTrue(added >= 0);

        list.findViewHolderForAdapterPosition(added).itemView.findViewById(R.id.buttonDefault).performClick();
        assertEquals(ADDED, ParentServerTable.getInstance().getPrimaryAddress(activity));
        Thread.sleep(200);
        list = listWithRows(defaults.length + 1);
        // The primary anchor comes first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonDelete).performClick();
        listWithRows(defaults.length);
        for (RootServer server : ParentServerTable.getInstance().getServers(activity)) {
            assertTrue(!ADDED.equals(server.getAddress()));
        }
    }
}
