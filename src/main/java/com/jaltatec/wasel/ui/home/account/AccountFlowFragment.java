/*
 * Container for the account flow. It shows one child page at a time (choose-auth, login, register,
 * forgot or profile) in fragmentHolder, and it turns the other page codes into host actions. Child
 * pages call back through FlowCallback to switch pages, refresh the host's bar flags or change
 * whether the flow can be closed. The start page and closability come from the newInstance
 * arguments. A flow that can't be closed hides the toolbar and bottom bar, and it allows back only
 * for users not on the free version.
 */
package com.jaltatec.wasel.ui.home.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

public class AccountFlowFragment extends NestedFragment implements FlowCallback {

    private static final String ARG_PAGE = "arg_page";
    private static final String ARG_DISMISS = "arg_dismiss";
    public static final String TAG = "AccountFlowFragment";
    public static final int PAGE_AUTO = 0;
    public static final int PAGE_PROFILE = 1;
    public static final int PAGE_LOGIN = 2;
    public static final int PAGE_REGISTER = 3;
    public static final int PAGE_FORGOT = 4;
    public static final int PAGE_CHOOSE_AUTH = 5;
    /**
     * Codes from 10 up are not child pages: openPage either closes the flow or fires a host action
     * for them.
     */
    public static final int PAGE_CLOSE = 10;
    public static final int PAGE_TERMS = 11;
    public static final int PAGE_SUBS = 12;
    public static final int PAGE_SUPPORT = 13;
    public static final int PAGE_CLOSE_AND_UPDATE = 14;
    public static final int PAGE_TV_MAIN = 15;
    public static final int PAGE_WEB_CHAT_BOT = 16;

    /**
     * UI flags for the current child page, which refreshUi resets and then sets.
     */
    private boolean hasToolbar = true;
    private boolean hasProfile = true;
    private boolean hasBottomBar = true;

    /**
     * Set after the first openPage in onViewCreated, so a recreated view of the same instance does
     * not replace the child page already shown.
     */
    private boolean isPageOpened = false;
    private int page = PAGE_AUTO;
    private boolean canClose = true;

    public AccountFlowFragment() {

    }

    /**
     * page is one of the PAGE_ codes. canClose false locks the flow so the user can't simply leave
     * it.
     */
    public static AccountFlowFragment newInstance(int page, boolean canClose) {
        AccountFlowFragment flowFragment = new AccountFlowFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page);
        bundle.putBoolean(ARG_DISMISS, canClose);
        flowFragment.setArguments(bundle);

        return flowFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            page = this.getArguments().getInt(ARG_PAGE, PAGE_AUTO);
            canClose = this.getArguments().getBoolean(ARG_DISMISS, canClose);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_flow, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!isPageOpened) {
            openPage(page);
            isPageOpened = true;
        }
    }

    private void replaceFragment(FlowFragment fragment) {
        // Replaces the previous child without adding to the back stack, so pages inside the flow
        // have no history of their own. commit runs later, not before this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentHolder, fragment).commit();
    }

    @Override
    public boolean hasBottomBar() {
        if (!canClose) {
            return false;
        }

        return hasBottomBar;
    }

    @Override
    public boolean hasToolbar() {
        if (!canClose) {
            return false;
        }

        return hasToolbar;
    }

    @Override
    public boolean isProfileActive() {
        return hasProfile;
    }

    @Override
    public boolean canGoBack() {
        // When the flow is locked, back is allowed only if PrefUtils reports that the user isn't
        // on the free version.
        if (!canClose) {
            return !PrefUtils.isFreeVersion(getContext());
        }
        return super.canGoBack();
    }

    /**
     * Child pages call this through FlowCallback. The profile page hides the profile entry, while
     * the login, register and forgot pages hide the toolbar and bottom bar. setCurrent then hands
     * this flow to the host again so it can read the new flags.
     */
    @Override
    public void refreshUi(FlowFragment fragment) {
        hasProfile = true;
        hasToolbar = true;
        hasBottomBar = true;

        if (fragment instanceof ProfileFragment) {
            hasProfile = false;
        } else if (fragment instanceof RegisterFragment || fragment instanceof LoginFragment || fragment instanceof ForgotFragment) {
            hasBottomBar = false;
            hasToolbar = false;
        }

        if (getHomeInterface() != null) {
            getHomeInterface().setCurrent(this);
        }
    }

    @Override
    public void openPage(int page) {
        // The codes handled here never change the child page: each one closes the flow or fires a
        // host action, and the action is dropped when there is no host.
        if (page == PAGE_CLOSE) {
            moveBack();
            return;
        } else if (page == PAGE_CLOSE_AND_UPDATE) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.BACK_AND_UPDATE);
            }
            return;
        } else if (page == PAGE_TERMS) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.TERMS);
            }
            return;
        } else if (page == PAGE_SUBS) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.SUBSCRIPTION);
            }
            return;
        } else if (page == PAGE_TV_MAIN) {
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.OPEN_MAIN_TV);
            }
            return;
        } else if (page == PAGE_WEB_CHAT_BOT) {
            Utils.openChatBot(getContext(), getHomeInterface());

            return;
        }

        int pageToShow = page;
        // PAGE_AUTO picks login when the user is on the free version or has no saved username, and
        // profile otherwise. For example, a paid user with a saved name gets PAGE_PROFILE.
        if (page == PAGE_AUTO) {
            if (PrefUtils.isFreeVersion(getContext()) || TextUtils.isEmpty(PrefUtils.getUsername(getContext()))) {
                pageToShow = PAGE_LOGIN;
            } else {
                pageToShow = PAGE_PROFILE;
            }
        }

        // Codes not listed here fall through and leave the current page unchanged.
        switch (pageToShow) {
            case PAGE_CHOOSE_AUTH:
                replaceFragment(ChooseAuthFragment.newInstance());
                break;

            case PAGE_PROFILE:
                replaceFragment(ProfileFragment.newInstance());
                break;

            case PAGE_LOGIN:
                replaceFragment(LoginFragment.newInstance());
                break;

            case PAGE_REGISTER:
                replaceFragment(RegisterFragment.newInstance());
                break;

            case PAGE_FORGOT:
                replaceFragment(ForgotFragment.newInstance());
                break;

            case PAGE_SUPPORT:
                if (getHomeInterface() != null) {
                    getHomeInterface().onAction(Action.SUPPORT);
                }

                break;
        }
    }

    /**
     * Lets a child page lock or unlock the flow at run time. The bar and back checks read this
     * value on each call.
     */
    @Override
    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    @Override
    public boolean isScreenClosable() {
        return canClose;
    }

    @Override
    public void restorePurchases() {
        if (getHomeInterface() != null) {
            getHomeInterface().restorePurchases();
        }
    }

    @Override
    public void onDestroy() {
        // Hides any keyboard that a login or register field may have opened before the flow goes
        // away.
        Utils.hideKeyboard(getActivity());
        super.onDestroy();
    }

}
