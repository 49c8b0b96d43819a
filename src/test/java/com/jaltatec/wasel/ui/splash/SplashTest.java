package com.jaltatec.wasel.ui.splash;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaltatec.wasel.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void noBackEndShowsTheErrorAndTheRefreshButton() {
        backend.BackendServer.stop();
        String screen = new StartHost().launch(new Intent(Intent.ACTION_MAIN));
        // The screen text is also each assertion's message, so a failure shows what was rendered.
        assertTrue(screen, screen.startsWith("activity: SplashActivity"));
        assertTrue(screen, screen.contains("\"Anchor ping error\""));
        assertTrue(screen, screen.contains("buttonRefresh"));
    }
}
