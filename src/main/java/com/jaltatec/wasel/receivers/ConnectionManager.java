/*
 * Decides, after a connectivity change, whether to close the VPN, reconnect it or leave it alone.
 * handleConnectivityChange claims a busy flag under a lock and checks for any active transport. If
 * one is up, it starts a DNS ping whose callback makes the decision. Every path after the claim
 * ends in stopChecking, which clears the flags and fires any callback left by stop(). stop()
 * requests cancellation by setting mIsStop, and the run polls that flag between steps.
 * selectNewServer separately picks a replacement server from the Realm cache, skipping names
 * already recorded as dead. For the free version it also starts or stops TimeCountService.
 */
package com.jaltatec.wasel.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.DnsPingManager;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.realm.RealmServer;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

public class ConnectionManager {

    /**
     * Five minutes, 300000 ms. closeVpn uses it as the window in which a second no-internet
     * failure on the same server clears the stored record.
     */
    private static final long TIME = DateUtils.MINUTE_IN_MILLIS * 5;
    /**
     * True from the claim in handleConnectivityChange until stopChecking. While it is set, new
     * calls return at once and stop() defers its callback.
     */
    private static volatile boolean mIsChecking;
    /**
     * Makes the read of mIsChecking and its claim one step, so two callers cannot both start a
     * run.
     */
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Set by stop() to make a running check give up at its next poll. It is reset both at the
     * claim and in stopChecking.
     */
    private static volatile boolean mIsStop;
    /**
     * The DNS ping in flight. The ping callback clears it once it gets past its first stop check.
     */
    private static DnsPingManager pingManager;
    /**
     * Server names marked as failed by selectNewServer. It is private and only ever added to, so a
     * name stays excluded for as long as the class is loaded.
     */
    private static Set<String> lastDeadServers = new CopyOnWriteArraySet<>();
    /**
     * Saved by stop() while a run is busy, and handed back exactly once by stopChecking.
     */
    private static StopCallback stopCallback;

    public interface StopCallback {
        void onStop();
    }

    /**
     * If a check is running, the callback waits for that run to finish through stopChecking.
     * Otherwise it runs immediately on the caller's thread. A second stop() during the same run
     * replaces the earlier callback, so only the latest one is called.
     */
    public static void stop(StopCallback callback) {
        Timber.d("stop: %s", mIsChecking);
        if (mIsChecking) {
            mIsStop = true;
            stopCallback = callback;
        } else {
            callback.onStop();
        }
    }

