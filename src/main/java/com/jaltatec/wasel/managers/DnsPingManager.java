/*
 * Checks reachability by opening a TCP connection to each anchor address in turn on one worker
 * thread, and reports one boolean through the callback. It stops at the first address that
 * accepts. The constructor reads the addresses from ParentServerTable, fills the list and starts
 * the thread, so each instance runs the check once. setCallback and stopPing only change how that
 * one run ends.
 */
package com.jaltatec.wasel.managers;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Tells whether the network works: resolves the anchor host names and connects to them. With
 * allAnchors the answer is true when any anchor answers, otherwise only the primary anchor is
 * tried. The check starts at once on its own thread, and the callback is called from that thread.
 */
public class DnsPingManager {

    /**
     * Connect timeout in milliseconds for each address. With n unreachable anchors, the connects
     * alone can take up to n times three seconds before the callback.
     */
    private static final int TIMEOUT = 3000;
    private static final int DEFAULT_PORT = 443;

    public interface PingCallback {
        void onPingResult(boolean isWorking);
    }

    /**
     * Volatile because setCallback and stopPing run on the caller's thread while the worker thread
     * reads these fields.
     */
    private volatile PingCallback mCallback;
    private volatile boolean mStopped;
    private final Thread mThread;

    public DnsPingManager(Context context, PingCallback callback) {
        this(context, callback, true);
    }

    public DnsPingManager(Context context, PingCallback callback, boolean allAnchors) {
        mCallback = callback;
        List<String> addresses = new ArrayList<>();
        try {
            if (allAnchors) {
                for (RootServer server : ParentServerTable.getInstance().getServers(context)) {
                    addresses.add(server.getAddress());
                }
            } else {
                addresses.add(ParentServerTable.getInstance().getPrimaryAddress(context));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        mThread = new Thread(() -> {
            boolean working = false;
            for (String address : addresses) {
                // Checked before each address: once stopped, the thread returns without calling
                // the callback.
                if (mStopped) {
                    return;
                }
                if (ping(address)) {
                    working = true;
                    break;
                }
            }
            // Read once into a local, so a concurrent setCallback(null) between the null check and
            // the call can't lead to a null dereference.
            PingCallback current = mCallback;
            if (!mStopped && current != null) {
                current.onPingResult(working);
            }
        }, "DnsPing");
        mThread.start();
    }

    /**
     * An address is "host" or "host:port"; the port defaults to 443.
     */
    static boolean ping(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        address = address.replaceFirst("^[a-z]+://", "");
        String host = address;
        int port = DEFAULT_PORT;
        int colon = address.lastIndexOf(':');
        // A colon at index 0 is not taken as a port separator. A port that isn't a number makes
        // the address count as failed.
        if (colon > 0) {
            host = address.substring(0, colon);
            try {
                port = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getByName(host), port), TIMEOUT);
            return true;
        } catch (IOException e) {
            Timber.d("ping %s: %s", address, e.getMessage());
            return false;
        }
    }

    public void setCallback(PingCallback callback) {
        mCallback = callback;
    }

    public void stopPing() {
        mStopped = true;
        mThread.interrupt();
    }
}
