package com.jaltatec.wasel.managers;

import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.ParentServerTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no anchor stored, NetworkManager makes no request: the free VPN call is null, which its
 * callers (the connection screen, the free time receiver) check before they enqueue it.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void noAnchorMeansNoRequest() {
        Context context = ApplicationProvider.getApplicationContext();
        ParentServerTable.getInstance().clean(context);
        assertNull(App.getInstance().component().networkManager().getFreeVpn());
    }
}
