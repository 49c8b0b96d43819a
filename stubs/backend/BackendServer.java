// Stand-in for the app's back end (the API that com.jaltatec.wasel.network.NetworkService names),
// which can't be had here: a small HTTP server on 127.0.0.1 that keeps users and devices (free
// time, trial, paid period) in memory, accepts the data file's vouchers (each grants its days of
// paid period from today, kept by the account that the request names and answered by its profile)
// and serves the server lists of stubs/backend/servers.json. It also holds the data file's VPN
// ports open, so that the VPN engine stand-ins reach the servers that are meant to be reachable.
// Purchases are never verified as paid.
// The app's tests and ./start start it inside their run; run it on its own (its main, as the
// README's "The back end stand-in on its own" says) so that accounts outlive one start.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The port the app's anchors and SettingsImplementation point at. */
    private static final int DEFAULT_PORT = 18080;
    private static final String DEFAULT_DATA = "stubs/backend/servers.json";
    private static final int CODE_OK = 0;
    private static final int CODE_USED = 5;

    private static BackendServer sRunning;

    private final HttpServer http;
    private final List<ServerSocket> vpnPorts = new ArrayList<>();
    private final List<Socket> vpnClients = new ArrayList<>();
    private final JsonObject data;
    private final Gson gson = new Gson();

    private static final class User {
        final String password;
        /** The end of the paid period (dd.MM.yyyy), or null. */
        volatile String endPaid;
        User(String password) {
            this.password = password;
        }
    }

    private static final class Device {
        int freeMinutes;
        long firstHandedOut;
        boolean trialUsed;
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    private BackendServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        for (JsonElement p : data.getAsJsonArray("vpn_ports")) {
            vpnPorts.add(holdPort(p.getAsInt()));
        }
        http.start();
    }

    /**
     * Starts the stand-in on DEFAULT_PORT (or the system property backend.port) with the data
     * file stubs/backend/servers.json (or backend.data), unless it runs already: in this class
     * loader, or anywhere that answers on the port (another class loader of the same JVM).
     */
    public static synchronized void start() throws IOException {
        if (sRunning != null) {
            return;
        }
        int port = port();
        try {
            sRunning = new BackendServer(port, System.getProperty("backend.data", DEFAULT_DATA));
        } catch (java.net.BindException e) {
            if (!answers(port)) {
                throw e;
            }
        }
    }

    /** DEFAULT_PORT, or the system property backend.port. */
    public static int port() {
        return Integer.getInteger("backend.port", DEFAULT_PORT);
    }

    private static boolean answers(int port) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL("http://127.0.0.1:" + port + "/").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.http.stop(0);
            for (ServerSocket s : sRunning.vpnPorts) {
                close(s);
            }
            synchronized (sRunning.vpnClients) {
                for (Socket s : sRunning.vpnClients) {
                    close(s);
                }
            }
            sRunning = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Back end stand-in on http://127.0.0.1:" + port());
    }

    /** Accepts connections on a VPN port and keeps them open until the client closes them. */
    private ServerSocket holdPort(int port) throws IOException {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    synchronized (vpnClients) {
                        vpnClients.add(client);
                    }
                    Thread reader = new Thread(() -> {
                        try (InputStream in = client.getInputStream()) {
                            byte[] buffer = new byte[4096];
                            while (in.read(buffer) != -1) {
                                // discard
                            }
                        } catch (IOException ignore) {
                        } finally {
                            close(client);
                        }
                    }, "backend-vpn-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-vpn-" + port);
        t.setDaemon(true);
        t.start();
        return socket;
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignore) {
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                p.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath();
            if (!path.endsWith("/")) path = path + "/";
            switch (path) {
                case "/":
                    send(exchange, 200, "ok", "text/plain");
                    return;
                case "/checkip/":
                    send(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress() + "\n", "text/plain");
                    return;
                case "/en/api/servers_info/":
                    servers(exchange, p);
                    return;
                case "/api/detail_server_list/":
                    json(exchange, 200, data.get("smoke_servers"));
                    return;
                case "/api/smokevpnapi/list_servers/":
                    json(exchange, 200, data.get("smoke_v2_servers"));
                    return;
                case "/api/mobile_login/":
                    login(exchange, p);
                    return;
                case "/backend/registration/":
                    register(exchange, p);
                    return;
                case "/backend/resend_activation_link/":
                    json(exchange, users.containsKey(lower(p.get("email"))) ? 200 : 400,
                            users.containsKey(lower(p.get("email"))) ? object("status", "ok") : object("email", "unknown"));
                    return;
                case "/en/api/user_profile/":
                    profile(exchange, p);
                    return;
                case "/en/api/flush_me/":
                    json(exchange, 200, object("status", "ok"));
                    return;
                case "/api/get_free_vpn/":
                    freeVpn(exchange, p);
                    return;
                case "/api/mobile/get_free_time/":
                    freeTime(exchange, p);
                    return;
                case "/api/mobile/check_user_device_id/":
                    json(exchange, 200, object("code", device(p).trialUsed ? CODE_USED : CODE_OK));
                    return;
                case "/api/activate_voucher/":
                    voucher(exchange, p);
                    return;
                case "/backend/verify_payment/":
                    // Billing here is never paid, so no purchase is ever verified.
                    json(exchange, 400, object("error", "Purchase not verified"));
                    return;
                default:
                    json(exchange, 404, object("error", "Not found"));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, object("error", String.valueOf(e)));
        }
    }

    /** The TCP/UDP list (with_tcp_udp=1) or the plain list: each server names the lists it is in. */
    private void servers(HttpExchange exchange, Map<String, String> p) throws IOException {
        boolean tcpUdp = "1".equals(p.get("with_tcp_udp")) || "true".equals(p.get("with_tcp_udp"));
        JsonPrimitive wanted = new JsonPrimitive(tcpUdp ? "tcp_udp" : "plain");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject server = e.getAsJsonObject();
            if (server.getAsJsonArray("lists").contains(wanted)) {
                list.add(server);
            }
        }
        json(exchange, 200, list);
    }

    private void login(HttpExchange exchange, Map<String, String> p) throws IOException {
        User user = users.get(lower(p.get("username")));
        if (user != null && user.password.equals(p.get("password"))) {
            JsonObject ok = object("status", "ok");
            ok.addProperty("active", true);
            json(exchange, 200, ok);
        } else {
            JsonObject error = object("status", "error");
            error.addProperty("active", false);
            error.addProperty("error", "Wrong username or password");
            json(exchange, 200, error);
        }
    }

    private void register(HttpExchange exchange, Map<String, String> p) throws IOException {
        String email = lower(p.get("email"));
        String password = p.get("password");
        if (email.isEmpty() || !email.contains("@")) {
            json(exchange, 400, object("email", "invalid"));
        } else if (password == null || password.isEmpty()) {
            json(exchange, 400, object("password", "required"));
        } else if (users.putIfAbsent(email, new User(password)) != null) {
            json(exchange, 400, object("email", "exists"));
        } else {
            json(exchange, 201, object("status", "ok"));
        }
    }

    /** A registered account is active, with the paid period its vouchers gave, if any. */
    private void profile(HttpExchange exchange, Map<String, String> p) throws IOException {
        User user = users.get(lower(p.get("username")));
        if (user == null || !user.password.equals(p.get("password"))) {
            json(exchange, 401, object("error", "Not authorized"));
            return;
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("active", true);
        profile.addProperty("end_paid", user.endPaid);
        json(exchange, 200, profile);
    }

    private Device device(Map<String, String> p) {
        String id = p.getOrDefault("device_id", "");
        return devices.computeIfAbsent(id, k -> {
            Device d = new Device();
            d.freeMinutes = data.get("free_minutes").getAsInt();
            return d;
        });
    }

    private void freeVpn(HttpExchange exchange, Map<String, String> p) throws IOException {
        Device device = device(p);
        String id = p.getOrDefault("device_id", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("username", "free-" + Integer.toHexString(id.hashCode()));
        answer.addProperty("password", Integer.toHexString(("pw" + id).hashCode()));
        answer.addProperty("remaining_time", remainingMinutes(device));
        json(exchange, 200, answer);
    }

    /**
     * The stand-in can't see the tunnel, so a device's free minutes run down with the time passed
     * since they were first handed out (the wall clock).
     */
    private static int remainingMinutes(Device device) {
        synchronized (device) {
            long now = System.currentTimeMillis();
            if (device.firstHandedOut == 0) {
                device.firstHandedOut = now;
            }
            long used = Math.max(0, now - device.firstHandedOut) / 60_000;
            return (int) Math.max(0, device.freeMinutes - used);
        }
    }

    /** The trial time is given once per device. */
    private void freeTime(HttpExchange exchange, Map<String, String> p) throws IOException {
        Device device = device(p);
        synchronized (device) {
            if (device.trialUsed) {
                json(exchange, 200, object("code", CODE_USED));
            } else {
                device.trialUsed = true;
                device.freeMinutes += data.get("trial_minutes").getAsInt();
                json(exchange, 200, object("code", CODE_OK));
            }
        }
    }

    /**
     * A voucher of the data file is accepted and answers the end of the paid period it grants
     * (today plus its days), which the account named by username keeps; an unknown one is refused.
     */
    private void voucher(HttpExchange exchange, Map<String, String> p) throws IOException {
        JsonElement days = data.getAsJsonObject("vouchers").get(p.getOrDefault("voucher", ""));
        if (days == null) {
            JsonObject error = object("status", "error");
            error.addProperty("error", "Unknown voucher");
            json(exchange, 404, error);
            return;
        }
        String endPaid = LocalDate.now().plusDays(days.getAsInt()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        User user = users.get(lower(p.get("username")));
        if (user != null) {
            user.endPaid = endPaid;
        }
        JsonObject ok = object("status", "ok");
        ok.addProperty("end_paid", endPaid);
        json(exchange, 200, ok);
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, gson.toJson(body), "application/json");
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
