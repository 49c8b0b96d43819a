/*
 * Probes each server in a list in parallel on a 16-thread pool, using a port the server supplies,
 * and stores the results in Realm sorted by connect time. pingAndSaveFastestServer makes sure the
 * pool is usable, then starts one background thread that clears old PingedServer rows and resets
 * shared state, submits one probe per server, waits for all of them, shuts the pool down, records
 * whether a fastest server was found and saves the results. With SSL checking on, a probe counts
 * as TLS-successful only if the certificate has a DNS name containing "speedtest.". Progress and
 * completion reach the callback on the main thread through a Handler.
 */
package com.jaltatec.wasel.managers;

import android.os.Handler;
import android.os.Looper;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.PingedServer;
import com.jaltatec.wasel.pojo.SmokeV2Server;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

import io.realm.RealmResults;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import kotlin.Triple;

import timber.log.Timber;

public class SmokeV2PingManager {
    /**
     * Replaced on each run and read only inside main-thread posts, so a null callback means
     * updates are dropped.
     */
    private PingCallback mCallback;
    /**
     * Gets one entry per probed server from up to 16 concurrent tasks.
     */
    private ConcurrentLinkedQueue<PingedServer> serversAfterPing = new ConcurrentLinkedQueue<>();

    /**
     * Checked only between submissions, so it does not affect tasks already handed to the pool.
     */
    private volatile boolean stopPing = false;
    private volatile boolean pingDone = false;
    /**
     * Shared by whichever fastest field isFreeVersion selects. The other field stays null.
     */
    private volatile int fastestTime = Integer.MAX_VALUE;
    private volatile SmokeV2Server fastestServer;
    private volatile SmokeV2Server fastestFreeServer;
    private List<SmokeV2Server> servers;
    private Handler mHandler;
    private final Object lock = new Object();
    /**
     * Incremented together per submitted task. Only leftCount is decremented, in checkDone, and
     * their difference gives progress.
     */
    private AtomicInteger leftCount = new AtomicInteger(0);
    private AtomicInteger totalCount = new AtomicInteger(0);
    private ExecutorService executor;
    /**
     * Fixed at construction. It decides which fastest field is updated and checked.
     */
    private boolean isFreeVersion;

    public SmokeV2PingManager(List<SmokeV2Server> servers) {
        this.executor = Executors.newFixedThreadPool(16);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.servers = servers;
        this.isFreeVersion = PrefUtils.isFreeVersion(App.getAppContext()) ||
                PrefUtils.isFreeSmokeV2(App.getAppContext());
        Timber.d("SmokeV2PingManager initialized with %d servers. Free version: %b",
                servers.size(), isFreeVersion);
    }

    public interface PingCallback {
        void onProgressUpdate(int progress);
        void onFinish();
    }

    /**
     * Returns at once, and results come through the callback.
     */
    public void pingAndSaveFastestServer(PingCallback callback, boolean withSslCheck) {
        this.mCallback = callback;
        Timber.d("Starting ping process withSslCheck = %s", withSslCheck);
        // This runs on the caller's thread before the worker thread starts. It is needed because
        // each finished run shuts the pool down, and submitting to a shut-down pool throws
        // RejectedExecutionException.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(16);
        }

