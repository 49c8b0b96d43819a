/*
 * Shows a trial-subscription offer with a five-page ViewPager2 of feature slides, a tab strip
 * driven by the same pager, and a header block chosen from the subscription id stored in Settings.
 * onViewCreated finds the views, attaches the adapter and TabLayoutMediator, then hooks page
 * changes to swap the header image and hooks swipes on that image to move the pager. Prices are
 * read from the home interface once, at view creation, and formatted into the agreement text and
 * price labels. The fragment registers as purchase listener on the shared
 * ConsumedPurchaseProvider, goes back when it is told of an update, and clears the listener in
 * onDestroy.
 */
package com.jaltatec.wasel.ui.home.more.subscription.free30days;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.account.ConsumedPurchaseProvider;
import com.jaltatec.wasel.utils.CommonUtils;
import com.jaltatec.wasel.utils.Pricing;
import com.jaltatec.wasel.utils.Settings;
import com.jaltatec.wasel.utils.Utils;
import com.jaltatec.wasel.utils.ViewUtils;

import java.text.DecimalFormat;

import timber.log.Timber;

public class Free30DaysFragment extends NestedFragment implements ConsumedPurchaseProvider.PurchaseListener {
    public static final String TAG = "Free30DaysFragment";

    private View buttonRead;

    private TextView tvBottomPriceInfo;

    private TextView tvDefaultLocalePrice;
    private TextView tvDefaultLocaleCode;

    private View agreementView;

    private ViewPager2 mPager;
    private View mTopBvpn;
    private ImageView mTopBvpnGif;
    private ImageView mTopIwasel;
    private ImageView mTopWaselPro;
    private View mUpgradeToPremium;
    private RecyclerView.Adapter pagerAdapter;
    /**
     * Shared by the adapter's item count and the swipe clamping; bind and onPageSelected only have
     * cases 0 to 4, so raising this without new cases makes the extra pages fall into the default
     * branch and show page 0 content.
     */
    private static final int NUM_PAGES = 5;
    private TabLayout mTabLayout;

