package com.jaltatec.wasel.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.SmokeV2Server;
import com.jaltatec.wasel.pojo.events.VoucherActivationEvent;
import com.jaltatec.wasel.pojo.responses.FreeVpnResponse;
import com.jaltatec.wasel.pojo.responses.GetFreeTimeResponse;
import com.jaltatec.wasel.pojo.responses.LoginResponse;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.pojo.responses.RegistrationResponse;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The back end calls the app's jobs rest on, through NetworkManager against the back end
 * stand-in, with the anchor the splash screen stores from R.array.anchors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkManagerTest {

    private Context context;
    private NetworkManager manager;
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Settings.setAppContext(context);
        ParentServerTable.getInstance().insert(context,
                context.getResources().getStringArray(R.array.anchors)[0], true);
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(this);
        manager = new NetworkManager(context, bus, new SSHManager());
    }

    @Subscribe
    public void onVoucher(VoucherActivationEvent event) {
        events.add(event.getVoucherActivationAction());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Result<T> implements Callback<T> {
        volatile T body;
        volatile RetrofitError error;
        volatile boolean done;

        @Override
        public void success(T t, Response response) {
            body = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
            done = true;
        }
    }

    private Result<RegistrationResponse> register(String email, String password) throws InterruptedException {
        Result<RegistrationResponse> result = new Result<>();
        manager.registrationRequest(email, password, "DE", result);
        await(() -> result.done);
        return result;
    }

    private LoginResponse login(String email, String password) throws InterruptedException {
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        manager.authorize(result::set, email, password, Throwable::printStackTrace);
        await(() -> result.get() != null);
        return result.get();
    }

    private static String email() {
        return UUID.randomUUID() + "@example.com";
    }

    @Test
    public void serverListsComeFromTheAnchor() {
        List<Server> tcpUdp = manager.getServersObservable(true).toBlocking().first();
        List<Server> plain = manager.getServersObservable(false).toBlocking().first();
        assertTrue(tcpUdp.contains(named("DE-1")));
        assertFalse(tcpUdp.contains(named("US-1")));
        assertTrue(plain.contains(named("US-1")));
        assertEquals("127.0.0.1", plain.get(0).getAddress());

        List<SmokeV2Server> v2 = manager.getSmokeV2ServersObservable().toBlocking().first();
        assertEquals(18082, v2.get(0).getRandPortFromList());
        assertFalse(manager.getSmokeServersObservable().toBlocking().first().isEmpty());
    }

    @Test
    public void noAnchorMeansNoRequest() {
        ParentServerTable.getInstance().clean(context);
        assertNull(manager.getFreeVpn());
    }

    private static Server named(String name) {
        Server server = new Server();
        server.setName(name);
        return server;
    }

    @Test
    public void loginSucceedsOnlyWithTheRegisteredPassword() throws Exception {
        String email = email();
        assertNull(register(email, "secret").error);

        LoginResponse good = login(email, "secret");
        assertTrue(good.isAuthorized());
        assertTrue(good.isActive());

        LoginResponse bad = login(email, "wrong");
        assertFalse(bad.isAuthorized());
        assertTrue(bad.hasError());
    }

    @Test
    public void secondRegistrationOfAnEmailFailsWithItsCause() throws Exception {
        String email = email();
        assertNull(register(email, "secret").error);

        Result<RegistrationResponse> again = register(email, "other");
        assertNotNull(again.error);
        assertEquals(400, again.error.getResponse().getStatus());
        String body = new String(((TypedByteArray) again.error.getResponse().getBody()).getBytes());
        assertTrue(body, body.contains("\"email\""));
    }

    @Test
    public void profileOfTheStoredAccountIsNotPaid() throws Exception {
        String email = email();
        register(email, "secret");
        PrefUtils.setUsername(context, email);
        PrefUtils.setPassword(context, "secret");

        AtomicReference<ProfileResponse> profile = new AtomicReference<>();
        manager.getUserProfile(profile::set, Throwable::printStackTrace);
        await(() -> profile.get() != null);
        assertTrue(profile.get().isActive());
        assertNull(profile.get().getPaidDateString());
    }

    @Test
    public void freeTimeIsGivenPerDeviceAndTheTrialOnce() throws Exception {
        FreeVpnResponse free = manager.getFreeVpn().execute().body();
        assertNotNull(free.getUsername());
        assertTrue(free.getRemainingTime() > 0);

        String device = UUID.randomUUID().toString();
        Result<GetFreeTimeResponse> first = new Result<>();
        manager.getFreeTime(device, "android", null, first);
        await(() -> first.done);
        assertEquals(Integer.valueOf(0), first.body.getCode());

        Result<GetFreeTimeResponse> second = new Result<>();
        manager.getFreeTime(device, "android", null, second);
        await(() -> second.done);
        assertEquals(Integer.valueOf(5), second.body.getCode());
    }

    @Test
    public void knownVoucherCompletesAndUnknownOneShowsTheCodesMessage() throws Exception {
        manager.handleActivateVoucherAction("FREE-TOKEN-1", false);
        await(() -> events.contains(VoucherActivationEvent.VoucherActivationAction.COMPLETED));
        assertTrue(events.contains(VoucherActivationEvent.VoucherActivationAction.COMPLETED));
        assertEquals("FREE-TOKEN-1", PrefUtils.getUserVoucher(context));

        events.clear();
        manager.handleActivateVoucherAction("NO-SUCH-VOUCHER", false);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.token_validation_error), ShadowToast.getTextOfLatestToast());
        assertFalse(events.contains(VoucherActivationEvent.VoucherActivationAction.COMPLETED));
    }
}
