/*
 * Shows a blocking screen for one of three limit reasons and offers ways past it: buy a
 * subscription chosen from a three-page pager, refresh the profile, activate a voucher, log in, or
 * continue with ads. newInstance stores the reason in the arguments, onCreateView parses it, and
 * setupUI in onViewCreated uses it to pick the title, icon, header and visible buttons.
 * AccountViewModel LiveData drives a progress dialog, error dialogs and a moveBack call once a
 * profile arrives. ConsumedPurchaseProvider calls onUpdated, which also calls moveBack. The
 * purchase listener is registered in onViewCreated and cleared in onDestroy.
 */
package com.jaltatec.wasel.ui.home.more.limit.merged;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.account.AccountViewModel;
import com.jaltatec.wasel.ui.home.account.ConsumedPurchaseProvider;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.ApplicationManager;
import com.jaltatec.wasel.utils.DialogUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;

import java.text.DecimalFormat;

import timber.log.Timber;

/**
 * Implements PurchaseListener so a purchase update reported by ConsumedPurchaseProvider calls
 * moveBack through onUpdated.
 */
public class MergedLimitFragment extends NestedFragment implements ConsumedPurchaseProvider.PurchaseListener {

    public static final String TAG = "MergedLimitFragment";

    /**
     * Item count of the plan pager. Positions 0, 1 and 2 map to the 12, 6 and 1 month plans in
     * both ViewPagerAdapter.bind and buySelectedSubscription, so changing the count means changing
     * both switches.
     */
    private static final int NUM_PAGES = 3;

    /**
     * Argument key holding the LimitType as its enum name, written by newInstance and read back
     * with valueOf in onCreateView.
     */
    private static final String LIMIT_TYPE_KEY = "LIMIT_TYPE_KEY";

    private ViewPager2 mPager;
    private RecyclerView.Adapter pagerAdapter;

    /**
     * Alert currently shown through dialogResult. canShowDialog checks it so a new error does not
     * open a second alert over one still showing.
     */
    private Dialog mDialog;

    private ImageView titleLeftIcon;
    private TextView titleError;
    private View titleRoundedBg;
    private View proceedFreeWithAds;
    private View loginHere;
    private View buttonUpdateExpired;
    private View agreementView;
    private View buttonRead;

    private View mTopBvpn;
    private ImageView mTopBvpnGif;
    private ImageView mTopIwasel;
    private ImageView mTopWaselPro;

    private TabLayout mTabLayout;

    private AccountViewModel viewModel;
    /**
     * Created lazily in showObtainUserProfileDialog and set back to null on close, so each loading
     * cycle builds a fresh dialog.
     */
    private ProgressDialog mDialogObtainUserProfile;

    private View mViewPaymentMethodDefault;
    private View mViewPaymentMethodBot;

    private EditText mEdtActivationToken;

    private View mBtnActivateToken;

    private View mBtnHelpWithBot;

    /**
     * Default kept when the argument is missing or names no known constant.
     */
    private LimitType mLimitType = LimitType.FOR_PREMIUM_USERS_ONLY;

