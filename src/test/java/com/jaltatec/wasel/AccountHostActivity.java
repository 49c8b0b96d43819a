package com.jaltatec.wasel;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.HomeInterface;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.account.TermsDialogScreen;
import com.jaltatec.wasel.utils.Pricing;

/**
 * Hosts the account screens for the tests while HomeActivity cannot start under Robolectric:
 * opens screens, dialogs and the account actions the way HomeActivity does.
 */
public class AccountHostActivity extends AppCompatActivity implements HomeInterface {

    BaseFragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.NewAppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragmentContainer);
        setContentView(container);
    }

    @Override
    public void openScreen(BaseFragment fragment, String tag, Options options) {
        if (options.replace || !options.addToBackStack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(tag).commit();
        }
    }

    @Override
    public void openDialog(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager().beginTransaction(), tag);
    }

    @Override
    public void onAction(Action action) {
        if (action == Action.TERMS) {
            openDialog(new TermsDialogScreen(), TermsDialogScreen.class.getSimpleName());
        } else if (action == Action.BACK || action == Action.BACK_AND_UPDATE) {
            onBackPressed();
        }
    }

    @Override
    public void setCurrent(BaseFragment fragment) {
        current = fragment;
    }

    @Override
    public void updateMainThemeColor() {
    }

    @Override
    public void updateNoAdsTime() {
    }

    @Override
    public void updateNavigationVisibility(boolean visibility) {
    }

    @Override
    public void restorePurchases() {
    }

    @Override
    public void buyAccess(Pricing model) {
    }

    @Override
    public String getCurrencyCode(Pricing pricing) {
        return "";
    }

    @Override
    public float getLocalCurrencyPrice(Pricing pricing) {
        return 0;
    }

    @Override
    public float getIntroductoryLocalCurrencyPrice(Pricing pricing) {
        return 0;
    }

    @Override
    public boolean isShowGoPremiumView() {
        return false;
    }
}