    public static Free30DaysFragment newInstance() {
        return new Free30DaysFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_30_days, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On leanback devices the header image is hidden, the subscribe button gets focus
        // handling, and the top padding step is skipped.
        boolean isTv = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        // Closing and choosing to proceed with ads both just navigate back; neither touches
        // purchase state.
        view.findViewById(R.id.buttonCloseTrial).setOnClickListener(v -> moveBack());
        view.findViewById(R.id.ll_proceed_with_ads).setOnClickListener(v -> moveBack());
        view.findViewById(R.id.buttonSubscribeTrial).setOnClickListener(v -> buy30DaysFree());
        view.findViewById(R.id.buttonCloseAgreement).setOnClickListener(v -> closeAgreement());
        buttonRead = view.findViewById(R.id.buttonRead);
        buttonRead.setOnClickListener(v -> openAgreement());

        mTopBvpn = view.findViewById(R.id.ll_bvpn_top);
        mTopBvpnGif = view.findViewById(R.id.iv_bvpn_gif);
        mTopIwasel = view.findViewById(R.id.iv_top_iwasel);
        mTopWaselPro = view.findViewById(R.id.iv_top_wasel_pro);
        mUpgradeToPremium = view.findViewById(R.id.tv_upgrade_premium_bottom);

        agreementView = view.findViewById(R.id.agreementView);
        tvBottomPriceInfo = view.findViewById(R.id.tv_bottom_price_info);

        tvDefaultLocalePrice = view.findViewById(R.id.tv_default_locale_price);
        tvDefaultLocaleCode = view.findViewById(R.id.tv_default_locale_code);

        mPager = view.findViewById(R.id.vp_info);
        // The adapter must be set before TabLayoutMediator.attach, which throws
        // IllegalStateException when the pager has no adapter.
        pagerAdapter = new ViewPagerAdapter(getActivity());
        mPager.setAdapter(pagerAdapter);
        mTabLayout = view.findViewById(R.id.tl_info);

        // Runs after the header views are found, because it only toggles their visibility.
        setupUI();

        // The empty tab callback gives tabs no text or icon, so the strip serves only as a page
        // indicator kept in sync by the mediator.
        new TabLayoutMediator(mTabLayout, mPager, (tab, position) -> {
        }).attach();

        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Timber.d("TabLayoutMediator: position = %s", position);
                // The slide image only changes for the id that setupUI handles first; with the
                // default branch the same top block is visible but its image is left as it is.
                if (Settings.getSubscribtionId30DaysFree().equals("com.vpnpremium.bvpn.access_day_31")) {
                    switch (position) {
                        case 0:
                        default:
                            // Only the first slide skips Glide's default transformation, so it is
                            // not scaled or cropped to the ImageView's scale type.
                            Glide.with(Free30DaysFragment.this)
                                    .load(R.drawable.ic_trial_0_first_slide)
                                    .dontTransform()
                                    .into(mTopBvpnGif);
                            break;
                        case 1:
                            Glide.with(Free30DaysFragment.this)
                                    .load(R.drawable.ic_trial_1_more_protocols)
                                    .into(mTopBvpnGif);
                            break;
                        case 2:
                            Glide.with(Free30DaysFragment.this)
                                    .load(R.drawable.ic_trial_2_more_devices)
                                    .into(mTopBvpnGif);
                            break;
                        case 3:
                            Glide.with(Free30DaysFragment.this)
                                    .load(R.drawable.ic_trial_3_all_servers)
                                    .into(mTopBvpnGif);
                            break;
                        case 4:
                            Glide.with(Free30DaysFragment.this)
                                    .load(R.drawable.ic_trial_4_fast_server)
                                    .into(mTopBvpnGif);
                            break;
                    }
                }
            }
        });

        // Right swipe goes to the previous page and left swipe to the next, clamped to
        // 0..NUM_PAGES-1; at page 4 a left swipe keeps 4, so setCurrentItem(4, true) changes
        // nothing.
        mTopBvpnGif.setOnTouchListener(new CommonUtils.OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                int currentPage = mPager.getCurrentItem();
                if (currentPage > 0) {
                    currentPage--;
                }
                mPager.setCurrentItem(currentPage, true);
            }

            public void onSwipeLeft() {
                int currentPage = mPager.getCurrentItem();
                if (currentPage < NUM_PAGES - 1) {
                    currentPage++;
                }
                mPager.setCurrentItem(currentPage, true);
            }
        });


        if (isTv) {
            view.findViewById(R.id.iv_bvpn_gif).setVisibility(View.GONE);
            // One animator is loaded and shared by every focus change of the subscribe button.
            Animator scaleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
            view.findViewById(R.id.buttonSubscribeTrial).setOnFocusChangeListener((v, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, v, hasFocus));
            view.findViewById(R.id.buttonSubscribeTrial).setBackgroundResource(R.drawable.btn_tv_main_selector);
            // Focus starts on the subscribe button so D-pad users can act at once.
            view.findViewById(R.id.buttonSubscribeTrial).requestFocus();
        } else {
            initTopPadding(view);
        }
        // Called once here, so the labels show the prices the home interface returns at view
        // creation and do not refresh later.
        initLocalPrices();
        // Registered last, after every view is set up, because onUpdated calls moveBack.
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(this);
    }

    /**
     * Exactly one of the three top views ends up visible; the upgrade-to-premium text shows only
     * for the second and third ids, and any unknown id gets the same layout as the first.
     */
    private void setupUI() {
        switch (Settings.getSubscribtionId30DaysFree()) {
            case "com.vpnpremium.bvpn.access_day_31":
                mTopBvpn.setVisibility(View.VISIBLE);
                mTopIwasel.setVisibility(View.GONE);
                mTopWaselPro.setVisibility(View.GONE);
                mUpgradeToPremium.setVisibility(View.GONE);
                break;
            case "com.vpnpremium.iwaselpro.access_day_31":
                mTopBvpn.setVisibility(View.GONE);
                mTopIwasel.setVisibility(View.VISIBLE);
                mTopWaselPro.setVisibility(View.GONE);
                mUpgradeToPremium.setVisibility(View.VISIBLE);
                break;
            case "com.vpnpremium.waselpro.access_day_31":
                mTopBvpn.setVisibility(View.GONE);
                mTopIwasel.setVisibility(View.GONE);
                mTopWaselPro.setVisibility(View.VISIBLE);
                mUpgradeToPremium.setVisibility(View.VISIBLE);
                break;
            default:
                mTopBvpn.setVisibility(View.VISIBLE);
                mTopIwasel.setVisibility(View.GONE);
                mTopWaselPro.setVisibility(View.GONE);
                mUpgradeToPremium.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the provider's listener so it no longer calls onUpdated on this fragment once it
        // is destroyed.
        ConsumedPurchaseProvider.getInstance().setPurchaseListener(null);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    private void buy30DaysFree() {
        // Without a home interface the tap does nothing.
        if (getHomeInterface() != null) {
            getHomeInterface().buyAccess(Pricing.ACCESS_30_DAYS_FREE);
        }
    }

    /**
     * Any update from the provider closes this screen, whatever product it concerns.
     */
    @Override
    public void onUpdated() {
        moveBack();
    }

    /**
     * The agreement panel and the read button swap visibility, so only one of them shows at a
     * time; openAgreement does the reverse.
     */
    private void closeAgreement() {
        agreementView.setVisibility(View.GONE);
        buttonRead.setVisibility(View.VISIBLE);
    }

    private void openAgreement() {
        agreementView.setVisibility(View.VISIBLE);
        buttonRead.setVisibility(View.GONE);
    }

    private void initLocalPrices() {
        // Gives at most two decimals and drops trailing zeros, with the default HALF_EVEN rounding
        // and the default locale's separator: 4.5 gives "4.5", 3.0 gives "3", 2.999 gives "3".
        DecimalFormat df = new DecimalFormat("#.##");
        Pricing sku = Pricing.ACCESS_30_DAYS_FREE;
        String currencyCode = getHomeInterface().getCurrencyCode(sku);
        String price = df.format(getHomeInterface().getLocalCurrencyPrice(sku));
        String introductoryPrice = df.format(getHomeInterface().getIntroductoryLocalCurrencyPrice(sku));
        // The format arguments are currency, introductory price, currency, regular price, in that
        // order, for the string's placeholders.
        String agreementText = getActivity().getString(R.string.trial_payment_message, currencyCode, introductoryPrice, currencyCode, price);

        tvBottomPriceInfo.setText(agreementText);
        // The leading space keeps the currency code apart from the price, which sits in a separate
        // view.
        tvDefaultLocaleCode.setText(" " + currencyCode);
        tvDefaultLocalePrice.setText(introductoryPrice);
    }

    private void initTopPadding(View rootView) {
        View trialView = rootView.findViewById(R.id.trial_view);
        View topPadding = rootView.findViewById(R.id.v_top_padding);
        // Posted so the code runs after layout, when trialView.getHeight() is measured instead of
        // 0.
        trialView.post(() -> {
            try {
                // Status bar height is halved before the subtraction; with heightPixels 2000, a
                // status bar of 100 and a trialView of 1500, padding is 2000 - 50 - 1500 = 450 and
                // the spacer gets 225. No spacer change when the view is already taller than that.
                int padding = (getResources().getDisplayMetrics().heightPixels - Utils.getStatusBarHeight(getActivity()) / 2) - trialView.getHeight();
                if (padding > 0) {
                    topPadding.getLayoutParams().height = padding / 2;
                    topPadding.requestLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Inner class so the holders can call the fragment's getResources, getContext and NUM_PAGES.
     */
    class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context mContext;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new CustomAdapterItemView(LayoutInflater.from(mContext)
                    .inflate(R.layout.view_trial_pager, viewGroup, false)
            );
        }

        /**
         * Any holder here is a CustomAdapterItemView, since onCreateViewHolder creates only that
         * type, so the cast holds.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder customAdapterItemView,
                                     final int position) {
            ((CustomAdapterItemView) customAdapterItemView).bind(position);
        }

        @Override
        public int getItemCount() {
            return NUM_PAGES;
        }

        public ViewPagerAdapter(Context context) {
            mContext = context;
        }

        /**
         * Each page layout has two alternative blocks, item1 for pages 1 to 4 and item2 for page
         * 0; each bind shows exactly one and hides the other, so recycled holders never show both.
         */
        private class CustomAdapterItemView extends RecyclerView.ViewHolder {
            final View item1;
            final TextView itemTv1;

            final View item2;
            final TextView item21;
            final LinearLayout item22;
            final ImageView itemIv22;
            final TextView itemTv22;

            SpannableString spannable;

            CustomAdapterItemView(View itemView) {
                super(itemView);
                item1 = itemView.findViewById(R.id.ll_item_1);
                itemTv1 = itemView.findViewById(R.id.tv_item_1);

                item2 = itemView.findViewById(R.id.ll_item_2);
                item21 = itemView.findViewById(R.id.tv_item_2_1);
                item22 = itemView.findViewById(R.id.ll_item_2_2);
                itemIv22 = itemView.findViewById(R.id.iv_item_2_2);
                itemTv22 = itemView.findViewById(R.id.tv_item_2_2);
            }

            /**
             * The bold and regular parts are joined with a space and coloured separately: "abc"
             * and "de" give "abc de", with white or black on [0,3) and blueTxt on [3,6), which
             * includes the joining space.
             */
            private void setUiForNonZeroItem(String strBold, String strRegular) {
                String spannableStrTitle = strBold + " " + strRegular;
                spannable = new SpannableString(spannableStrTitle);

                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.GONE);

                if (Settings.getSubscribtionId30DaysFree().equals("com.vpnpremium.waselpro.access_day_31"))
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, strBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueTxt)), strBold.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                itemTv1.setText(spannable);
            }

            /**
             * Page 0's text colour, badge background, icon tint and badge text colour all switch
             * together on the same id check: that id gives white text on a black rounded badge,
             * and every other id gives black on white.
             */
            private void setUiForZeroItem() {
                String strRegular = Free30DaysFragment.this.getResources().getString(R.string.works_everywhere);
                String spannableStrTitle = strRegular;
                spannable = new SpannableString(spannableStrTitle);

                item1.setVisibility(View.GONE);
                item2.setVisibility(View.VISIBLE);

                if (Settings.getSubscribtionId30DaysFree().equals("com.vpnpremium.waselpro.access_day_31")) {
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item22.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_black));
                    ImageViewCompat.setImageTintList(itemIv22, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
                    itemTv22.setTextColor(getResources().getColor(R.color.white));
                } else {
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item22.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_white));
                    ImageViewCompat.setImageTintList(itemIv22, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.black)));
                    itemTv22.setTextColor(getResources().getColor(R.color.black));
                }

                item21.setText(spannable);
            }

            /**
             * Positions 1 to 4 each pair a bold and a regular string, in the same order as the
             * slide images in onPageSelected; 0 and any position outside 0..4 use the page-0
             * layout.
             */
            void bind(int position) {
                switch (position) {
                    case 0:
                    default:
                        setUiForZeroItem();
                        break;
                    case 1:
                        setUiForNonZeroItem(getResources().getString(R.string.multiple_protocols),
                                getResources().getString(R.string.socks5_smoke));
                        break;
                    case 2:
                        setUiForNonZeroItem(getResources().getString(R.string._6_devices),
                                getResources().getString(R.string.instead_of_1_per_network));
                        break;
                    case 3:
                        setUiForNonZeroItem(getResources().getString(R.string.unlimited_access_to),
                                getResources().getString(R.string.global_network));
                        break;
                    case 4:
                        setUiForNonZeroItem(getResources().getString(R.string.high_speed),
                                getResources().getString(R.string.servers_list));
                        break;
                }
            }
        }
    }

}
