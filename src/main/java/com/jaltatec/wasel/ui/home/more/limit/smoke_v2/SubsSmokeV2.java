/*
 * Subscription offer screen with two payment paths chosen by a stored preference: a trial purchase
 * showing local prices, or an activation token field with a chat-bot help link. The
 * isComplexNetwork argument decides which header and logo appear. On a TV device the buttons get
 * focus animations; on other devices a top padding is computed instead. The fragment registers
 * itself as the purchase listener on the shared ConsumedPurchaseProvider, so a reported purchase
 * closes it, and onDestroy clears that registration.
 */
package com.jaltatec.wasel.ui.home.more.limit.smoke_v2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.account.AccountViewModel;
import com.jaltatec.wasel.ui.home.account.ConsumedPurchaseProvider;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;

import java.text.DecimalFormat;

public class SubsSmokeV2 extends NestedFragment implements ConsumedPurchaseProvider.PurchaseListener {

    public static final String TAG = SubsSmokeV2.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the flag that onCreateView reads back.
     */
    private static final String IS_COMPLEX_NETWORK_KEY = "IS_COMPLEX_NETWORK_KEY";

    private View agreementView;
    private View buttonRead;
    private TextView tvBottomPriceInfo;
    private TextView tvDefaultLocalePrice, tvDefaultLocaleCode;
    private View vComplexNetwork, vSmokeV2Logo, vSmokeV2LogoSmall;

    private View mViewPaymentMethodDefault, mViewPaymentMethodBot;
    private View mBtnActivateToken;
    private EditText mEdtActivationToken;
    /**
     * Created only on the token payment path, which is the path whose activate button uses it.
     */
    private AccountViewModel viewModel;
    private View mBtnHelpWithBot;

    private boolean isComplexNetwork = false;

