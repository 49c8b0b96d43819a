/*
 * Measures TCP connect time to port 443 for each server in a supplied list, running the probes in
 * parallel on a 16-thread pool, and stores the results in Realm. pingAndSaveFastestServer starts
 * one background thread that runs three steps in order: clear old PingedServer rows and reset
 * state, probe every server (optionally adding a TLS handshake that reads the certificate), then
 * shut the pool down, flag whether a fastest server was found and write all results sorted by
 * ping. Worker tasks share the result queue, the counters and the fastest-server fields. Progress
 * and completion reach the callback on the main thread through a Handler.
 */
package com.jaltatec.wasel.managers;

import android.os.Handler;
import android.os.Looper;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.PingedServer;
import com.jaltatec.wasel.pojo.SmokeServer;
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

public class SmokePingManager {
    /**
     * Replaced on every pingAndSaveFastestServer call and read only inside posts to the main
     * thread, so a null callback just drops the updates.
     */
    private PingCallback mCallback;
    /**
     * Gets one entry per probed server from the worker tasks. It is a concurrent queue because up
     * to 16 tasks add to it at once.
     */
    private ConcurrentLinkedQueue<PingedServer> serversAfterPing = new ConcurrentLinkedQueue<>();

    /**
     * Checked only between task submissions, so setting it does not affect tasks that were already
     * submitted.
     */
    private volatile boolean stopPing = false;
    private volatile boolean pingDone = false;
    /**
     * One time shared by both fastest fields. Only one of those fields is ever updated, chosen by
     * isFreeVersion.
     */
    private volatile int fastestTime = Integer.MAX_VALUE;
    private volatile SmokeServer fastestServer;
    private volatile SmokeServer fastestFreeServer;
    private List<SmokeServer> servers;
    private Handler mHandler;
    private final Object lock = new Object();
    /**
     * Both counters are incremented once per submitted task, and only leftCount is decremented as
     * tasks finish. Their difference drives the progress percentage.
     */
    private AtomicInteger leftCount = new AtomicInteger(0);
    private AtomicInteger totalCount = new AtomicInteger(0);
    private ExecutorService executor;
    /**
     * Read once in the constructor. It picks which fastest field is updated and later checked.
     */
    private boolean isFreeVersion;

    public SmokePingManager(List<SmokeServer> servers) {
        this.executor = Executors.newFixedThreadPool(16);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.servers = servers;
        // Either preference flag makes this run count as free.
        this.isFreeVersion = PrefUtils.isFreeVersion(App.getAppContext()) ||
                PrefUtils.isFreeSmokeV2(App.getAppContext());
        Timber.d("SmokePingManager initialized with %d servers. Free version: %b",
                servers.size(), isFreeVersion);
    }

    public interface PingCallback {
        void onProgressUpdate(int progress);
        void onFinish();
    }

    /**
     * Returns at once. All results arrive through the callback from the background thread started
     * here.
     */
    public void pingAndSaveFastestServer(PingCallback callback, boolean withSslCheck) {
        this.mCallback = callback;
        Timber.d("Starting ping process withSslCheck = %s", withSslCheck);

        new Thread(() -> {
            initializePingProcess();
            performPingParallel(withSslCheck);
            finalizePingProcess();
        }).start();
    }

