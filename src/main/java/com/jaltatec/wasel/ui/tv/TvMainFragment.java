/*
 * Hosts the TV main screen: a column of three buttons (connect, hooks, settings) that each swap a
 * child fragment into the content container, and D-pad handling that moves focus between that
 * column and the content. onViewCreated sets up each button's focus animation and DPAD_CENTER
 * handler, and each handler calls startTvFragment and then requestFocusOnFirstContent. An
 * unhandled-key listener sends LEFT from the content back to the button that matches the current
 * child, and RIGHT from any button into the content. The first child comes from the tab-number
 * argument. Focus moves only after a 150 ms delay, because commit() runs the replace later and the
 * new child has no views right after startTvFragment returns.
 */
package com.jaltatec.wasel.ui.tv;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.account.LoginFragment;
import com.jaltatec.wasel.ui.home.account.ProfileFragment;
import com.jaltatec.wasel.ui.tv.tabs.connection.TvConnectionFragment;
import com.jaltatec.wasel.ui.tv.tabs.hooks.TvHooksFragment;
import com.jaltatec.wasel.utils.DpadNavigationHelper;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.ViewUtils;

import java.util.List;

public class TvMainFragment extends BaseFragment {

    public static final String TAG = "TvMainFragment";
    /**
     * Bundle key for the starting tab: 1 opens hooks, 2 opens settings, and any other value opens
     * the connection tab.
     */
    private static final String ARG_TAB_NUMBER = "arg_tab_number";

    /**
     * Stays 0 when no arguments are set, so the connection tab is the fallback.
     */
    private int mTabNumber = 0;

    /**
     * The tab number goes into the arguments Bundle so that it is restored when the framework
     * recreates the fragment.
     */
    public static TvMainFragment newInstance(int tabNumber) {
        TvMainFragment fragment = new TvMainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_NUMBER, tabNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One animator instance is passed to the focus listeners of all three buttons.
        Animator scaleAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);
        final Button connectBtn = view.findViewById(R.id.btnConnect);
        connectBtn.setOnFocusChangeListener((view1, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view1, hasFocus));
        // Acts only on the key-up of DPAD_CENTER while the button has focus, so one press opens
        // the tab once. Every other key returns false and keeps its default handling, such as
        // focus movement.
        connectBtn.setOnKeyListener((view12, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    && event.getAction() == KeyEvent.ACTION_UP
                    && connectBtn.isFocused()) {
                startTvFragment(TvConnectionFragment.newInstance(false));
                requestFocusOnFirstContent();
                return true;
            }
            return false;
        });
        final Button hooksBtn = view.findViewById(R.id.btnHooks);
        hooksBtn.setOnFocusChangeListener((view13, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view13, hasFocus));
        hooksBtn.setOnKeyListener((view14, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    && event.getAction() == KeyEvent.ACTION_UP
                    && hooksBtn.isFocused()) {
                startTvFragment(TvHooksFragment.newInstance());
                requestFocusOnFirstContent();
                return true;
            }
            return false;
        });
        final Button settingsBtn = view.findViewById(R.id.btnSettings);
        settingsBtn.setOnFocusChangeListener((view15, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(scaleAnimator, view15, hasFocus));
        settingsBtn.setOnKeyListener((view16, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    && event.getAction() == KeyEvent.ACTION_UP
                    && settingsBtn.isFocused()) {
                // In the free version, or with no stored username, settings opens login; otherwise
                // it opens profile. Case 2 of the initial switch uses the same rule.
                if (PrefUtils.isFreeVersion(getContext()) || TextUtils.isEmpty(PrefUtils.getUsername(getContext())))
                    startTvFragment(LoginFragment.newInstance());
                else
                    startTvFragment(ProfileFragment.newInstance());
                requestFocusOnFirstContent();
                return true;
            }
            return false;
        });

        // Receives keys that no view consumed. LEFT with no button focused returns focus to the
        // button for the current child type; if the child is some other type, the key is left
        // unhandled. RIGHT from a focused button moves into the content.
        ViewCompat.addOnUnhandledKeyEventListener(view, (view17, event) -> {
            int keyCode = event.getKeyCode();
            // Looked up again on every key, so it reflects the latest committed replace. Before
            // the first commit it is null, every instanceof check fails, and false is returned.
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_container);
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !connectBtn.isFocused() && !hooksBtn.isFocused() && !settingsBtn.isFocused()) {
                if (fragment instanceof TvConnectionFragment) {
                    connectBtn.requestFocus();
                    return true;
                } else if (fragment instanceof TvHooksFragment) {
                    hooksBtn.requestFocus();
                    return true;
                } else if (fragment instanceof ProfileFragment || fragment instanceof LoginFragment) {
                    settingsBtn.requestFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (connectBtn.isFocused()) {
                    requestFocusOnFirstContent();
                    return true;
                } else if (hooksBtn.isFocused()) {
                    requestFocusOnFirstContent();
                    return true;
                } else if (settingsBtn.isFocused()) {
                    requestFocusOnFirstContent();
                    return true;
                }
            }
            return false;
        });

        if (getArguments() != null) {
            mTabNumber = getArguments().getInt(ARG_TAB_NUMBER, mTabNumber);
        }

        // Example: newInstance(2) on a free version opens LoginFragment, and newInstance(7) falls
        // to the default connection tab.
        switch (mTabNumber) {
            case 1:
                startTvFragment(TvHooksFragment.newInstance());
                break;
            case 2:
                if (PrefUtils.isFreeVersion(getContext()) || TextUtils.isEmpty(PrefUtils.getUsername(getContext())))
                    startTvFragment(LoginFragment.newInstance());
                else
                    startTvFragment(ProfileFragment.newInstance());
                break;
            default:
                startTvFragment(TvConnectionFragment.newInstance(false));
                break;
        }
        requestFocusOnFirstContent();
    }

    /**
     * replace leaves only one child in content_container at a time. commit() schedules the
     * transaction instead of running it, so the child is not attached when this returns.
     */
    public void startTvFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
    }

    private void requestFocusOnFirstContent() {
        // The delay lets the pending transaction run and the child inflate its view. The catch
        // covers a null child or view and a root that is not a ViewGroup; in those cases focus
        // stays where it is.
        getView().postDelayed(() -> {
            try {
                List<View> focusableViews = DpadNavigationHelper.findFocusableViews((ViewGroup) getChildFragmentManager().findFragmentById(R.id.content_container).getView());
                DpadNavigationHelper.requestFocusOnFirst(focusableViews);
            } catch (Exception e) {
                e.printStackTrace();
            }
        },150);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }
}
