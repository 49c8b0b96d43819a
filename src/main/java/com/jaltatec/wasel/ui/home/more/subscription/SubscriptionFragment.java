/*
 * Subscription screen that sends the three plan buttons and the restore button to the home
 * interface, and sends trial requests to an AccountViewModel. It watches the view model's loading,
 * error, trial and profile data to toggle a progress dialog, show messages and switch between the
 * active and expired panels. The fragment registers itself with the ConsumedPurchaseProvider
 * singleton in onViewCreated and unregisters in onDestroy. While registered, each onUpdated call
 * turns off the buttons of plans already owned and redraws local prices.
 */
package com.jaltatec.wasel.ui.home.more.subscription;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.account.AccountViewModel;
import com.jaltatec.wasel.ui.home.account.ConsumedPurchaseProvider;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;

import java.text.DecimalFormat;

import timber.log.Timber;

public class SubscriptionFragment extends NestedFragment implements ConsumedPurchaseProvider.PurchaseListener {

    /**
     * With one value, the loading observer's switch reacts to every loading change; startTrial
     * sets it before calling trialClick.
     */
    private enum WaitType {
        TRIAL_3
    }

    public static final String TAG = "SubscriptionFragment";
    private WaitType waitType = WaitType.TRIAL_3;

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    /**
     * Read once when the fragment is constructed; initViewModel uses it to decide whether to run
     * the device-id check.
     */
    private boolean needCheckTrialTime = Settings.isNeedCheckTrialTime();
    private TextView expiredLabel;
    private View expiredView;
    private View activeView;
    private View topLogoView;
    private View trialButton;
    private AccountViewModel viewModel;
    private View agreementView;
    private View buttonRead;
    private TextView buttonBuyGreen;
    private TextView buttonBuyBlue;
    private TextView buttonBuyOrange;

    private TextView tvYearPricePerMonth;

    private TextView tvHalfYearPricePerMonth;

    private TextView tvPricePerMonth;

