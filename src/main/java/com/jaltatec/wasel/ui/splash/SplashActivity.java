/*
 * Startup screen that prepares the server list, settles a possible free voucher and the
 * notification permission, then opens HomeActivity and closes itself. Control runs through
 * ServersViewModel's LiveData: the public IP result leads to initSetUp, a ready signal leads to
 * the voucher check, a non-null error shows a retry button, and a null error switches to another
 * anchor and reloads. initSetUp seeds preferences and the anchor table on first run, forces a full
 * reload after a version change, and otherwise skips loading. The voucher check then calls the
 * notification permission step, which ends in openHome on every path.
 */
package com.jaltatec.wasel.ui.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableOptions;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.ui.home.HomeActivity;
import com.jaltatec.wasel.ui.home.server_list.ServersViewModel;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.CommonUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.RegionIdentificationHelper;
import com.jaltatec.wasel.utils.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult to pick out this activity's notification
     * request.
     */
    private static final int PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 276;
    private ServersViewModel viewModel;
    private ProgressBar progressBar;
    private TextView progressMessage;
    private View buttonRefresh;
    /**
     * Voucher value from the cloud callable, set only when the returned token is unused; openHome
     * passes it on only when no deep-link voucher is present.
     */
    private String freeFirebaseVoucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TV devices, which report the leanback feature, get landscape; all others are held in
        // portrait.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        if (drawable != null) {
            int color = ContextCompat.getColor(this, R.color.loginButtonText);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        progressMessage = findViewById(R.id.progressMessage);
        progressMessage.setText("");
        progressMessage.setTextColor(ContextCompat.getColor(this, R.color.loginButtonText));
        progressMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        buttonRefresh = findViewById(R.id.buttonRefresh);
        buttonRefresh.setOnClickListener(v -> startLoading(false));
        initViewModel();
        // When the payment flag is already stored, the IP lookup is skipped; otherwise
        // fetchPublicIP runs and its observer calls initSetUp once the IP arrives.
        if (PrefUtils.isRequiredPaymentViaTelegram(this)) {
            initSetUp();
        } else {
            checkIfVoucherRequired();
        }
    }

    /**
     * Either starts a server load, whose ready signal later reaches checkVoucherTokenFromFirebase
     * through the observer, or goes there directly when nothing needs loading.
     */
    private void initSetUp() {
        updateLoading(true);
        if (PrefUtils.isFirstRun(this)) {
            String[] hopeTypes = getResources().getStringArray(R.array.hope_types);
            // Stores the second entry of the hope_types array as the default.
            PrefUtils.setSettingHopFunction(this, hopeTypes[1]);
            PrefUtils.setSettingTransportType(this, "Hybrid");
            PrefUtils.setSelectedServer(this, "");
            PrefUtils.setIsFastest(this, true);
            updateAnchorsList();
            // The first-run flag is cleared only after the defaults and anchors are written, so a
            // crash before this point repeats the seeding on the next launch.
            PrefUtils.setIsFirstRun(this, false);
            ServersViewModel.dropToDefaultSmoke();
            startLoading(false);
        } else {
            handleIfAnchorsListEmpty();
            int currentVersionCode = Settings.getVersionCode();
            // A changed version code triggers a full reload instead of the lighter check; the new
            // code is stored first, so the reload happens once per version.
            if (currentVersionCode != PrefUtils.getLastVersionCode(this)) {
                PrefUtils.setLastVersionCode(this, currentVersionCode);
                startLoading(true);
            } else {
                updateLoading(false);
                checkVoucherTokenFromFirebase();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_POST_NOTIFICATIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openHome();
            } else {
                showNotificationPermissionWarningDialog(true);
            }
        }
    }

    private void handleIfAnchorsListEmpty() {
        // Any failure reading the table is printed and ignored, leaving the anchors untouched.
        try {
            List<RootServer> servers = ParentServerTable.getInstance().getServers(this);
            if (servers == null || servers.isEmpty()) {
                updateAnchorsList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts every anchor from the anchors array and then marks id 1 as primary.
     */
    private void updateAnchorsList() {
        String[] anchors = getResources().getStringArray(R.array.anchors);
        for (String e : anchors) {
            ParentServerTable.getInstance().insert(this, e, true);
        }
        ParentServerTable.getInstance().updatePrimary(this, 1L);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ServersViewModel.class);

        // A non-null error shows the retry button; a null one triggers reloadWithAnotherAnchor.
        viewModel.getError().observe(this, this::showError);
        viewModel.getIsLoading().observe(this, aBoolean -> {
            if (aBoolean != null) {
                updateLoading(aBoolean);
            }
        });
        viewModel.getIsReady().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                checkVoucherTokenFromFirebase();
            }
        });
        viewModel.getPingProgress().observe(this, progress -> {
            if (progress != null) {
                showPingProgress(progress);
            }
        });
        // Runs initSetUp whether or not an IP came back; a non-empty IP that the region helper
        // matches also sets the payment flag first, which skips the lookup on later launches.
        viewModel.getPublicIp().observe(this, publicIp -> {
            if (publicIp != null && !publicIp.isEmpty()) {
                if (RegionIdentificationHelper.isUserFromIran(SplashActivity.this, publicIp)) {
                    PrefUtils.setRequiredPaymentViaTelegram(SplashActivity.this, true);
                }
            }
            initSetUp();
        });

        // Registers the view model as a lifecycle observer; onDestroy removes it.
        getLifecycle().addObserver(viewModel);
    }

    private void showPingProgress(int progress) {
        // For example, progress 42 shows the preparing text, a line break and 42%.
        progressMessage.post(() -> progressMessage.setText(getString(R.string.preparing_servers_list) + "\n" + progress + "%"));
    }

    /**
     * isFirstStart true calls fullReloadServers and false calls checkAndDownloadServers; both
     * paths first call setWaitUntilLoad and hide the retry button.
     */
    private void startLoading(boolean isFirstStart) {
        progressBar.setVisibility(View.VISIBLE);
        buttonRefresh.setVisibility(View.GONE);
        viewModel.setWaitUntilLoad();
        if (isFirstStart) {
            viewModel.fullReloadServers(false);
        } else {
            viewModel.checkAndDownloadServers(false);
        }
    }

    private void updateLoading(Boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            progressMessage.setText("");
        }
    }

    private void showError(String error) {
        if (error != null) {
            ApplicationManager.showAlertDialog(this, getString(R.string.error), error);
            progressBar.setVisibility(View.GONE);
            buttonRefresh.setVisibility(View.VISIBLE);
            progressMessage.setText("");
        } else {
            reloadWithAnotherAnchor();
        }
    }

    /**
     * Picks a random anchor other than the current primary, makes it primary, clears the stored
     * fastest server and reloads through that anchor. With one anchor the loop is skipped, and
     * that anchor is chosen even if it is primary. With no anchors, the error dialog and retry
     * button are shown instead.
     */
    private void reloadWithAnotherAnchor() {
        List<RootServer> servers = ParentServerTable.getInstance().getServersUnsorted(this);
        if (servers.isEmpty()) {
            ApplicationManager.showAlertDialog(this, getString(R.string.error),
                    getString(R.string.no_servers_available));
            progressBar.setVisibility(View.GONE);
            buttonRefresh.setVisibility(View.VISIBLE);
            progressMessage.setText("");
            return;
        }
        Random random = new Random();
        int index = random.nextInt(servers.size());
        if (servers.size() > 1) {
            // Draws again until a non-primary entry comes up.
            while (servers.get(index).isPrimary()) {
                index = random.nextInt(servers.size());
            }
        }
        ParentServerTable.getInstance().updatePrimary(this, (int) servers.get(index).getId());
        PrefUtils.setFastestServer(SplashActivity.this, "");
        viewModel.fullReloadServersWithLastAnchor();
    }

    /**
     * A deep-link voucher wins over the cloud voucher; finish removes the splash, so Back from
     * home does not return here.
     */
    private void openHome() {
        String voucher = getDeepLinkVoucher();
        if (voucher != null) {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            intent.putExtra(App.EXTRAS_DEEPLINK_VOUCHER, voucher);
            startActivity(intent);
        } else {
            if (freeFirebaseVoucher != null) {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.putExtra(App.EXTRAS_FIREBASE_VOUCHER, freeFirebaseVoucher);
                startActivity(intent);
            } else {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            }
        }
        finish();
    }

    /**
     * Takes the last path segment of a VIEW intent's data and falls back to the token query
     * parameter when the URI has no path; an empty or missing token gives null. For example, a URI
     * whose path is a/b yields b.
     */
    private String getDeepLinkVoucher() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String token = data.getLastPathSegment();
            if (token == null) {
                token = data.getQueryParameter("token");
            }
            if (token != null && !token.isEmpty()) {
                return token;
            }
        }
        return null;
    }

    private void checkIfVoucherRequired() {
        viewModel.fetchPublicIP();
    }

    private void checkVoucherTokenFromFirebase() {
        boolean isFree = PrefUtils.isFree(this);
        boolean isSmokeV2Used = PrefUtils.isFreeSmokeV2Used(this);
        // True for a user with a stored username who is neither on the free version nor already
        // using smoke V2; such users are switched to smoke V2 in preferences before anything else.
        boolean isPremiumSmoke = !PrefUtils.isUseSmokeV2(this) &&
                !PrefUtils.isFreeVersion(this) &&
                !TextUtils.isEmpty(PrefUtils.getUsername(this));
        if (isPremiumSmoke)
            CommonUtils.switchToSmokeV2inPref();
        // Only free users who have not yet used the smoke V2 voucher make the network call;
        // everyone else goes straight to the permission check.
        if (isFree && !isSmokeV2Used) {
            updateLoading(true);
            progressMessage.setText("Check token...");
            // Asks for limited-use App Check tokens for this call and sends the device's
            // ANDROID_ID under device_id.
            HttpsCallableOptions options = new HttpsCallableOptions.Builder()
                    .setLimitedUseAppCheckTokens(true)
                    .build();
            String deviceId = android.provider.Settings.System.getString(App.getAppContext().getContentResolver(),
                    android.provider.Settings.System.ANDROID_ID);
            Map<String, Object> data = new HashMap<>();
            data.put("device_id", deviceId);
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("getTokenWithAppCheckV2", options)
                    .call(data).addOnCompleteListener(task -> {
                updateLoading(false);
                progressMessage.setText("");
                if (task.isSuccessful()) {
                    try {
                        // Expects a map whose token entry holds is_used and value; a missing key
                        // or a wrong type throws, is printed, and leaves the voucher unset.
                        HashMap<Object, Object> map = (HashMap<Object, Object>) task.getResult().getData();
                        boolean isUsd = (boolean) ((HashMap<String, Object>) map.get("token")).get("is_used");
                        if (!isUsd) {
                            freeFirebaseVoucher = (String) ((HashMap<Object, Object>) map.get("token")).get("value");
                            PrefUtils.setFreeSmokeV2(this, true);
                        } else {
                            PrefUtils.setFreeSmokeV2Used(App.getAppContext(), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether the call succeeded or failed, so startup does not stall on the
                // voucher.
                checkNotificationPermission();
            });
        } else {
            checkNotificationPermission();
        }
    }

    private void checkNotificationPermission() {
        // Below API 33, or with the permission already held, home opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.POST_NOTIFICATIONS)) {
                showNotificationPermissionWarningDialog(false);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        PERMISSIONS_REQUEST_POST_NOTIFICATIONS);
            }
        } else {
            openHome();
        }
    }

    /**
     * isDenied true comes from a refused request: OK opens home and then the app's system settings
     * page. False comes from the rationale case: OK asks for the permission again, and the result
     * returns through onRequestPermissionsResult. Cancel opens home in both cases.
     */
    private void showNotificationPermissionWarningDialog(boolean isDenied) {
        String title = getString(R.string.notification_permission_title);
        String message = getString(R.string.notification_permission_message);
        String positive = getString(R.string.ok);
        String negative = getString(R.string.cancel);

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive.toUpperCase(), (dialog, which) -> {
                    if (isDenied) {
                        openHome();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                PERMISSIONS_REQUEST_POST_NOTIFICATIONS);
                    }
                })
                .setNegativeButton(negative.toUpperCase(), (dialog, which) -> openHome())
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addObserver call made in initViewModel.
        getLifecycle().removeObserver(viewModel);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // Back closes the splash without going through the startup steps.
        finish();
    }
}