        new Thread(() -> {
            initializePingProcess();
            performPingParallel(withSslCheck);
            finalizePingProcess();
        }).start();
    }

    private void initializePingProcess() {
        Timber.d("Initializing ping process");
        // Clears old rows first so the final save holds only this run's results.
        deletePingedServers();
        stopPing = false;
        pingDone = false;
        leftCount.set(0);
        totalCount.set(0);
        serversAfterPing.clear();
        fastestTime = Integer.MAX_VALUE;
        fastestServer = null;
        fastestFreeServer = null;
        PrefUtils.setFastestServerFound(App.getAppContext(), false);
    }

    private void performPingParallel(boolean withSslCheck) {
        List<Future<?>> futures = new ArrayList<>();

        synchronized (lock) {
            for (SmokeV2Server server : servers) {
                if (stopPing) break;
                // Counted before submit so each task's checkDone decrement has a matching
                // increment.
                leftCount.incrementAndGet();
                totalCount.incrementAndGet();
                Future<?> future = executor.submit(() -> {
                    Timber.d("Pinging server: %s", server.getName());

                    // On success this stores the measured time on the server, which getPing reads
                    // next.
                    boolean portTestResult = testPort(server.getAddress(), server);

                    if (portTestResult) {
                        int ping = server.getPing();
                        updateFastestServer(server, ping);

                        if (withSslCheck) {
                            Timber.d("Performing SSL check for server: %s", server.getName());
                            // The port comes from its own getRandPortFromList call, separate from
                            // the one made in testPort.
                            Triple<Boolean, String, String> sslResult = performSSLCheck(server.getAddress(), server.getRandPortFromList());
                            addPingedServer(new PingedServer(server.getName(), ping,
                                    sslResult.component1(), sslResult.component2(), sslResult.component3()));
                        } else {
                            addPingedServer(new PingedServer(server.getName(), ping, false, "", ""));
                        }
                    } else {
                        Timber.d("Failed to ping server: %s", server.getName());
                        // Integer.MAX_VALUE marks a failure and sorts it after all reachable
                        // servers.
                        addPingedServer(new PingedServer(server.getName(), Integer.MAX_VALUE, false, "", ""));
                    }
                    // Runs for both outcomes, after the result is queued.
                    checkDone();
                });

                futures.add(future);
            }
        }

        for (Future<?> future : futures) {
            try {
                // Waits for every task, so the finalize step sees all results. Cancelled or failed
                // tasks are logged, and the loop goes on.
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e(e, "Error while waiting for ping future");
            }
        }
    }

    private void finalizePingProcess() {
        Timber.d("Finalizing ping process");
        // All futures are done by now, so this only shuts the idle pool down. The next call
        // recreates it.
        stopPing();
        saveFastestServer();
        savePingedServersToRealm();

        // Shares the Handler queue with the progress posts and comes after them, so onFinish is
        // delivered last.
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onFinish();
            }
        });
    }

    private void saveFastestServer() {
        // Only a preference flag is written here. The chosen server is just logged.
        SmokeV2Server fastestServer = isFreeVersion ? fastestFreeServer : this.fastestServer;
        if (fastestServer != null) {
            Timber.d("Saving fastest server: %s with ping time: %d",
                    fastestServer.getName(), fastestServer.getPing());
            PrefUtils.setFastestServerFound(App.getAppContext(), true);
        } else {
            Timber.w("No fastest server found");
        }
    }

    /**
     * Connects to one port from the server's list with a 1000 ms timeout and uses the elapsed wall
     * time as the ping, for example 1000 ms to 1042 ms gives 42. On IOException it returns false
     * and the server's ping is left as it was.
     */
    private boolean testPort(String ipAddress, SmokeV2Server server) {
        boolean isConnected = false;
        int randPort = server.getRandPortFromList();

        try {
            long startTime = System.currentTimeMillis();
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ipAddress, randPort), 1000);
            isConnected = socket.isConnected();
            socket.close();
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - startTime;

            if (isConnected) {
                server.setPing((int) responseTime);
                Timber.d("Successfully pinged server %s: %dms", server.getName(), responseTime);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Timber.e(e, "Failed to ping server %s", server.getName());
        }

        return isConnected;
    }

    private Triple<Boolean, String, String> performSSLCheck(String host, int port) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Default trust is used, so an unvalidated certificate makes the handshake throw and
            // the result reports failure.
            sslContext.init(null, null, null);

            try (SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port)) {
                // This is set after createSocket has connected, so the 3000 ms applies only to the
                // handshake and later reads.
                socket.setSoTimeout(3000);
                socket.startHandshake();

                // Index 0 is the server's own certificate.
                java.security.cert.X509Certificate certificate =
                        (java.security.cert.X509Certificate) socket.getSession().getPeerCertificates()[0];

                // Проверяем есть ли #speedtest# в SAN
                String domain = null;
                boolean hasSpeedtestInSAN = false;
                if (certificate.getSubjectAlternativeNames() != null) {
                    for (List<?> san : certificate.getSubjectAlternativeNames()) {
                        // SAN entries are a type and a value, and type 2 is dNSName.
                        if ((Integer) san.get(0) == 2) { // DNS name type
                            domain = (String) san.get(1);
                            // The loop stops at the first DNS name containing "speedtest.".
                            // Otherwise domain keeps the last DNS name seen, which the check below
                            // discards.
                            if(domain.contains("speedtest.")) {
                                hasSpeedtestInSAN = true;
                                break;
                            }
                        }
                    }
                }
                // For example, with SANs "a.example" and "b.example" and no match, domain would be
                // "b.example" but is reset to null here.
                if (!hasSpeedtestInSAN) {
                    domain = null;
                }

                String certInfo = "Issuer: " + certificate.getIssuerX500Principal() +
                        "\nSubject: " + certificate.getSubjectX500Principal() +
                        "\nVersion: " + certificate.getVersion() +
                        "\nSerial Number: " + certificate.getSerialNumber() +
                        "\nNot Before: " + certificate.getNotBefore() +
                        "\nNot After: " + certificate.getNotAfter();

                Timber.d("SSL check successful for %s:%d. Domain: %s", host, port, domain);
                Timber.v("Certificate info: %s", certInfo);

                // The first value is the SAN match, not just handshake success. A completed
                // handshake without a match still returns false, with the certificate info filled
                // in.
                return new Triple<>(hasSpeedtestInSAN, domain, certInfo);
            }
        } catch (Exception e) {
            Timber.e(e, "SSL check failed for %s:%d", host, port);
            // On failure the domain is null and the exception message takes the cert-info slot.
            return new Triple<>(false, null, "SSL connection failed: " + e.getMessage());
        }
    }

    /**
     * Sets the flag, interrupts running tasks and cancels queued ones, then waits up to 800 ms for
     * termination.
     */
    public void stopPing() {
        Timber.d("Stopping ping process");
        stopPing = true;
        for (Runnable task : executor.shutdownNow()) {
            if (task instanceof Future) {
                ((Future<?>) task).cancel(false);
            }
        }
        try {
            if (!executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            Timber.e(e, "Error while shutting down executor");
            executor.shutdownNow();
        }
    }

    private synchronized void addPingedServer(PingedServer server) {
        serversAfterPing.offer(server);
        Timber.d("Added pinged server: %s with ping time: %d", server.getName(), server.getPing());
    }

    /**
     * The comparison is strict, so ties keep the earlier server. For example, 90 then 70 replaces
     * it, while 90 then 90 does not.
     */
    private synchronized void updateFastestServer(SmokeV2Server server, int ping) {
        if (isFreeVersion) {
            if (fastestFreeServer == null || fastestTime > ping) {
                fastestFreeServer = server;
                fastestTime = ping;
                Timber.d("New fastest free server: %s with ping time: %d",
                        server.getName(), ping);
            }
        } else {
            if (fastestServer == null || fastestTime > ping) {
                fastestServer = server;
                fastestTime = ping;
                Timber.d("New fastest server: %s with ping time: %d",
                        server.getName(), ping);
            }
        }
    }

    private void savePingedServersToRealm() {
        Timber.d("Saving pinged servers to Realm");
        // Snapshot of the queue sorted by ascending ping. Subtracting values in the range 0 to
        // Integer.MAX_VALUE cannot overflow.
        List<PingedServer> list = new ArrayList<>(serversAfterPing);
        Collections.sort(list, (o1, o2) -> o1.getPing() - o2.getPing());

        Utils.executeSyncRealm(realm -> {
            for (PingedServer server : list) {
                // Writes a new Realm object holding copies of each result field.
                PingedServer pingedServer = realm.createObject(PingedServer.class);
                pingedServer.setName(server.getName());
                pingedServer.setPing(server.getPing());
                pingedServer.setSslSuccess(server.isSslSuccess());
                pingedServer.setDomain(server.getDomain());
                pingedServer.setSslCertInfo(server.getSslCertInfo());
            }
            return null;
        });
        Timber.d("Saved %d pinged servers to Realm", list.size());
    }

    private void deletePingedServers() {
        Timber.d("Deleting previous pinged servers from Realm");
        Utils.executeSyncRealm(realm -> {
            realm.executeTransaction(r -> {
                // Removes every stored PingedServer row, whatever run created it.
                RealmResults<PingedServer> objects = r.where(PingedServer.class).findAll();
                int deletedCount = objects.size();
                objects.deleteAllFromRealm();
                Timber.d("Deleted %d pinged servers from Realm", deletedCount);
            });
            return null;
        });
    }

    /**
     * For example, with total 4 and left 1 after the decrement, progress is 3 and the percentage
     * is 75. The float keeps the division from truncating to 0.
     */
    private void checkDone() {
        int left = leftCount.decrementAndGet();
        int total = totalCount.get();
        float progress = total - left;
        int percentage = (int) ((progress / total) * 100);
        showProgress(percentage);

        if (left == 0) {
            pingDone = true;
            Timber.d("Ping process completed");
        }
    }

    /**
     * Posts to the main thread so the callback can touch UI.
     */
    private void showProgress(int percent) {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onProgressUpdate(percent);
                Timber.d("Ping progress: %d%%", percent);
            }
        });
    }
}