    private ProgressDialog mDialogAuthorization;
    private TextView tvTotalPricePerYear;
    private TextView tvTotalPricePerHalfYear;
    private TextView tvTotalPricePerOneMonth;

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false);
    }

    /**
     * All views are looked up before onUpdated runs, because onUpdated writes to the buy buttons
     * and price views without null checks. Initial state: active panel shown, expired panel and
     * agreement hidden, and the trial button invisible until trial data arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.expiredLabel = view.findViewById(R.id.expiredLabel);
        this.tvYearPricePerMonth = view.findViewById(R.id.tvYearPricePerMonth);
        this.tvHalfYearPricePerMonth =view.findViewById(R.id.tvHalfYearPricePerMonth);
        this.tvPricePerMonth =view.findViewById(R.id.tvPricePerMonth);
        this.tvTotalPricePerYear =view.findViewById(R.id.tvTotalPricePerYear);
        this.tvTotalPricePerHalfYear =view.findViewById(R.id.tvTotalPricePerHalfYear);
        this.tvTotalPricePerOneMonth =view.findViewById(R.id.tvTotalPricePerOneMonth);

        expiredView = view.findViewById(R.id.expiredView);
        expiredView.setVisibility(View.GONE);
        activeView = view.findViewById(R.id.activeView);
        activeView.setVisibility(View.VISIBLE);
        agreementView = view.findViewById(R.id.agreementView);
        agreementView.setVisibility(View.GONE);
        buttonRead = view.findViewById(R.id.buttonRead);
        topLogoView = view.findViewById(R.id.iv_top_logo);
        topLogoView.setVisibility(View.VISIBLE);
        trialButton = view.findViewById(R.id.buttonTrial);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so showing it later
        // does not shift the other views.
        trialButton.setVisibility(View.INVISIBLE);
        trialButton.setOnClickListener(v -> startTrial());
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> moveBack());
        buttonBuyGreen = view.findViewById(R.id.buttonBuyGreen);
        buttonBuyBlue = view.findViewById(R.id.buttonBuyBlue);
        buttonBuyOrange = view.findViewById(R.id.buttonBuyOrange);
        buttonBuyGreen.setOnClickListener(v -> buyGreen());
        buttonBuyBlue.setOnClickListener(v -> buyBlue());
        buttonBuyOrange.setOnClickListener(v -> buyOrange());
        view.findViewById(R.id.buttonRestore).setOnClickListener(v -> restorePurchase());
        view.findViewById(R.id.buttonCloseAgreement).setOnClickListener(v -> closeAgreement());
        buttonRead.setOnClickListener(v -> openAgreement());
        onUpdated();
        initViewModel();
        // Registered after the first onUpdated, so later purchase changes refresh the buttons and
        // prices.
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the singleton's listener so it stops calling onUpdated on this fragment.
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(null);
    }

    /**
     * The agreement panel and the read button are shown one at a time; each of these two methods
     * flips both.
     */
    private void closeAgreement() {
        agreementView.setVisibility(View.GONE);
        buttonRead.setVisibility(View.VISIBLE);
    }

    private void openAgreement() {
        agreementView.setVisibility(View.VISIBLE);
        buttonRead.setVisibility(View.GONE);
    }

    /**
     * Each purchase action goes through the home interface and silently does nothing when it is
     * null.
     */
    private void restorePurchase() {
        if (getHomeInterface() != null) {
            getHomeInterface().restorePurchases();
        }
    }

    /**
     * Button colours map to plans as orange for 12 months, blue for 6 and green for 1.
     */
    private void buyOrange() {
        if (getHomeInterface() != null) {
            getHomeInterface().buyAccess(Pricing.ACCESS_MONTH_12);
        }
    }

    private void buyBlue() {
        if (getHomeInterface() != null) {
            getHomeInterface().buyAccess(Pricing.ACCESS_MONTH_6);
        }
    }

    private void buyGreen() {
        if (getHomeInterface() != null) {
            getHomeInterface().buyAccess(Pricing.ACCESS_MONTH_1);
        }
    }

    /**
     * In the free version the trial is not requested here: the screen closes and the account
     * action runs, but only when the home interface exists. Otherwise trialClick runs, and its
     * loading state drives the progress dialog through the observer in initViewModel.
     */
    private void startTrial() {
        if (PrefUtils.isFreeVersion(getContext())) {
            if (getHomeInterface() != null) {
                moveBack();
                getHomeInterface().onAction(Action.ACCOUNT);
            }
        } else {
            waitType = WaitType.TRIAL_3;
            viewModel.trialClick();
        }
    }

    /**
     * The view model is scoped to this fragment, and each observer uses the fragment as its
     * lifecycle owner.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        // true shows the authorization progress dialog, false closes it, and null is ignored.
        viewModel.getIsLoading().observe(this, aBoolean -> {
            if (aBoolean != null) {
                switch (waitType) {
                    case TRIAL_3:
                        if (aBoolean) {
                            showSimpleAuthorizeDialog();
                        } else {
                            closeAuthorizationDialog();
                        }
                        break;
                }
            }
        });
        viewModel.getError().observe(this, s -> {
            if (s != null) {
                showError(s);
            }
        });
        // This observer is registered only while the preference says the trial button was never
        // clicked. showProfile can still reveal the button from the view model's own trial state.
        if (!PrefUtils.isTrialButtonWasClicked(App.getAppContext())) {
            viewModel.getIsTrialEnabled().observe(this, aBoolean -> {
                Timber.d("getIsTrialEnabled: %s", aBoolean);
                if (aBoolean != null) {
                    // true switches to the active panel and swaps the logo for the trial button;
                    // false restores the logo and hides the button but leaves the panels as they
                    // are.
                    if (aBoolean) {
                        activeView.setVisibility(View.VISIBLE);
                        expiredView.setVisibility(View.GONE);
                        topLogoView.setVisibility(View.INVISIBLE);
                        trialButton.setVisibility(View.VISIBLE);
                    } else {
                        topLogoView.setVisibility(View.VISIBLE);
                        trialButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        viewModel.getProfile().observe(this, profileResponse -> {
            if (profileResponse != null) {
                showProfile(profileResponse);
            }
        });

        // The profile is requested only in the non-free version.
        if (!PrefUtils.isFreeVersion(getContext())) {
            viewModel.obtainUserProfile(false);
        }

        // The device-id check runs only when needCheckTrialTime is set and the user is either
        // active or on the free version.
        if (PrefUtils.isUserActive(getContext()) || PrefUtils.isFreeVersion(getContext())) {
            if (needCheckTrialTime) {
                viewModel.checkUserDeviceId();
            }
        }
    }

    /**
     * Checked in order: an available trial that is not loading wins, then a paid date in the
     * future shows the active panel, otherwise the expired panel. For example, with a paid date in
     * the past and isActive true the label reads as expired; with isActive false it asks the user
     * to activate.
     */
    private void showProfile(ProfileResponse profileResponse) {
        Timber.d("showProfile: %s", profileResponse.toString());

        if (!viewModel.isTrialLoading() && viewModel.isTrialEnabled()) {
            activeView.setVisibility(View.VISIBLE);
            expiredView.setVisibility(View.GONE);
            topLogoView.setVisibility(View.INVISIBLE);
            trialButton.setVisibility(View.VISIBLE);
        } else if (profileResponse.getPaidDate().isAfterNow()) {
            activeView.setVisibility(View.VISIBLE);
            expiredView.setVisibility(View.GONE);
        } else {
            if (profileResponse.isActive()) {
                expiredLabel.setText(getString(R.string.your_account_is_expired));
            } else {
                expiredLabel.setText(getString(R.string.activate_your_account));
            }
            activeView.setVisibility(View.GONE);
            expiredView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Empty text and text equal to the no-connection title both show the no-connection alert. The
     * two listed messages, one of them a success notice sent through the error channel, appear as
     * a toast. Any other text appears in a generic error alert.
     */
    private void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_no_internet_connection));

        } else if (error.equals(getString(R.string.user_alredy_have_free_voucher)) ||
                error.equals(getString(R.string.trial_time_was_successfully_enabled))) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();

        } else if (error.equals(getString(R.string.error_no_internet_connection_title))) {
            ApplicationManager.showAlertDialog(getActivity(),
                    getString(R.string.error_no_internet_connection_title),
                    getString(R.string.error_no_internet_connection));

        } else {
            ApplicationManager.showAlertDialog(getContext(),
                    getString(R.string.error), error);
        }

    }

    /**
     * Created once on first use and reused, so repeated loading events show the same dialog.
     */
    private void showSimpleAuthorizeDialog() {
        if (mDialogAuthorization == null) {
            mDialogAuthorization = DialogUtils.createSimpleProgressDialog(getActivity(), R.string.progress_dialog_authorization);
        }
        mDialogAuthorization.show();
    }

    /**
     * Any exception from dismissing is swallowed, so closing never throws into the observer.
     */
    private void closeAuthorizationDialog() {
        try {
            if (mDialogAuthorization != null && mDialogAuthorization.isShowing()) {
                mDialogAuthorization.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each buy button is turned off when the provider already holds that plan's SKU, so an owned
     * plan cannot be bought again. onViewCreated calls this, and so does the provider while the
     * fragment is registered.
     */
    @Override
    public void onUpdated() {
        buttonBuyGreen.setEnabled(!ConsumedPurchaseProvider.getInstance().hasSubscription(Pricing.ACCESS_MONTH_1.getSku()));
        buttonBuyBlue.setEnabled(!ConsumedPurchaseProvider.getInstance().hasSubscription(Pricing.ACCESS_MONTH_6.getSku()));
        buttonBuyOrange.setEnabled(!ConsumedPurchaseProvider.getInstance().hasSubscription(Pricing.ACCESS_MONTH_12.getSku()));

        initLocalPrices();
    }

    /**
     * Needs a non-null home interface and activity, because both are used here without checks.
     * Prices use the pattern #.##, giving at most two decimals with trailing zeros dropped. For
     * example, a 12-month price of 89.99 becomes 89.99 / 12 ≈ 7.499, shown as 7.5.
     */
    private void initLocalPrices() {
        DecimalFormat dformat = new DecimalFormat("#.##");

        String string;

        String currencySymbol = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_12);
        // The 12-month and 6-month rows show the full plan price divided by the number of months.
        String price = dformat.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_12) / 12.0F);
        string = getActivity().getString(R.string._7_50_month, currencySymbol, price);
        tvYearPricePerMonth.setText(string);

        currencySymbol = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_6);
        price = dformat.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_6) / 6.0F);
        string = getActivity().getString(R.string._8_33_month, currencySymbol, price);
        tvHalfYearPricePerMonth.setText(string);

        currencySymbol = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_1);
        // The monthly row is not divided, since the plan covers one month.
        price = dformat.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_1));
        string = getActivity().getString(R.string._9_99_month, currencySymbol, price);
        tvPricePerMonth.setText(string);

        // The three billed rows show each plan's full price with its own currency code.
        currencySymbol = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_12);
        price = dformat.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_12));
        string = getActivity().getString(R.string.billed_90_annually, currencySymbol, price);
        tvTotalPricePerYear.setText(string);

        currencySymbol = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_6);
        price = dformat.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_6));
        string = getActivity().getString(R.string.billed_50_half_annually, currencySymbol, price);
        tvTotalPricePerHalfYear.setText(string);

        currencySymbol = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_1);
        price = dformat.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_1));
        string = getActivity().getString(R.string.billed_monthly, currencySymbol, price);
        tvTotalPricePerOneMonth.setText(string);
    }
}