    public static synchronized void handleConnectivityChange(Context context, NetworkManager manager, ConnectivityManager connManager) {

        lock.lock();

        Timber.d("handleConnectivityChange: stop %b, manager %s", mIsStop, pingManager);
        // A stop was requested while an old ping is still referenced. Cancelling it and dropping
        // the busy flag lets this call start a fresh run instead of being turned away.
        if (mIsStop && pingManager != null) {
            if (pingManager != null) {
                pingManager.stopPing();
            }
            mIsChecking = false;
        }

        Timber.d("handleConnectivityChange: IS_BUSY - %b", mIsChecking);
        // Another run is still active: return without stopping it or touching its callback.
        if (mIsChecking) {
            lock.unlock();
            return;
        }
        // Claim the run: discard any stale stop request, mark busy, then release the lock before
        // the slow work.
        mIsStop = false;
        mIsChecking = true;
        lock.unlock();

        if (manager == null || mIsStop) {
            Timber.d("handleConnectivityChange: isFree or no NetManager");
            stopChecking();
            return;
        }

        if (connManager == null || mIsStop) {
            Timber.d("handleConnectivityChange: no ConnManager");
            stopChecking();
            return;
        }

        // Preferences are read now, so the ping callback acts on the settings as they were when
        // the change arrived.
        boolean isReconnectEnable = PrefUtils.getNeedReconnect(context);
        // Only the boolean half is used here. It is true when any of the probed transports is
        // connected or connecting.
        Pair<Integer, Boolean> connectionType = hasAnyConnection(connManager);
        boolean isScreenReconnectEnable = PrefUtils.getNeedScreenReconnect(context);

        // A transport exists, but that does not prove internet access, so a DNS ping decides the
        // next step.
        if (connectionType.second) {
            if (mIsStop) {
                Timber.d("handleConnectivityChange: before ping");
                stopChecking();
                return;
            }
            pingManager = new DnsPingManager(context, hasNetwork -> {

                if (mIsStop) {
                    Timber.d("handleConnectivityChange: after ping");
                    stopChecking();
                    return;
                }

                // Drop the reference so stopChecking does not try to stop a ping that has already
                // reported.
                pingManager = null;

                Timber.d("handleConnectivityChange: Connections: net: %b, level: %s", hasNetwork, manager.getConnectionStatus());

                // The VPN is up or the server has replied: failed pings close it, successful ones
                // leave it as is.
                if (isVpnConnected(manager)) {
                    if (!hasNetwork) {
                        Timber.d("handleConnectivityChange: Not connected");
                        closeVpn(PrefUtils.isUseSmoke(context), manager);
                        stopChecking();
                        return;
                    } else {
                        Timber.d("handleConnectivityChange: ConnectionStatus == Connected");
                        stopChecking();
                        return;
                    }
                }

                if (mIsStop) {
                    Timber.d("handleConnectivityChange: just stop");
                    stopChecking();
                    return;
                }

                // A transport is present but unreachable. The VPN is closed if it is up or still
                // waiting for a server reply, and the free timer is stopped.
                if (!hasNetwork) {
                    Timber.d("handleConnectivityChange: no internet connection");

                    // no internet
                    // Close
                    if (mIsStop) {
                        stopChecking();
                        return;
                    }

                    if (manager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET
                            || isVpnConnected(manager)) {
                        closeVpn(PrefUtils.isUseSmoke(context), manager);
                    }

                    if (PrefUtils.isFreeVersion(context)) {
                        TimeCountService.stopCount(context);
                    }

                    stopChecking();
                    return;
                }


                // Reconnect needs the device online and the manager willing to send a request. It
                // then runs for a paid install with reconnect enabled, or for any install with
                // screen reconnect enabled. Example: a free install with reconnect on and screen
                // reconnect off goes to the end branch.
                if (NetworkManager.isOnline(context) && manager.canPerformRequest()) {
                    if ((!PrefUtils.isFreeVersion(context) && isReconnectEnable)
                            || isScreenReconnectEnable) {

                        // no vpn connection but has internet
                        // Reconnect
                        if (mIsStop) {
                            Timber.d("handleConnectivityChange: scr rec -> %s", isScreenReconnectEnable);
                            stopChecking();
                            return;
                        }

                        Timber.d("ConnectionManager: handleConnectivityChange: re-connect");
                        if (isVpnConnected(manager)) {
                            closeVpn(PrefUtils.isUseSmoke(context), manager);
                            if (PrefUtils.isFreeVersion(context)) {
                                TimeCountService.stopCount(context);
                            }
                        }

                        // For the free version, the timer is started only after the reconnect has
                        // been triggered.
                        manager.flushScanAndReconnect();
                        if (PrefUtils.isFreeVersion(context)) {
                            TimeCountService.startCount(context);
                        }
                        stopChecking();
                        return;
                    } else {
                        Timber.d("handleConnectivityChange: end ");
                        stopChecking();
                        return;
                    }
                }
                Timber.d("handleConnectivityChange: not online or cannot perform request");
                stopChecking();
            });
        } else {
            // No transport at all. With smoke in use nothing is closed; otherwise the VPN is shut
            // and the free timer stopped.
            if ((mIsStop) || PrefUtils.isUseSmoke(context)) {
                stopChecking();
                return;
            }

            //no connection at all
            // Close
            Timber.d("handleConnectivityChange: no connections");
            if (isVpnConnected(manager)) {
                closeVpn(PrefUtils.isUseSmoke(context), manager);
            }

            if (PrefUtils.isFreeVersion(context)) {
                TimeCountService.stopCount(context);
            }
            stopChecking();
        }
    }

