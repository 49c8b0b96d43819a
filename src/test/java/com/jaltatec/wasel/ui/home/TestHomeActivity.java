package com.jaltatec.wasel.ui.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.Pricing;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain host for the home screens' fragments: it shows opened screens in its container,
 * records the actions they ask for and goes back on BACK.
 */
public class TestHomeActivity extends AppCompatActivity implements HomeInterface {

    public final List<Action> actions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragmentContainer);
        setContentView(container);
    }

    @Override
    public void openScreen(BaseFragment fragment, String tag, Options options) {
        androidx.fragment.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, tag);
        if (!options.replace && options.addToBackStack) t.addToBackStack(tag);
        t.commit();
    }

    @Override
    public void openDialog(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onAction(Action action) {
        actions.add(action);
        if (action == Action.BACK) getSupportFragmentManager().popBackStack();
    }

    @Override public void setCurrent(BaseFragment fragment) {}
    @Override public void updateMainThemeColor() {}
    @Override public void updateNoAdsTime() {}
    @Override public void updateNavigationVisibility(boolean visibility) {}
    @Override public void restorePurchases() {}
    @Override public void buyAccess(Pricing model) {}
    @Override public String getCurrencyCode(Pricing pricing) { return ""; }
    @Override public float getLocalCurrencyPrice(Pricing pricing) { return 0; }
    @Override public float getIntroductoryLocalCurrencyPrice(Pricing pricing) { return 0; }
    @Override public boolean isShowGoPremiumView() { return false; }
}