    private void initializePingProcess() {
        Timber.d("Initializing ping process");
        // Old rows are removed first so that the final save holds only this run's results.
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
        // finalizePingProcess shuts the pool down, so a second run on the same instance needs a
        // fresh pool. Without it, submit would throw RejectedExecutionException.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(16);
        }
    }

    private void performPingParallel(boolean withSslCheck) {
        List<Future<?>> futures = new ArrayList<>();

        synchronized (lock) {
            for (SmokeServer server : this.servers) {
                if (stopPing) break;

                // Counting happens before submit so that each task's decrement in checkDone always
                // has a matching increment.
                leftCount.incrementAndGet();
                totalCount.incrementAndGet();
                Future<?> future = executor.submit(() -> {
                    Timber.d("Pinging server: %s", server.getName());
                    // testPort stores the measured time on the server as a side effect, so getPing
                    // below reads this run's value.
                    if (testPort(server.getAddress(), server)) {
                        int ping = server.getPing();
                        updateFastestServer(server, ping);

                        if (withSslCheck) {
                            Timber.d("Performing SSL check for server: %s", server.getName());
                            Triple<Boolean, String, String> sslResult = performSSLCheck(server.getAddress(), 443);
                            addPingedServer(new PingedServer(server.getName(), ping,
                                    sslResult.component1(), sslResult.component2(), sslResult.component3()));
                        } else {
                            addPingedServer(new PingedServer(server.getName(), ping, false, "", ""));
                        }
                    } else {
                        Timber.d("Failed to ping server: %s", server.getName());
                        // Failed servers get Integer.MAX_VALUE, which sorts them after every
                        // reachable server.
                        addPingedServer(new PingedServer(server.getName(), Integer.MAX_VALUE, false, "", ""));
                    }
                    // Runs for both outcomes, after the result has been queued.
                    checkDone();
                });

                futures.add(future);
            }
        }

        // Ждем завершения всех задач
        for (Future<?> future : futures) {
            try {
                // Blocks until each task ends, so the finalize step sees every result. A task that
                // was cancelled or failed is logged, and waiting continues on the rest.
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e(e, "Error while waiting for ping future");
            }
        }
    }

    private void finalizePingProcess() {
        Timber.d("Finalizing ping process");
        // Called here only after every future has completed, so it just shuts down an idle pool.
        stopPing();
        saveFastestServer();
        savePingedServersToRealm();

        // Posted after the Realm save, and after every progress post because they share one
        // Handler queue, so onFinish arrives last.
        mHandler.post(() -> {
            if(mCallback != null) {
                mCallback.onFinish();
            }
        });
    }

    private void saveFastestServer() {
        // Only a preference flag is written. The server object itself is only logged.
        SmokeServer fastestServer = isFreeVersion ? fastestFreeServer : this.fastestServer;
        if (fastestServer != null) {
            Timber.d("Saving fastest server: %s with ping time: %d",
                    fastestServer.getName(), fastestServer.getPing());
            PrefUtils.setFastestServerFound(App.getAppContext(), true);
        } else {
            Timber.w("No fastest server found");
        }
    }

    /**
     * Times a plain connect with a 1000 ms timeout. For example, a start of 1000 ms and an end of
     * 1042 ms gives a ping of 42. On IOException it returns false and leaves the server's earlier
     * ping untouched.
     */
    private boolean testPort(String ipAddress, SmokeServer server) {
        boolean isConnected = false;
        try {
            long startTime = System.currentTimeMillis();
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ipAddress, 443), 1000);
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
            // Calling init with nulls uses the platform's default trust, so a certificate that
            // fails validation throws and is reported as a failed check.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);

            try (SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port)) {
                // createSocket has already connected by this point, so this timeout covers only
                // the handshake and later reads.
                socket.setSoTimeout(1000);
                socket.startHandshake();

                // Index 0 of the peer chain is the server's own certificate.
                java.security.cert.X509Certificate certificate =
                        (java.security.cert.X509Certificate) socket.getSession().getPeerCertificates()[0];

                // Берём первое DNS-имя из SAN
                String domain = null;
                if (certificate.getSubjectAlternativeNames() != null) {
                    for (List<?> san : certificate.getSubjectAlternativeNames()) {
                        // Each SAN entry is a list of an Integer type and a value, and type 2 is
                        // dNSName in X.509.
                        if ((Integer) san.get(0) == 2) { // DNS name type
                            domain = (String) san.get(1);
                            break;
                        }
                    }
                }

                String certInfo = "Issuer: " + certificate.getIssuerX500Principal() +
                        "\nSubject: " + certificate.getSubjectX500Principal() +
                        "\nVersion: " + certificate.getVersion() +
                        "\nSerial Number: " + certificate.getSerialNumber() +
                        "\nNot Before: " + certificate.getNotBefore() +
                        "\nNot After: " + certificate.getNotAfter();

                Timber.d("SSL check successful for %s:%d. Domain: %s", host, port, domain);
                Timber.v("Certificate info: %s", certInfo);

                // domain stays null when the certificate has no DNS name in its SAN.
                return new Triple<>(true, domain, certInfo);
            }
        } catch (Exception e) {
            Timber.e(e, "SSL check failed for %s:%d", host, port);
            // The failure text goes into the cert-info slot and the domain is null.
            return new Triple<>(false, null, "SSL connection failed: " + e.getMessage());
        }
    }

    /**
     * Sets the flag, interrupts running tasks, cancels the queued ones that shutdownNow returns,
     * then waits up to 800 ms for the pool to end.
     */
    public void stopPing() {
        Timber.d("Stopping ping process");
        stopPing = true;
        for (Runnable queued : executor.shutdownNow()) {
            if (queued instanceof Future) {
                ((Future<?>) queued).cancel(false);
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
     * The comparison is strict, so on a tie the first server keeps its place. For example, 80 then
     * 80 keeps the first server, while 80 then 60 replaces it.
     */
    private synchronized void updateFastestServer(SmokeServer server, int ping) {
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
        // Takes a snapshot of the queue, sorted by ascending ping. The subtraction does not
        // overflow for pings between 0 and Integer.MAX_VALUE.
        List<PingedServer> list = new ArrayList<>(serversAfterPing);
        Collections.sort(list, (o1, o2) -> o1.getPing() - o2.getPing());

        Utils.executeSyncRealm(realm -> {
            for(PingedServer server: list) {
                // New Realm objects get copies of each field. The queued PingedServer instances
                // are not themselves written.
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
                // Deletes every stored PingedServer row.
                RealmResults<PingedServer> objects = r.where(PingedServer.class).findAll();
                int deletedCount = objects.size();
                objects.deleteAllFromRealm();
                Timber.d("Deleted %d pinged servers from Realm", deletedCount);
            });
            return null;
        });
    }

    /**
     * For example, with total 10 and left 7 after the decrement, progress is 3 and the percentage
     * is 30. A float is used so the division is not truncated to 0.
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

    private void showProgress(int percent) {
        mHandler.post(() -> {
            if(mCallback != null) {
                mCallback.onProgressUpdate(percent);
                Timber.d("Ping progress: %d%%", percent);
            }
        });
    }
}
