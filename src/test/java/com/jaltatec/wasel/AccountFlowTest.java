/*
 * Robolectric tests that drive the account pages end to end. Each test starts the local
 * BackendServer, makes it the app's primary anchor, opens HomeActivity through StartHost and waits
 * out its start-up, then types into and taps named views on the login, register, forgot and
 * profile pages. Results are checked both in the screen text StartHost renders and in the
 * preferences the app writes, such as the saved username and password and the free-version flag.
 */
package com.jaltatec.wasel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.account.AccountFlowFragment;
import com.jaltatec.wasel.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import backend.BackendServer;

/**
 * The account pages as HomeActivity opens them (openProfile: AccountFlowFragment on its automatic
 * page, on the back stack), with the back end stand-in answering. In this package for StartHost's
 * activity stack.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StartHost host;
    /**
     * A random eight-character local part gives each test a new address, so the server's
     * duplicate-email check never fires because of an earlier test's account.
     */
    private final String email = UUID.randomUUID().toString().substring(0, 8) + "@example.com";

    @Before
    public void startApp() throws Exception {
        BackendServer.start();
        // Inserted as the primary anchor (true), so the app's account requests go to the local
        // server's port.
        ParentServerTable.getInstance().insert(context, "http://127.0.0.1:" + BackendServer.port(), true);
        PrefUtils.setIsHomeFirstRun(context, false);
        host = new StartHost();
        host.startActivity(new Intent(context, HomeActivity.class));
        // Past HomeActivity's gap between ads and offers (its last-ad time is static).
        host.run(30000, 20);
    }

    /** An account made through the back end stand-in's HTTP API, as on another device. */
    static void register(String email, String password) throws Exception {
        // Posts a form-encoded body straight to the registration endpoint, so the account exists
        // on the server but not in the app's preferences. The email and password are concatenated
        // without URL encoding, so they must hold no '&' or '='.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.port()
                + "/backend/registration/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=" + email + "&password=" + password + "&country=DE").getBytes(StandardCharsets.UTF_8));
        }
        // Only 201 Created is accepted; any other answer fails the calling test here.
        assertEquals(201, c.getResponseCode());
    }

    private String step(String step) throws Exception {
        String screen = host.step(step);
        System.out.println("== " + step + "\n" + screen);
        return screen;
    }

    /**
     * Opens the account flow on its automatic page, then runs for a second so that the page chosen
     * from the saved account (login when none, profile when one is saved) is laid out before the
     * screen is read.
     */
    private String openAccount() throws Exception {
        ((HomeActivity) host.activity()).openScreen(AccountFlowFragment.newInstance(AccountFlowFragment.PAGE_AUTO, true),
                AccountFlowFragment.class.getSimpleName(), Options.of(false, true, true));
        host.run(1000, 5);
        System.out.println(host.screen());
        return host.screen();
    }

    private String text(int id, Object... args) {
        return context.getString(id, args);
    }

    /**
     * The emailField and passwordField ids serve the login and register pages alike, so one helper
     * fills either page.
     */
    private String fill(String email, String password, String button) throws Exception {
        step("type:emailField=" + email);
        step("type:passwordField=" + password);
        return step("tap:" + button);
    }

    @Test
    public void registerShowsTheMessageThenLogsInToTheProfile() throws Exception {
        assertTrue(openAccount().contains("AccountFlowFragment > LoginFragment"));
        assertTrue(step("tap:buttonRegister").contains("RegisterFragment"));
        String screen = fill(email, "secret1", "buttonRegister");
        // The success message comes in a dialog, and the profile page appears only after OK is
        // tapped.
        assertTrue(screen, screen.contains(text(R.string.message_user_registered_successfully_new)));
        screen = step("tap:" + text(R.string.ok));
        assertTrue(screen, screen.contains("AccountFlowFragment > ProfileFragment"));
        assertEquals(email, PrefUtils.getUsername(context));
        assertFalse(PrefUtils.isFreeVersion(context));
    }

    @Test
    public void loginOpensTheProfile() throws Exception {
        // The account exists only on the server, so the login must fetch it; the saved password
        // shows that the app stored the credentials it sent.
        register(email, "secret2");
        openAccount();
        String screen = fill(email, "secret2", "buttonLogin");
        assertTrue(screen, screen.contains("AccountFlowFragment > ProfileFragment"));
        assertEquals(email, PrefUtils.getUsername(context));
        assertEquals("secret2", PrefUtils.getPassword(context));
        assertTrue(PrefUtils.isUserActive(context));
    }

    @Test
    public void profileShowsTheAccountAndLogsOut() throws Exception {
        register(email, "secret3");
        // Saving the credentials before opening makes the automatic page go straight to the
        // profile, with no login.
        PrefUtils.setUsername(context, email);
        PrefUtils.setPassword(context, "secret3");
        PrefUtils.setFreeVersion(context, false);
        String screen = openAccount();
        assertTrue(screen, screen.contains("AccountFlowFragment > ProfileFragment"));
        assertTrue(screen, screen.contains("emailView \"" + email + "\""));
        assertTrue(screen, screen.contains("buttonSubscriptions"));
        // A new account has no paid period: no paid date, and no resend while active.
        assertFalse(screen, screen.contains("resendButton"));

        screen = step("tap:buttonLogOut");
        assertTrue(screen, screen.contains("AccountFlowFragment > LoginFragment"));
        assertTrue(PrefUtils.isFreeVersion(context));
        // Logout may leave the username null or empty; either passes.
        assertTrue(PrefUtils.getUsername(context) == null || PrefUtils.getUsername(context).isEmpty());
    }

    @Test
    public void wrongPasswordEmptyFieldAndTakenEmailGetTheirMessages() throws Exception {
        register(email, "secret4");
        openAccount();
        String screen = fill(email, "wrong", "buttonLogin");
        assertTrue(screen, screen.contains(text(R.string.you_username_or_password_incorrect)));
        assertTrue(screen, screen.contains("LoginFragment"));
        // Each error dialog is closed with OK before the next attempt, so the next screen's text
        // does not still hold the old message.
        step("tap:" + text(R.string.ok));

        screen = fill("", "", "buttonLogin");
        assertTrue(screen, screen.contains(text(R.string.you_username_or_password_incorrect)));
        step("tap:" + text(R.string.ok));

        step("tap:buttonRegister");
        // An empty email is refused, with the invalid-email reason formatted into the
        // registration-failed message.
        screen = fill("", "secret", "buttonRegister");
        assertTrue(screen, screen.contains(text(R.string.message_user_registration_failed, text(R.string.message_invalid_email))));
        step("tap:" + text(R.string.ok));

        // The email registered at the start of the test is refused as a duplicate, and the account
        // stays free.
        screen = fill(email, "secret", "buttonRegister");
        assertTrue(screen, screen.contains(text(R.string.message_user_registration_failed, text(R.string.message_duplicate_email))));
        assertTrue(PrefUtils.isFreeVersion(context));
    }

    @Test
    public void noBackEndIsShownAsNoConnection() throws Exception {
        openAccount();
        // Nothing listens on this port: the primary anchor does not answer.
        ParentServerTable.getInstance().insert(context, "http://127.0.0.1:18089", true);
        // The dead anchor is inserted only after the page has opened, so the login request is the
        // one that meets the port where nothing listens.
        String screen = fill(email, "secret", "buttonLogin");
        assertTrue(screen, screen.contains(text(R.string.error_no_internet_connection)));
        assertTrue(PrefUtils.isFreeVersion(context));
    }

    @Test
    public void forgotSendsTheActivationLinkAgain() throws Exception {
        register(email, "secret5");
        openAccount();
        assertTrue(step("tap:buttonForgot").contains("AccountFlowFragment > ForgotFragment"));
        step("type:emailField=" + email);
        String screen = step("tap:buttonSubmit");
        assertTrue(screen, screen.contains(text(R.string.email_resended_success)));
        step("tap:" + text(R.string.ok));

        step("type:emailField=unknown-" + email);
        screen = step("tap:buttonSubmit");
        assertTrue(screen, screen.contains(text(R.string.email_resended_failure)));
    }

    @Test
    public void termsOpenFromRegisterAndClose() throws Exception {
        openAccount();
        step("tap:buttonRegister");
        String screen = step("tap:buttonTerms");
        // The terms open in a separate window above the register page, which is found through its
        // buttonOk.
        assertTrue(screen, screen.contains("window above") && screen.contains("buttonOk"));
        screen = step("tap:buttonOk");
        assertFalse(screen, screen.contains("buttonOk"));
        assertTrue(screen, screen.contains("RegisterFragment"));
    }
}