    public static SubsSmokeV2 newInstance(boolean isComplexNetwork) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_COMPLEX_NETWORK_KEY, isComplexNetwork);
        SubsSmokeV2 fragment = new SubsSmokeV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before onViewCreated because the visibility choices there depend on it; a missing
        // key gives false.
        isComplexNetwork = getArguments().getBoolean(IS_COMPLEX_NETWORK_KEY, false);
        return inflater.inflate(R.layout.fragment_subs_smoke_2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The leanback feature marks a TV device; it switches on focus animations and skips the
        // padding calculation below.
        boolean isTV = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

        view.findViewById(R.id.buttonCloseTrial).setOnClickListener(v -> moveBack());
        view.findViewById(R.id.ll_login_here).setOnClickListener(v -> {
            // Queues "after_back" for the connection fragment before asking the host to open the
            // account screen, so that fragment finds the action pending later.
            ActionProvider.getInstance().push("ConnectionFragment", new ActionProvider.DelayedAction("after_back"));
            makeAction(Action.ACCOUNT_FROM_DIALOG);
        });
        view.findViewById(R.id.buttonSubscribeTrial).setOnClickListener(v -> buy30DaysFree());
        view.findViewById(R.id.buttonCloseAgreement).setOnClickListener(v -> closeAgreement());
        buttonRead = view.findViewById(R.id.buttonRead);
        buttonRead.setOnClickListener(v -> openAgreement());
        agreementView = view.findViewById(R.id.agreementView);

        tvBottomPriceInfo = view.findViewById(R.id.tv_bottom_price_info);
        tvDefaultLocalePrice = view.findViewById(R.id.tv_default_locale_price);
        tvDefaultLocaleCode = view.findViewById(R.id.tv_default_locale_code);

        vComplexNetwork = view.findViewById(R.id.ll_complex_network);
        vSmokeV2Logo = view.findViewById(R.id.iv_smoke_v2_logo);
        vSmokeV2LogoSmall = view.findViewById(R.id.iv_smoke_v2_logo_small);

        mViewPaymentMethodDefault = view.findViewById(R.id.ll_payment_method_default);
        mViewPaymentMethodBot = view.findViewById(R.id.ll_payment_method_bot);
        mEdtActivationToken = view.findViewById(R.id.et_activation_token);
        mBtnActivateToken = view.findViewById(R.id.btn_activate_token);
        mBtnActivateToken.setOnClickListener(v -> activateTokenClick());

        mBtnHelpWithBot = view.findViewById(R.id.ll_help_with_bot);
        mBtnHelpWithBot.setOnClickListener(v -> Utils.openChatBot(getContext(), getHomeInterface()));

        // With the flag set, the complex-network notice and the small logo are shown; otherwise
        // the large logo is shown. Either logo appears only when isbVpnApp is true, so with the
        // flag set and no match, no logo is visible.
        if (isComplexNetwork) {
            vComplexNetwork.setVisibility(View.VISIBLE);
            vSmokeV2LogoSmall.setVisibility(isbVpnApp() ? View.VISIBLE : View.GONE);
            vSmokeV2Logo.setVisibility(View.GONE);
        } else {
            vSmokeV2Logo.setVisibility(isbVpnApp() ? View.VISIBLE : View.GONE);
            vComplexNetwork.setVisibility(View.GONE);
        }

        // The preference picks the payment path. Each branch shows one payment block, hides the
        // other, and prepares only what that block needs: the view model or the local prices.
        if (PrefUtils.isRequiredPaymentViaTelegram(getActivity())) {
            mViewPaymentMethodDefault.setVisibility(View.GONE);
            mViewPaymentMethodBot.setVisibility(View.VISIBLE);
            initViewModel();
        } else {
            mViewPaymentMethodDefault.setVisibility(View.VISIBLE);
            mViewPaymentMethodBot.setVisibility(View.GONE);
            initLocalPrices();
        }

        if (isTV) {
            view.findViewById(R.id.iv_bvpn_gif).setVisibility(View.GONE);
            // One animator instance is shared by both focusable buttons.
            Animator scaleAnimation = AnimatorInflater.loadAnimator(
                    getContext(),
                    R.animator.scale_animation
            );
            view.findViewById(R.id.buttonSubscribeTrial).setOnFocusChangeListener((v, hasFocus) -> {
                ViewUtils.INSTANCE.animateByFocus(scaleAnimation, v, hasFocus);
            });
            view.findViewById(R.id.buttonSubscribeTrial).setBackgroundResource(R.drawable.btn_tv_main_selector);
            // Gives the trial button initial focus so a remote can activate it directly.
            view.findViewById(R.id.buttonSubscribeTrial).requestFocus();
            view.findViewById(R.id.btn_activate_token).setOnFocusChangeListener((v, hasFocus) -> {
                ViewUtils.INSTANCE.animateByFocus(scaleAnimation, v, hasFocus);
            });
        } else {
            initTopPadding(view);
        }

        // onUpdated runs when the provider reports a purchase. The registration is cleared in
        // onDestroy so the provider does not call back into a destroyed fragment.
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(this);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
    }

    private boolean isbVpnApp() {
        // True only when the configured 30-days-free subscription id equals this fixed id; it
        // drives logo visibility.
        return Settings.getSubscribtionId30DaysFree().equals("com.vpnpremium.bvpn.access_day_31");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(null);
    }

    private void buy30DaysFree() {
        if (getHomeInterface() != null) {
            getHomeInterface().buyAccess(Pricing.ACCESS_30_DAYS_FREE);
        }
    }

    private void activateTokenClick() {
        String token = mEdtActivationToken.getText().toString().trim();
        // The token is trimmed first, so surrounding spaces are ignored. Empty or invalid tokens
        // get a long toast and no request is made.
        if (token.isEmpty() || !Utils.isPaymentVoucherValid(token)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.token_validation_error), Toast.LENGTH_LONG).show();
            return;
        }

        viewModel.activateVoucher(token);
    }

    private void makeAction(Action action) {
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(action);
        }
    }

    @Override
    public void onUpdated() {
        // Called through the listener registered in onViewCreated; a completed purchase returns to
        // the previous screen.
        moveBack();
    }

    private void closeAgreement() {
        agreementView.setVisibility(View.GONE);
        buttonRead.setVisibility(View.VISIBLE);
    }

    private void openAgreement() {
        agreementView.setVisibility(View.VISIBLE);
        buttonRead.setVisibility(View.GONE);
    }

    private void initLocalPrices() {
        String pricePattern = "#.##";
        // "#.##" keeps at most two decimals and drops trailing zeros: 4.5 gives "4.5", 3.0 gives
        // "3", and 2.999 rounds to "3".
        DecimalFormat df = new DecimalFormat(pricePattern);
        // Needs the home interface to be present; the code, regular price and trial price all come
        // from it for the same 30-days-free product.
        String currencyCode = getHomeInterface().getCurrencyCode(Pricing.ACCESS_30_DAYS_FREE);
        String priceRegular = df.format(getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_30_DAYS_FREE));
        String priceTrial = df.format(getHomeInterface().getIntroductoryLocalCurrencyPrice(Pricing.ACCESS_30_DAYS_FREE));
        // Format arguments are passed in the order code, trial price, code, regular price,
        // matching the resource's slots.
        String priceMessage = getActivity().getString(R.string.trial_payment_message, currencyCode, priceTrial, currencyCode, priceRegular);
        tvBottomPriceInfo.setText(priceMessage);

        // The leading space separates the currency code from the price shown beside it.
        tvDefaultLocaleCode.setText(" " + currencyCode);
        tvDefaultLocalePrice.setText(priceTrial);
    }

    private void initTopPadding(View view) {
        View trialView = view.findViewById(R.id.trial_view);
        View topPaddingView = view.findViewById(R.id.v_top_padding);
        // Posted so it runs after layout, when trialView has a measured height; read earlier, the
        // height would be zero.
        trialView.post(() -> {
            int onScreenHeight = getResources().getDisplayMetrics().heightPixels;
            int statusBarHeight = Utils.getStatusBarHeight(getActivity());
            int buttonSubView = trialView.getHeight();
            // Free space is the screen height minus half the status bar minus the trial block. For
            // example, 1920 - 48/2 - 1200 = 696, and half of that, 348 px, becomes the top
            // padding. If the block fills the screen, delta is not positive and the padding is
            // left as laid out.
            int delta = onScreenHeight - (statusBarHeight / 2) - buttonSubView;
            if (delta > 0) {
                try {
                    topPaddingView.getLayoutParams().height = delta / 2;
                    topPaddingView.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
