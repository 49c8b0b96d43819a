/*
 * Contract that the hosting activity offers to screens: opening screens and dialogs, receiving
 * Action events, tracking the current screen, updating the theme and navigation, and buying or
 * pricing subscriptions described by Pricing.
 */
package com.jaltatec.wasel.ui.home;

import androidx.fragment.app.DialogFragment;

import com.jaltatec.wasel.utils.Pricing;

public interface HomeInterface {
    void openScreen(BaseFragment fragment, String tag, Options options);

    void openDialog(DialogFragment dialog, String tag);

    void onAction(Action action);

    void setCurrent(BaseFragment fragment);

    void updateMainThemeColor();

    void updateNoAdsTime();

    void updateNavigationVisibility(boolean visibility);

    void restorePurchases();

    void buyAccess(Pricing model);

    String getCurrencyCode(Pricing pricing);

    float getLocalCurrencyPrice(Pricing pricing);

    float getIntroductoryLocalCurrencyPrice(Pricing pricing);

    boolean isShowGoPremiumView();

}
