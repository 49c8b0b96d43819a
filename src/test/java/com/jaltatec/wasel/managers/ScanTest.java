package com.jaltatec.wasel.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.ScanLog;
import com.jaltatec.wasel.utils.Settings;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * The older version's anchor scan, through NetworkManager against the back end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    private static class Recorder implements ScanManager.IConnectionObserver {
        final List<ScanLog> logs = new CopyOnWriteArrayList<>();
        volatile boolean finished;
        volatile boolean closeWithDelay;
        volatile boolean found;

        @Override
        public void log(ScanLog log, boolean showDialog, boolean isConnectionFlowFinished, boolean closeWithDelay) {
            logs.add(log);
            this.closeWithDelay = closeWithDelay;
            finished = isConnectionFlowFinished;
        }

        @Override
        public void onFoundAvailableServer() {
            found = true;
        }
    }

    private static Recorder scan(Context context, String anchor) throws InterruptedException {
        ParentServerTable.getInstance().clean(context);
        ParentServerTable.getInstance().insert(context, anchor, true);
        NetworkManager manager = new NetworkManager(context, new Bus(ThreadEnforcer.ANY), new SSHManager());
        Recorder recorder = new Recorder();
        manager.subscribeForScanEvents(recorder);
        manager.scan();
        for (int i = 0; i < 500 && !recorder.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return recorder;
    }

    @Test
    public void answeringAnchorIsFoundAndSilentOneIsReported() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Settings.setAppContext(context);

        Recorder reachable = scan(context, context.getResources().getStringArray(R.array.anchors)[0]);
        assertTrue(reachable.finished);
        assertTrue(reachable.found);
        assertTrue(reachable.closeWithDelay);
        assertEquals(2, reachable.logs.size());
        // The anchor's address is shown half masked.
        assertFalse(reachable.logs.get(1).getStatus().toString().contains("127.0.0.1"));

        Recorder silent = scan(context, "http://127.0.0.1:1");
        assertTrue(silent.finished);
        assertFalse(silent.found);
        assertFalse(silent.closeWithDelay);
        assertEquals(context.getString(R.string.scan_no_anchor),
                silent.logs.get(silent.logs.size() - 1).getStatus().toString());
    }
}
