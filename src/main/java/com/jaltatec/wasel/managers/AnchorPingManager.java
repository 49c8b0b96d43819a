package com.jaltatec.wasel.managers;

import android.content.Context;

import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Pings every anchor (the back end's addresses) on its own thread, makes the fastest one that
 * answers the primary anchor and reports it with the ping of each anchor in milliseconds (-1 for
 * no answer). With no answering anchor the callback gets success false and a null anchor.
 */
public class AnchorPingManager {

    public interface PingCallback {
        void onPingResult(boolean success, RootServer anchor, Map<String, Long> pingResults);
    }

    public AnchorPingManager(Context context, PingCallback callback) {
        new Thread(() -> {
            Map<String, Long> results = new LinkedHashMap<>();
            RootServer fastest = null;
            long fastestTime = Long.MAX_VALUE;
            try {
                List<RootServer> anchors = ParentServerTable.getInstance().getServers(context);
                for (RootServer anchor : anchors) {
                    long start = System.currentTimeMillis();
                    boolean answered = DnsPingManager.ping(anchor.getAddress());
                    long time = answered ? System.currentTimeMillis() - start : -1;
                    results.put(anchor.getAddress(), time);
                    if (answered && time < fastestTime) {
                        fastestTime = time;
                        fastest = anchor;
                    }
                }
                if (fastest != null && !fastest.isPrimary()) {
                    ParentServerTable.getInstance().updatePrimary(context, (int) fastest.getId());
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            callback.onPingResult(fastest != null, fastest, results);
        }, "AnchorPing").start();
    }
}