    private static boolean isVpnConnection(Integer connectionType) {
        return connectionType == ConnectivityManager.TYPE_VPN;
    }

    /**
     * Marks the current last server as dead and stores the first usable replacement's name,
     * address and country code. It returns false when no last server is stored or no candidate
     * remains. Example: last server A, cache [A, B]: A is added to the dead set, B is saved, and
     * the result is true.
     */
    public static boolean selectNewServer(Context context) {
        String lastServerName = PrefUtils.getLastServerName(context);
        if (!TextUtils.isEmpty(lastServerName)) {
            lastDeadServers.add(lastServerName);
            Server newServer = findNewServer(context);
            if (newServer != null) {
                PrefUtils.setLastServerName(context, newServer.getName());
                PrefUtils.setLastServerAddress(context, newServer.getAddress());
                PrefUtils.setLastServerCountryCode(context, newServer.getCountryCode());
                return true;
            }
        }
        return false;
    }

    @Nullable
    private static Server findNewServer(Context context) {
        // The UDP/TCP record set is chosen only when smoke, SSH and advanced custom settings are
        // all off. This value filters on the withTcpUdp column.
        boolean isUdp = !PrefUtils.isUseSmoke(context)
                && !PrefUtils.isUseSSH(context)
                && !PrefUtils.isCustomSettingsUseAdvanced(context);

        List<Server> servers = new ArrayList<>(loadServerFromDatabase(isUdp));

        // Free and free-smoke-v2 users only get servers whose private value is 0. In either case
        // the first match in database order wins.
        if (PrefUtils.isFreeVersion(context) || PrefUtils.isFreeSmokeV2(App.getAppContext())) {
            for (Server server : servers) {
                if (server.getPrivateValue() == 0 && wasNotDead(server.getName())) {
                    return server;
                }
            }
        } else {
            for (Server server : servers) {
                if (wasNotDead(server.getName())) {
                    return server;
                }
            }
        }
        return null;
    }

    private static boolean wasNotDead(String name) {
        return lastDeadServers.isEmpty() || !lastDeadServers.contains(name);
    }

    /**
     * Copies each Realm record into a plain Server, mapping isOpenvpnPrivate to 1 or 0. Entries
     * equal by Server.equals are kept once. A null query result gives an empty list.
     */
    private static List<Server> loadServerFromDatabase(boolean withTcpUdp) {
        List<Server> servers = new ArrayList<>();
        RealmResults<RealmServer> recordsFound = Utils.executeRealm(realm -> realm
                .where(RealmServer.class)
                .equalTo("withTcpUdp", withTcpUdp)
                .findAll());
        if (recordsFound != null) {
            for (RealmServer realmServer : recordsFound) {

                Server server = new Server();
                server.setStatus(realmServer.getStatus());
                server.setError(realmServer.getError());
                server.setUsername(realmServer.getUserName());
                server.setDriver(realmServer.getDriver());
                server.setSshUserKey(realmServer.getSshUserKey());
                server.setName(realmServer.getName());
                server.setCaCertificate(realmServer.getCaCertificate());
                server.setSshPort(realmServer.getSshPort());
                server.setProtocol(realmServer.getProtocol());
                server.setRemainingTime(realmServer.getRemainingTime());
                server.setSshUsername(realmServer.getSshUsername());
                server.setVpnPassword(realmServer.getVpnPassword());
                server.setOutIP(realmServer.getOutIP());
                server.setAddress(realmServer.getAddress());
                server.setPort(realmServer.getPort());
                server.setCountryCode(realmServer.getCountryCode());
                server.setPrivateValue(realmServer.isOpenvpnPrivate() ? 1 : 0);

                if (!servers.contains(server)) {
                    servers.add(server);
                }
            }
        }
        return servers;
    }