    /**
     * Passed to ApplicationManager.showAlertDialog so the fragment learns which alert is open
     * (mDialog) and when it is closed (null again).
     */
    private ApplicationManager.DialogResult dialogResult = new ApplicationManager.DialogResult() {

        @Override
        public void onDialogShowed(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void onDialogClosed() {
            mDialog = null;
        }
    };

    /**
     * Reason for the screen. setupUI picks the title text and icon from it, and in the default
     * header branch also the animated image and background colour.
     */
    public enum LimitType {
        FOR_PREMIUM_USERS_ONLY,
        ACCOUNT_IS_EXPIRED,
        DAILY_TIME_IS_OVER
    }

    /**
     * Stores the type by name, e.g. ACCOUNT_IS_EXPIRED is saved as the string
     * "ACCOUNT_IS_EXPIRED", so it survives in the Bundle and parses back with valueOf.
     */
    public static MergedLimitFragment newInstance(LimitType type) {
        Bundle bundle = new Bundle();
        bundle.putString(LIMIT_TYPE_KEY, type.name());

        MergedLimitFragment fragment = new MergedLimitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment is expected to be created
        // through newInstance.
        String typeValue = getArguments().getString(LIMIT_TYPE_KEY);
        if (typeValue != null) {
            try {
                // valueOf throws for an unknown name. The catch leaves mLimitType at its default
                // instead of failing view creation.
                mLimitType = LimitType.valueOf(typeValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inflater.inflate(R.layout.fragment_merged_limit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The leanback feature marks a TV device. That branch below hides the top images and adds
        // focus animations instead of computing the top padding.
        boolean isTV = getContext().getPackageManager().hasSystemFeature("android.software.leanback");

        view.findViewById(R.id.buttonCloseTrial).setOnClickListener(v -> moveBack());

        view.findViewById(R.id.buttonSubscribeTrial).setOnClickListener(v -> buySelectedSubscription());

        view.findViewById(R.id.buttonCloseAgreement).setOnClickListener(v -> closeAgreement());
        buttonRead = view.findViewById(R.id.buttonRead);
        buttonRead.setOnClickListener(v -> openAgreement());

        mTopBvpn = view.findViewById(R.id.ll_bvpn_top);
        mTopBvpnGif = view.findViewById(R.id.iv_bvpn_gif);
        mTopIwasel = view.findViewById(R.id.iv_top_iwasel);
        mTopWaselPro = view.findViewById(R.id.iv_top_wasel_pro);

        agreementView = view.findViewById(R.id.agreementView);
        titleRoundedBg = view.findViewById(R.id.ll_title_rounded_bg);
        titleError = view.findViewById(R.id.tv_title_error);
        titleLeftIcon = view.findViewById(R.id.iv_title_left_icon);

        // Instantiate a ViewPager2 and a PagerAdapter.
        mPager = view.findViewById(R.id.vp_info);
        // Pages are inflated with the activity as context. Each page binds its prices through
        // getHomeInterface.
        pagerAdapter = new ViewPagerAdapter(this.getActivity());
        mPager.setAdapter(pagerAdapter);

        mTabLayout = view.findViewById(R.id.tl_info);

        loginHere = view.findViewById(R.id.ll_login_here);
        loginHere.setOnClickListener(v -> {
            // Queues a delayed action tagged "after_back" under the key "ConnectionFragment"
            // before dispatching ACCOUNT_FROM_DIALOG through the home interface.
            ActionProvider.getInstance().push("ConnectionFragment", new ActionProvider.DelayedAction("after_back"));
            makeAction(Action.ACCOUNT_FROM_DIALOG);
        });


        proceedFreeWithAds = view.findViewById(R.id.ll_proceed_with_ads);
        proceedFreeWithAds.setOnClickListener(v -> moveBack());

        buttonUpdateExpired = view.findViewById(R.id.buttonUpdateExpiration);
        buttonUpdateExpired.setOnClickListener(v -> updateExpiredClick());


        mViewPaymentMethodDefault = view.findViewById(R.id.ll_payment_method_default);
        mViewPaymentMethodBot = view.findViewById(R.id.ll_payment_method_bot);
        mEdtActivationToken = view.findViewById(R.id.et_activation_token);
        mBtnActivateToken = view.findViewById(R.id.btn_activate_token);
        mBtnActivateToken.setOnClickListener(activateView -> activateTokenClick());

        mBtnHelpWithBot = view.findViewById(R.id.ll_help_with_bot);
        mBtnHelpWithBot.setOnClickListener(v -> Utils.openChatBot(getContext(), getHomeInterface()));

        // Must run after every view above is looked up and after onCreateView has parsed
        // mLimitType, since it reads both.
        setupUI();

        // The tab configure callback sets nothing, so the tabs carry no text and only track the
        // pager position.
        new TabLayoutMediator(mTabLayout, mPager, (tab, position) -> {

        }).attach();

        // Registered here and set back to null in onDestroy. onUpdated is the callback this
        // enables.
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(this);

        // Observers use getViewLifecycleOwner, so this must run once the view exists, as it does
        // here in onViewCreated.
        initViewModel();

        if (isTV) {
            mTopBvpn.setVisibility(View.GONE);
            mTopIwasel.setVisibility(View.GONE);
            mTopWaselPro.setVisibility(View.GONE);

            // One animator instance is shared by the three focusable buttons, each animated by
            // ViewUtils when its focus changes.
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
            view.findViewById(R.id.buttonSubscribeTrial).setOnFocusChangeListener((view1, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, view1, hasFocus));
            view.findViewById(R.id.buttonSubscribeTrial).setBackgroundResource(R.drawable.btn_tv_main_selector);
            // Gives the subscribe button initial focus so remote navigation starts on it.
            view.findViewById(R.id.buttonSubscribeTrial).requestFocus();
            view.findViewById(R.id.buttonUpdateExpiration).setOnFocusChangeListener((view1, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, view1, hasFocus));
            view.findViewById(R.id.buttonUpdateExpiration).setBackgroundResource(R.drawable.btn_tv_main_selector);
            view.findViewById(R.id.btn_activate_token).setOnFocusChangeListener((view1, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, view1, hasFocus));
        } else {
            initTopPadding(view);
        }

    }

    /**
     * Posts the measurement so it runs after layout, when trialView has a real height. Only the
     * status bar height is halved, by operator precedence. Example: display 2000, status bar 80,
     * trial 1400 gives 2000 - 40 - 1400 = 560, and the spacer gets 280. A result of zero or less
     * leaves the spacer as it is.
     */
    private void initTopPadding(View parentView) {
        View trialView = parentView.findViewById(R.id.trial_view);
        View paddingView = parentView.findViewById(R.id.v_top_padding);
        trialView.post(() -> {
            int displayHeight = getResources().getDisplayMetrics().heightPixels;
            int topPadding = displayHeight - Utils.getStatusBarHeight(getActivity()) / 2 - trialView.getHeight();
            if (topPadding > 0) {
                try {
                    // Wrapped in try/catch because the spacer's layout params are read and changed
                    // directly.
                    paddingView.getLayoutParams().height = topPadding / 2;
                    paddingView.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires three LiveData streams: loading true or false shows or closes the progress dialog, a
     * non-null error goes to showError, and a non-null profile calls moveBack. Null values are
     * ignored by all three.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        viewModel.getIsLoading().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading != null) {
                if (isLoading) {
                    showObtainUserProfileDialog();
                } else {
                    closeObtainUserProfileDialog();
                }
            }
        });
        viewModel.getError().observe(getViewLifecycleOwner(), error -> {
            if (error != null) {
                showError(error);
            }
        });
        viewModel.getProfile().observe(getViewLifecycleOwner(), response -> {
            if(response != null) {
                moveBack();
            }
        });
    }

    private void updateExpiredClick() {
        // The resulting profile reaches the getProfile observer, which calls moveBack.
        viewModel.obtainUserProfile(true);
    }

    /**
     * Trims the input and rejects an empty or invalid voucher with a long toast, so the view model
     * is only asked to activate tokens that pass Utils.isPaymentVoucherValid.
     */
    private void activateTokenClick() {
        String token = mEdtActivationToken.getText().toString().trim();

        if (token.isEmpty() || !Utils.isPaymentVoucherValid(token)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.token_validation_error), Toast.LENGTH_LONG).show();
            return;
        }

        viewModel.activateVoucher(token);
    }

    /**
     * Builds the dialog only when none is cached. Its button callback cancels the profile request
     * on the view model. The second null check covers the factory returning null.
     */
    private void showObtainUserProfileDialog() {
        Timber.d("showObtainUserProfileDialog: ");
        if(mDialogObtainUserProfile == null) {
            mDialogObtainUserProfile = DialogUtils.createDefaultProgressDialog(getActivity(), R.string.progress_dialog_obtain_profile_data, (dialog, which) -> viewModel.cancelGetProfile());
        }
        if (mDialogObtainUserProfile != null) {
            mDialogObtainUserProfile.show();
        }
    }

    /**
     * Dismiss errors are swallowed, and the field is cleared in every case so the next show
     * creates a new dialog.
     */
    private void closeObtainUserProfileDialog() {
        Timber.d("closeObtainUserProfileDialog: ");
        try {
            if (mDialogObtainUserProfile != null && mDialogObtainUserProfile.isShowing()) {
                mDialogObtainUserProfile.dismiss();
            }
        }catch (Exception e){
            // ignore
        }
        mDialogObtainUserProfile = null;
    }

    /**
     * Consumes the error on the view model first, then picks a display. An empty string or the
     * no-connection title string opens the no-connection alert. The free-voucher and trial-enabled
     * messages are shown as a short toast. Any other text opens a generic error alert with that
     * text.
     */
    private void showError(String error) {
        viewModel.consumeError();
        if (TextUtils.isEmpty(error)) {
            canShowDialog(() -> ApplicationManager.showAlertDialog(getActivity(), getString(R.string.error_no_internet_connection_title), getString(R.string.error_no_internet_connection), dialogResult));
            return;
        }
        if (error.equals(getString(R.string.user_alredy_have_free_voucher)) ||
                error.equals(getString(R.string.trial_time_was_successfully_enabled))) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (error.equals(getString(R.string.error_no_internet_connection_title))) {
            canShowDialog(() -> ApplicationManager.showAlertDialog(getActivity(), getString(R.string.error_no_internet_connection_title), getString(R.string.error_no_internet_connection), dialogResult));
            return;
        }

        canShowDialog(() -> ApplicationManager.showAlertDialog(getContext(), getString(R.string.error), error, dialogResult));
    }

    /**
     * Runs the deferred show only when no tracked alert is still showing. Otherwise the new
     * message is dropped rather than stacked.
     */
    private void canShowDialog(DialogCheck check) {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        check.showDialog();
    }

    /**
     * Sets up three independent parts in order: the payment area (default or bot, chosen by
     * PrefUtils), the title and icon for mLimitType, and the header variant chosen by the
     * subscription id in Settings.
     */
    private void setupUI() {
        if (PrefUtils.isRequiredPaymentViaTelegram(getActivity())) {
            mViewPaymentMethodDefault.setVisibility(View.GONE);
            mViewPaymentMethodBot.setVisibility(View.VISIBLE);
        } else {
            mViewPaymentMethodDefault.setVisibility(View.VISIBLE);
            mViewPaymentMethodBot.setVisibility(View.GONE);
        }

        // Only ACCOUNT_IS_EXPIRED changes the buttons: it shows the update button and hides the
        // ads and login options.
        switch (mLimitType) {
            case FOR_PREMIUM_USERS_ONLY:
                titleError.setText(R.string.server_for_premium_users);
                titleLeftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_lock_, null));
                break;
            case ACCOUNT_IS_EXPIRED:
                titleError.setText(R.string.your_account_is_expired);
                titleLeftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_avatar_, null));
                buttonUpdateExpired.setVisibility(View.VISIBLE);
                proceedFreeWithAds.setVisibility(View.GONE);
                loginHere.setVisibility(View.GONE);
                break;
            case DAILY_TIME_IS_OVER:
                titleError.setText(R.string.your_daily_time_is_over);
                titleLeftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_timer_, null));
                break;
        }

        int type;
        // Maps the configured subscription id to a header variant. Either of the two listed ids
        // selects 0 or 1, and any other id falls to the default variant 2.
        switch (Settings.getSubscribtionId30DaysFree()) {
            case "com.vpnpremium.iwaselpro.access_day_31":
                type = 0;
                break;
            case "com.vpnpremium.waselpro.access_day_31":
                type = 1;
                break;
            default:
                type = 2;
        }

        switch (type) {
            case 0:
                mTopBvpn.setVisibility(View.GONE);
                mTopIwasel.setVisibility(View.VISIBLE);
                mTopWaselPro.setVisibility(View.GONE);
                // Variants 0 and 1 make the title background fully transparent and colour the
                // title red only for an expired account.
                titleRoundedBg.setBackgroundColor(Color.parseColor("#00000000"));
                if(mLimitType == LimitType.ACCOUNT_IS_EXPIRED) {
                    titleError.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_2, null));
                }
                break;
            case 1:
                mTopBvpn.setVisibility(View.GONE);
                mTopIwasel.setVisibility(View.GONE);
                mTopWaselPro.setVisibility(View.VISIBLE);
                titleRoundedBg.setBackgroundColor(Color.parseColor("#00000000"));
                if(mLimitType == LimitType.ACCOUNT_IS_EXPIRED) {
                    titleError.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_2, null));
                }
                break;
            // Default variant: shows the animated header loaded by Glide plus a rounded background
            // coloured per limit type. Only the daily-time case also darkens the title text, to
            // suit the yellow background.
            default:
                mTopBvpn.setVisibility(View.VISIBLE);
                mTopIwasel.setVisibility(View.GONE);
                mTopWaselPro.setVisibility(View.GONE);
                titleError.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                switch (mLimitType) {
                    case FOR_PREMIUM_USERS_ONLY:
                        // dontTransform keeps Glide from applying a transformation to the image
                        // before it is shown.
                        Glide.with(this).load(R.drawable.ic_trial_0_first_slide).dontTransform().into(mTopBvpnGif);
                        titleRoundedBg.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_rounded_blue, null));
                        break;
                    case ACCOUNT_IS_EXPIRED:
                        Glide.with(this).load(R.drawable.ic_trial_3_all_servers).dontTransform().into(mTopBvpnGif);
                        titleRoundedBg.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_rounded_red, null));
                        break;
                    case DAILY_TIME_IS_OVER:
                        Glide.with(this).load(R.drawable.ic_trial_1_more_protocols).dontTransform().into(mTopBvpnGif);
                        titleRoundedBg.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_rounded_yellow, null));
                        titleError.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_333, null));
                        break;
                }
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(null);
    }

    /**
     * Buys the plan on the visible pager page, using the same order as bind: 0 is 12 months, 1 is
     * 6, 2 is 1. If reading the page throws, offset stays 0, and any unexpected position also
     * falls back to the 12 month plan.
     */
    private void buySelectedSubscription() {
        int offset = 0;
        try {
            offset = mPager.getCurrentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (offset) {
            case 0:
                buySubscription(Pricing.ACCESS_MONTH_12);
                break;
            case 1:
                buySubscription(Pricing.ACCESS_MONTH_6);
                break;
            case 2:
                buySubscription(Pricing.ACCESS_MONTH_1);
                break;
            default:
                buySubscription(Pricing.ACCESS_MONTH_12);
        }
    }

    /**
     * Does nothing when the fragment has no home interface.
     */
    private void buySubscription(Pricing pricing) {
        if (getHomeInterface() != null) {
            getHomeInterface().buyAccess(pricing);
        }
    }

    /**
     * Same guard as buySubscription: the action is dropped without a home interface.
     */
    private void makeAction(Action action) {
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(action);
        }
    }

    /**
     * Purchase-provider callback. It calls moveBack, the same step taken when a profile arrives.
     */
    @Override
    public void onUpdated() {
        moveBack();
    }

    /**
     * RecyclerView adapter backing the ViewPager2. It creates one plan card per position for
     * NUM_PAGES positions.
     */
    class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;

        public ViewPagerAdapter(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            return new CustomAdapterItemView(inflater.inflate(R.layout.view_subscription_pager, parent, false));
        }

        /**
         * The cast holds because onCreateViewHolder only ever builds CustomAdapterItemView.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((CustomAdapterItemView) holder).bind(position);
        }

        @Override
        public int getItemCount() {
            return NUM_PAGES;
        }

        private class CustomAdapterItemView extends RecyclerView.ViewHolder {

            final TextView perMonth;

            final TextView billedAnnually;

            final TextView subsPeriod;

            final TextView discount;

            final View bestPriceParent;

            final View discountParent;

            final View spacer;

            CustomAdapterItemView(@NonNull View itemView) {
                super(itemView);
                perMonth = itemView.findViewById(R.id.tv_subs_price);
                billedAnnually = itemView.findViewById(R.id.tv_billed_annually);
                subsPeriod = itemView.findViewById(R.id.tv_subs_period);
                discount = itemView.findViewById(R.id.tv_discount);
                bestPriceParent = itemView.findViewById(R.id.ll_best_price);
                discountParent = itemView.findViewById(R.id.rl_discount);
                spacer = itemView.findViewById(R.id.v_spacer);
            }

            /**
             * Uses the one-month price as the baseline for every page. The per-month figure is the
             * plan total divided by its months, and the discount is (baseline - perMonth) * 100 /
             * baseline, truncated. Example: baseline 10 and yearly total 90 give 7.5 per month and
             * 25%. A six-month total of 50 gives 8.333 per month, shown as 8.33, and 16%.
             * DecimalFormat "#.##" prints at most two decimals and drops trailing zeros.
             */
            void bind(int position) {
                float price = getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_1);
                float pricePerMonth;
                String currencyCode;
                String stringPerMonth;
                String stringTotal;
                float totalPrice;
                int discountPercentage;

                switch (position) {
                    // An unexpected position falls through to the yearly layout.
                    default:
                    case 0:
                        bestPriceParent.setVisibility(View.VISIBLE);
                        spacer.setVisibility(View.VISIBLE);
                        discountParent.setVisibility(View.VISIBLE);
                        subsPeriod.setText(R.string.one_year);
                        totalPrice = getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_12);
                        pricePerMonth = totalPrice / 12;
                        discountPercentage = (int) ((price - pricePerMonth) * 100 / price);
                        DecimalFormat df = new DecimalFormat("#.##");
                        currencyCode = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_12);
                        stringPerMonth = df.format(pricePerMonth);
                        stringTotal = df.format(totalPrice);
                        // If building or setting the price text throws, a fixed fallback string is
                        // shown instead.
                        try {
                            perMonth.setText(currencyCode + stringPerMonth);
                        } catch (Exception e) {
                            e.printStackTrace();
                            perMonth.setText("$7.50");
                        }
                        // The string resource is filled with the currency code first, then the
                        // formatted total.
                        billedAnnually.setText(getActivity().getString(R.string.billed_90_annually, currencyCode, stringTotal));
                        discount.setText(getActivity().getString(R.string.discount, discountPercentage + "%"));
                        break;
                    case 1:
                        bestPriceParent.setVisibility(View.GONE);
                        spacer.setVisibility(View.GONE);
                        discountParent.setVisibility(View.VISIBLE);
                        subsPeriod.setText(R.string.half_a_year);
                        totalPrice = getHomeInterface().getLocalCurrencyPrice(Pricing.ACCESS_MONTH_6);
                        pricePerMonth = totalPrice / 6;
                        discountPercentage = (int) ((price - pricePerMonth) * 100 / price);
                        df = new DecimalFormat("#.##");
                        currencyCode = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_6);
                        stringPerMonth = df.format(pricePerMonth);
                        stringTotal = df.format(totalPrice);
                        try {
                            perMonth.setText(currencyCode + stringPerMonth);
                        } catch (Exception e) {
                            e.printStackTrace();
                            perMonth.setText("$8.33");
                        }
                        billedAnnually.setText(getActivity().getString(R.string.billed_50_half_annually, currencyCode, stringTotal));
                        discount.setText(getActivity().getString(R.string.discount, discountPercentage + "%"));
                        break;
                    case 2:
                        bestPriceParent.setVisibility(View.GONE);
                        spacer.setVisibility(View.GONE);
                        discountParent.setVisibility(View.VISIBLE);
                        subsPeriod.setText(R.string.one_month_2);
                        // The one-month page has no per-month division: the baseline price is both
                        // the per-month and the total value.
                        df = new DecimalFormat("#.##");
                        currencyCode = getHomeInterface().getCurrencyCode(Pricing.ACCESS_MONTH_1);
                        stringPerMonth = df.format(price);
                        stringTotal = df.format(price);
                        try {
                            perMonth.setText(currencyCode + stringPerMonth);
                        } catch (Exception e) {
                            e.printStackTrace();
                            perMonth.setText("$9.99");
                        }
                        billedAnnually.setText(getActivity().getString(R.string.billed_monthly, currencyCode, stringTotal));
                        // The discount badge stays visible but always shows 0% for the monthly
                        // plan.
                        discount.setText(getActivity().getString(R.string.discount, "0%"));
                }
            }
        }
    }

    /**
     * Together with openAgreement, keeps exactly one of the agreement view and the read button
     * visible.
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
     * Deferred dialog-show action passed to canShowDialog, which runs it only when no tracked
     * alert is open.
     */
    private interface DialogCheck {
        void showDialog();
    }
}
