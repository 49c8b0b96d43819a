/*
 * Runs AccountViewModel against the local back end, with one primary anchor and a random Android
 * id for each test so the back end sees a new device. Results arrive through LiveData. await polls
 * a supplier while idling the main looper, next waits for the first value of a LiveData, and
 * record keeps every posted value through a forever observer. The test claims the trial once, then
 * shows that a second view model on the same device is refused.
 */
package com.jaltatec.wasel.ui.home.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.LiveData;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * The trial rules that the subscription and profile screens read from the view model: a device
 * the back end has not seen is offered the trial once.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountViewModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ParentServerTable.getInstance().insert(context, "http://127.0.0.1:" + BackendServer.port(), true);
        // Sixteen characters from a UUID with its dashes removed, so each run looks like a device
        // the back end has not seen.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Stops after at most 200 polls of 25 ms, about 5 seconds. The final read may still be
        // null, and the caller's assertion then fails.
        for (int i = 0; i < 200 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return value.get();
    }

    private static <T> T next(LiveData<T> data) throws InterruptedException {
        return await(data::getValue);
    }

    /** Every value the view model posts, in order. */
    private static <T> List<T> record(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        // The observer is never removed, so values keep being added for the rest of the test.
        data.observeForever(values::add);
        return values;
    }

    @Test
    public void trialIsOfferedOnceForANewDevice() throws Exception {
        AccountViewModel viewModel = new AccountViewModel();
        List<String> errors = record(viewModel.getError());
        viewModel.checkUserDeviceId();
        assertTrue(next(viewModel.getIsTrialEnabled()));
        assertFalse(viewModel.isTrialLoading());

        viewModel.trialClick();
        // The supplier returns null while the list is empty, so await keeps polling until the
        // first message arrives.
        await(() -> errors.isEmpty() ? null : errors);
        // The success message is posted through the error LiveData.
        assertEquals(context.getString(R.string.trial_time_was_successfully_enabled), errors.get(0));
        assertFalse(viewModel.isTrialEnabled());
        assertTrue(PrefUtils.isTrialButtonWasClicked(context));

        // Another install on the same device: the back end has given its free time already.
        PrefUtils.setTrialButtonWasClicked(context, false);
        AccountViewModel again = new AccountViewModel();
        again.checkUserDeviceId();
        assertFalse(next(again.getIsTrialEnabled()));
        again.trialClick();
        // The refusal also comes through the error LiveData, as its first value.
        assertEquals(context.getString(R.string.user_alredy_have_free_voucher), next(again.getError()));
    }
}
