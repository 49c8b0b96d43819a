/*
 * Measures how quickly each server accepts a TCP connection on port 443, picks the fastest one and
 * saves it as the selected server in preferences, then stores every result in Realm sorted by
 * time. pingAndSaveFastestServer starts a coordinating thread that resets shared state, hands one
 * PingThread per server to a 16-thread pool and polls every 50 ms until the pool terminates. Each
 * PingThread records its result, updates the fastest free or fastest overall server under the
 * PingManager monitor, and calls checkDone, which counts down and shuts the pool down after the
 * last server. Progress and completion reach the PingCallback on the main thread.
 */
package com.jaltatec.wasel.managers;

import android.os.Handler;
import android.os.Looper;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.PingedServer;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class PingManager {

    private List<Server> servers;
    /**
     * Set once at construction from preferences; when true, the final choice is taken from the
     * free slot, which holds only servers whose private value is 0.
     */
    private boolean isFreeVersion;

    /**
     * Written from the coordinating thread, pool threads and callers of stopPing, hence volatile;
     * stopPing halts task submission and, with pingDone, ends the waiting loop.
     */
    private volatile boolean stopPing = false;
    private volatile boolean pingDone = false;
    private volatile Server fastestFreeServer;
    private volatile Server fastestServer;
    /**
     * Start at Integer.MAX_VALUE so any measured time is smaller; both are reset before every run.
     */
    private volatile int fastestTime = Integer.MAX_VALUE;
    private volatile int fastestFreeTime = Integer.MAX_VALUE;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private PingCallback mCallback;
    /**
     * Guards the submission loop and the elapsed-time bookkeeping in the waiting loop; it is
     * separate from the PingManager monitor used by the pool threads.
     */
    private final Object lock = new Object();

    private List<PingedServer> serversAfterPing = new ArrayList<>();

    private ExecutorService executor = Executors.newFixedThreadPool(16);
    /**
     * leftCount counts servers not yet finished and totalCount the servers in the current run;
     * both are set to the server count when a run starts.
     */
    private AtomicInteger leftCount = new AtomicInteger();
    private AtomicInteger totalCount = new AtomicInteger();

    public PingManager(List<Server> servers) {
        Timber.d("PingManager: %d", servers.size());
        this.leftCount.set(0);
        this.totalCount.set(0);
        this.servers = servers;
        isFreeVersion = PrefUtils.isFreeVersion(App.getAppContext()) || PrefUtils.isFreeSmokeV2(App.getAppContext());
    }

    /**
     * Called once per server when its ping ends, synchronized on PingManager so the decrement and
     * progress stay ordered. Progress is the finished share as a percent, e.g. total 4 and left 1
     * gives 100 * 3/4 = 75. At zero left the run is marked done and the pool shut down, which lets
     * the waiting loop exit.
     */
    private synchronized void checkDone(Server server) {
        int left = leftCount.decrementAndGet();
        int total = totalCount.get();
        Timber.d("checkDone: %s, %d", server, left);

        showProgress((int)(100 * ((float)(total - left) / (float)total)));

        if (left == 0) {
            Timber.d("Notify pinging done");
            pingDone = true;
            stopPing = true;
            executor.shutdown();
        }
    }

    private void showProgress(int p) {
        Timber.d("showProgress: %d", p);
        if (mCallback != null) {
            // Posts to the main looper so the callback can touch UI even though this runs on a
            // pool thread.
            mHandler.post(() -> {
                mCallback.onProgressUpdate(p);
            });
        }
    }

    /**
     * Runs on the pool as a plain Runnable; the Thread itself is never started.
     */
    private class PingThread extends Thread {
        private Server pingServer;
        /**
         * When set, checkCancel makes the task stop and count itself as done.
         */
        private boolean exit;

        PingThread(Server server) {
            this.pingServer = server;
        }

        void setExit() {
            exit = true;
        }

        public void run() {
            String ip = pingServer.getName();

            if (checkCancel()) return;

            if (checkCancel()) return;

            if (checkCancel()) return;

            String lcat = ip.toLowerCase();
            // Names containing tcp or udp are not probed: they get Integer.MAX_VALUE and skip
            // endPing, so they never become the fastest server.
            if (lcat.contains("tcp") || lcat.contains("udp")) {
                pingServer.setPing(Integer.MAX_VALUE);

                if (checkCancel()) return;

                addPingedServer(new PingedServer(pingServer.getName(), Integer.MAX_VALUE));
            } else {
                Timber.d("Do PING: %s, %s", ip, pingServer.getAddress());

                if (checkCancel()) return;

                int port = 443;
                // A successful connect stores the elapsed milliseconds on the server through
                // testPort; a failure records Integer.MAX_VALUE instead.
                if (testPort(pingServer.getAddress(), port, pingServer)) {
                    if (checkCancel()) return;

                    endPing(pingServer.getPing());
                } else {
                    pingServer.setPing(Integer.MAX_VALUE);

                    if (checkCancel()) return;

                    endPing(Integer.MAX_VALUE);
                }
            }

            // Counts this server as finished on every normal path, including failed connections.
            checkDone(pingServer);
        }

        /**
         * Records the result, then updates the fastest slot under the PingManager monitor so
         * concurrent tasks can't interleave their compare and set.
         */
        private void endPing(int pingTime) {
            addPingedServer(new PingedServer(pingServer.getName(), pingTime));

            if (checkCancel()) return;

            synchronized (PingManager.this) {
                // In the free version, servers with private value 0 compete for the free slot; all
                // others use the general slot.
                if (isFreeVersion && pingServer.getPrivateValue() == 0) {
                    if (fastestFreeServer == null) {
                        fastestFreeServer = pingServer;

                        if (checkCancel()) return;

                        fastestFreeTime = pingTime;
                    } else if (fastestFreeServer != null) {
                        Server fastest = fastestFreeServer;
                        // A server replaces the current one only with a strictly smaller time and
                        // a different address, e.g. 80 ms beats 120 ms, while a tie keeps the
                        // earlier server.
                        if (fastestFreeTime > pingTime && (fastest == null || !fastest.getAddress().equals(pingServer.getAddress()))) {
                            fastestFreeServer = pingServer;

                            if (checkCancel()) return;

                            fastestFreeTime = pingTime;

                            Timber.i("FASTEST SERVER FROM PING MANAGER - %s", pingServer.getName());
                            Timber.i("SERVER PING - %s", pingTime);
                        }
                    }
                } else {
                    if (fastestServer == null) {
                        fastestServer = pingServer;

                        if (checkCancel()) return;

                        fastestTime = pingTime;
                    } else if (fastestServer != null) {
                        Server fastest = fastestServer;
                        if (fastestTime > pingTime && (fastest == null || !fastest.getAddress().equals(pingServer.getAddress()))) {
                            fastestServer = pingServer;

                            if (checkCancel()) return;

                            fastestTime = pingTime;

                            Timber.i("FASTEST SERVER FROM PING MANAGER - %s", pingServer.getName());
                            Timber.i("SERVER PING - %s", pingTime);
                        }
                    }
                }
            }
        }

        /**
         * Returns true when exit is set, after reporting this server done so the countdown still
         * reaches zero.
         */
        private boolean checkCancel() {
            if (exit) {
                checkDone(pingServer);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns at once; the work runs on a new thread and the outcome arrives through
     * callback.onFinish on the main thread.
     */
    public void pingAndSaveFastestServer(PingCallback callback) {
        this.mCallback = callback;

        new Thread(() -> {
            // Clears the previous run's stored results from Realm before new ones are collected.
            deletePingedServers();

            stopPing = false;
            pingDone = false;

            leftCount.set(servers.size());
            totalCount.set(servers.size());
            serversAfterPing.clear();

            fastestTime = Integer.MAX_VALUE;
            fastestFreeTime = Integer.MAX_VALUE;
            fastestServer = null;
            fastestFreeServer = null;

            // An earlier run leaves the pool shut down, and a shut-down executor rejects tasks, so
            // a fresh pool is made.
            if (executor.isShutdown()) executor = Executors.newFixedThreadPool(16);

            // Cleared first so the flag ends up true only when this run finds a server.
            PrefUtils.setFastestServerFound(App.getAppContext(), false);

            Timber.d("Start pinging");
            synchronized (lock) {
                // Stops submitting once stopPing is set; a task that fails to submit is dropped by
                // the empty catch.
                for (int i = 0; i < servers.size() && !stopPing; i++) {
                    try {
                        PingThread t = new PingThread(servers.get(i));
                        executor.execute(t);
                    } catch (Exception e) {
                    }
                }
            }
            // With no servers no task ever calls checkDone, so the run is marked done here to let
            // the waiting loop end.
            if (totalCount.get() == 0) {
                pingDone = true;
                executor.shutdown();
            }

            long start = System.currentTimeMillis();
            long end = 0;
            // Polls every 50 ms until the pool has terminated and the run is done or stopped; end
            // accumulates the elapsed milliseconds for the log.
            while (!executor.isTerminated() || (!pingDone && !stopPing)) {
                synchronized (lock) {
                    end += System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    //ignore
                }
            }
            stopPing();

            
            Server server = fastestServer;
            // The free version uses only the free slot, even when the general slot holds a faster
            // server.
            if (isFreeVersion) server = fastestFreeServer;
            Timber.d("End pinging TIME -> %s, %s", end, server);
            // With no server found the stored selection stays as it was and the found flag remains
            // false.
            if (server != null) {
                PrefUtils.setLastServerName(App.getAppContext(), server.getName());
                PrefUtils.setSelectedServer(App.getAppContext(), server.getName());
                PrefUtils.setLastServerAddress(App.getAppContext(), server.getAddress());
                PrefUtils.setLastServerCountryCode(App.getAppContext(), server.getCountryCode());
                PrefUtils.setFastestServerFound(App.getAppContext(), true);
            }
            Timber.i("SERVER SAVED TO PREFS FROM PING MANAGER - %s", PrefUtils.getLastServerName(App.getAppContext()));

            savePingedServersToRealm();

            Timber.d("ping end: ");

            mHandler.post(() -> {
                if (mCallback != null) mCallback.onFinish();
            });
        }).start();
    }

    private synchronized void addPingedServer(PingedServer server) {
        serversAfterPing.add(server);
    }

    private void savePingedServersToRealm() {
        // Copies the list so sorting leaves the shared one untouched; the order is ascending by
        // ping, so servers recorded with Integer.MAX_VALUE come last.
        final List<PingedServer> servers = new ArrayList<>(serversAfterPing);

        Collections.sort(servers, (s1, s2) -> s1.getPing() - s2.getPing());

        Utils.executeSyncRealm(realm -> {
            PingedServer localServer;
            for (PingedServer server : servers) {
                localServer = realm.createObject(PingedServer.class);
                localServer.setName(server.getName());
                localServer.setPing(server.getPing());
                Timber.d("server name - %s, ping - %s", server.getName(), server.getPing());
            }
            return null;
        });
    }

    private void deletePingedServers() {
        Utils.executeSyncRealm(realm -> {
            realm.where(PingedServer.class).findAll().deleteAllFromRealm();
            return null;
        });
    }

    /**
     * shutdownNow drops queued tasks without them calling checkDone, so the waiting loop relies on
     * the stopPing flag to finish.
     */
    public void stopPing() {
        stopPing = true;
        executor.shutdownNow();
    }

    /**
     * Opens a plain TCP connection with a 1000 ms timeout; the measured time covers socket
     * creation, connect and close. Any exception, including a timeout, leaves connected false and
     * the server's ping unchanged.
     */
    private boolean testPort(String host, int port, Server pingServer) {
        boolean connected = false;
        Timber.i("testPort: %s:%s - PING", host, port);
        try {
            long start = System.currentTimeMillis();
            Socket testSocket = new Socket();
            testSocket.connect(new InetSocketAddress(host, port), 1000);
            connected = testSocket.isConnected();
            testSocket.close();
            long time = System.currentTimeMillis() - start;
            Timber.i("testPort: %s:%s - OK, time - %s", host, port, time);
            if (connected) pingServer.setPing((int) time);
        } catch (ConnectException e) {
            Timber.i("testPort: %s:%s - %s", host, port, e.getLocalizedMessage());
        } catch (Exception e) {
            Timber.i("testPort: %s:%s - %s", host, port, e.getLocalizedMessage());
        }
        return connected;
    }

    /**
     * Both methods are invoked on the main thread through mHandler.
     */
    public interface PingCallback {
        void onProgressUpdate(int value);

        void onFinish();
    }
}
