// Stand-in for the SmokeV2 VPN engine library (com.jaltatec.smoke2library): the engine service.
// It carries no traffic. StartSmoke opens a TCP connection to the server address and port in the
// options, asks its subclass for the tunnel as the engine does, and reports connecting, then
// connected or (when either fails, the tunnel descriptor included, or when the server closes the
// connection) disconnected through options.status_callback.
package com.jaltatec.smoke2library;

import android.net.VpnService;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class SmokeV2 extends VpnService {

    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    public SmokeOptions options;

    private volatile Socket socket;
    private volatile Thread engine;
    private volatile boolean stopped;

    public abstract int establishTunnel(String ip, String excludedRoute, int mtu);

    public abstract void protectSocket(int sock);

    public abstract void smokeV2Log(String msg);

    public void StartSmoke(SmokeOptions smokeOptions) {
        StopSmoke();
        final SmokeOptions opts = smokeOptions;
        stopped = false;
        Thread thread = new Thread(() -> engineLoop(opts), "SmokeV2Engine");
        engine = thread;
        thread.start();
    }

    public void StopSmoke() {
        stopped = true;
        Thread thread = engine;
        engine = null;
        closeSocket();
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void engineLoop(SmokeOptions opts) {
        report(opts, STATUS_CONNECTING);
        if (opts == null || opts.server_ip == null || opts.server_port <= 0) {
            smokeV2Log("no server in options");
            report(opts, STATUS_DISCONNECTED);
            return;
        }
        Socket s = new Socket();
        socket = s;
        try {
            s.connect(new InetSocketAddress(opts.server_ip, opts.server_port), opts.connection_timeout);
        } catch (IOException e) {
            smokeV2Log("connect to " + opts.server_ip + ":" + opts.server_port + " failed: " + e.getMessage());
            closeSocket();
            if (!stopped) report(opts, STATUS_DISCONNECTED);
            return;
        }
        if (stopped) {
            closeSocket();
            return;
        }
        smokeV2Log("connected to " + opts.server_ip + ":" + opts.server_port);
        try {
            int fd = establishTunnel(opts.tun_ip, opts.excluded_routes == null ? "" : opts.excluded_routes, opts.mtu);
            smokeV2Log("tunnel fd " + fd);
            if (fd < 0) throw new IllegalStateException("no tunnel descriptor");
        } catch (RuntimeException | LinkageError e) {
            smokeV2Log("no tunnel: " + e);
            closeSocket();
            if (!stopped) report(opts, STATUS_DISCONNECTED);
            return;
        }
        report(opts, STATUS_CONNECTED);
        try {
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[1024];
            while (!stopped && in.read(buffer) >= 0) {
                // the stand-in carries no traffic
            }
        } catch (IOException ignore) {
            // closed by StopSmoke or by the server
        }
        closeSocket();
        if (!stopped) {
            smokeV2Log("server closed the connection");
            report(opts, STATUS_DISCONNECTED);
        }
    }

    private void report(SmokeOptions opts, int status) {
        if (opts != null && opts.status_callback != null) {
            opts.status_callback.SmokeStatusChanged(status);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignore) {
            }
        }
    }
}