    /**
     * Resets both flags before stopping the ping, so a callback triggered from here sees the
     * manager as idle. A later stop() then calls back at once.
     */
    private static void stopChecking() {
        Timber.d("stopChecking: %s", mIsStop);
        mIsChecking = false;
        mIsStop = false;

        DnsPingManager currentPingManager = pingManager;
        if (currentPingManager != null) {
            try {
                currentPingManager.stopPing();
            } catch (NullPointerException e) {
            }
        }
        // The field is cleared before the call so each stored callback fires at most once.
        StopCallback currentStopCallback = stopCallback;
        stopCallback = null;
        if (currentStopCallback != null) {
            currentStopCallback.onStop();
        }
    }

    /**
     * Probes mobile, Wi-Fi, Ethernet, WiMax and then VPN, in that order. It returns the first type
     * that is connected or connecting, paired with true, or (-1, false) when none is. Example:
     * Wi-Fi alone up gives (TYPE_WIFI, true).
     */
    public static Pair<Integer, Boolean> hasAnyConnection(ConnectivityManager connectivityManager) {
        int[] types = new int[]{
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_WIFI,
                ConnectivityManager.TYPE_ETHERNET,
                ConnectivityManager.TYPE_WIMAX
        };
        // VPN is appended last, so a physical transport is reported first when both are up.
        types = Arrays.copyOf(types, types.length + 1);
        types[types.length - 1] = ConnectivityManager.TYPE_VPN;

        for (int type : types) {
            NetworkInfo info = connectivityManager.getNetworkInfo(type);
            boolean connected = info != null && (info.isConnectedOrConnecting());
            if (connected) {
                Timber.d("hasAnyConnection: true, type -> %s", getTypeName(type));
                return new Pair<>(type, true);
            } else {
                Timber.d("hasAnyConnection: false, type -> %s", getTypeName(type));
            }
        }
        Timber.d("hasAnyConnection: false");
        return new Pair<>(-1, false);
    }

    /**
     * A server that has replied but is not yet fully connected also counts as connected.
     */
    private static boolean isVpnConnected(NetworkManager manager) {
        return manager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTED
                || manager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED;
    }

    /**
     * With smoke and reconnect both on, it tracks which server lost internet. A first failure
     * stores the server name and the time. A repeat on the same server within TIME clears the
     * record; otherwise the record is overwritten. Example: X fails at 0, giving (X, 0); X fails
     * again at 2 min, clearing the record; if the repeat came at 6 min instead, the record would
     * become (X, 6 min). The VPN is then force-stopped and the status set to not connected.
     */
    private static void closeVpn(boolean isSmoker, NetworkManager manager) {
        Timber.d("handleConnectivityChange: close vpn");
        if (isSmoker && PrefUtils.getNeedReconnect(App.getAppContext())) {
            String lastServerName = PrefUtils.getLastServerName(App.getAppContext());
            String noInternetName = PrefUtils.getNoInternetServerName(App.getAppContext());

            if (noInternetName != null) {
                long time = System.currentTimeMillis() - PrefUtils.getNoInternetTime(App.getAppContext());
                if (lastServerName.equals(noInternetName) && time < TIME) {
                    PrefUtils.setNoInternetServerName(App.getAppContext(), null);
                    PrefUtils.setNoInternetTime(App.getAppContext(), 0L);
                } else {
                    PrefUtils.setNoInternetServerName(App.getAppContext(), lastServerName);
                    PrefUtils.setNoInternetTime(App.getAppContext(), System.currentTimeMillis());
                }
            } else {
                PrefUtils.setNoInternetServerName(App.getAppContext(), lastServerName);
                PrefUtils.setNoInternetTime(App.getAppContext(), System.currentTimeMillis());
            }
        }
        manager.forceStopVpnConnection(true);
        manager.setConnectionStatus(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    /**
     * Labels used only in log output.
     */
    private static String getTypeName(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return "Mobile";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_WIMAX:
                return "WiMax";
            case ConnectivityManager.TYPE_VPN:
                return "VPN";
            case ConnectivityManager.TYPE_ETHERNET:
                return "Ethernet";
            default:
                return "Unknown";
        }
    }

}
