/*
 * Shows the "more" menu screen, where each row forwards a navigation Action to the home interface
 * and the close button goes back. The footer shows the installed version name. The background
 * color follows theme flags read from PrefUtils. The subscription row opens either a chat bot or
 * the subscription screen, depending on a stored preference. Every action is dropped when no home
 * interface is attached.
 */
package com.jaltatec.wasel.ui.home.more;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.utils.ActionProvider;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Utils;

public class MoreMenuFragment extends NestedFragment {

    public static final String TAG = "MoreMenuFragment";

    public static MoreMenuFragment newInstance() {
        return new MoreMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.buttonClose).setOnClickListener(v -> moveBack());

        view.findViewById(R.id.menuRate).setOnClickListener(v -> makeAction(Action.RATE_US));
        // The delayed action is queued under the "ConnectionFragment" key before BACK and ACCOUNT
        // are sent, so it is already stored when the home interface handles those two actions in
        // that order.
        view.findViewById(R.id.menuAccount).setOnClickListener(v -> {
            ActionProvider.getInstance().push("ConnectionFragment", new ActionProvider.DelayedAction("after_back"));
            makeAction(Action.BACK);
            makeAction(Action.ACCOUNT);
        });
        view.findViewById(R.id.menuSupport).setOnClickListener(v -> makeAction(Action.SUPPORT));
        view.findViewById(R.id.menuSubscription).setOnClickListener(v -> openSubscription());
        view.findViewById(R.id.menuSetting).setOnClickListener(v -> makeAction(Action.SETTINGS));
        view.findViewById(R.id.menuProxyApps).setOnClickListener(v -> makeAction(Action.PROXY_APPS));
        view.findViewById(R.id.menuShare).setOnClickListener(v -> makeAction(Action.SHARE));

        showVersion(view.findViewById(R.id.versionView));

        setMenuColor(view);
    }

    /**
     * Checks blue, then green, then black, and the first flag that holds wins; the blue case and
     * the fallback both use tabOnColor. Does nothing while the fragment has no context.
     */
    private void setMenuColor(View view) {
        if (getContext() != null) {
            if (PrefUtils.isDefaultV2Blue(getContext())) {
                view.findViewById(R.id.rlMain).setBackgroundColor(getResources().getColor(R.color.tabOnColor));
            } else if (PrefUtils.isDefaultV2Green(getContext())) {
                view.findViewById(R.id.rlMain).setBackgroundColor(getResources().getColor(R.color.greenTabOffColor));
            } else if (PrefUtils.isDefaultV2Black(getContext())) {
                view.findViewById(R.id.rlMain).setBackgroundColor(getResources().getColor(R.color.darkTabOffColor));
            } else {
                view.findViewById(R.id.rlMain).setBackgroundColor(getResources().getColor(R.color.tabOnColor));
            }
        }
    }

    /**
     * Reads versionName of this app's own package; if the lookup fails, the stack trace is printed
     * and the view keeps its layout text.
     */
    private void showVersion(TextView versionView) {
        final Context context = getContext();
        if (context == null) return;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pinfo.versionName;
            versionView.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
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

    /**
     * When the stored preference requires chat payment, the chat bot is opened with the home
     * interface instead of sending SUBSCRIPTION.
     */
    private void openSubscription(){
        if (PrefUtils.isRequiredPaymentViaTelegram(getContext())) {
            Utils.openChatBot(getContext(), getHomeInterface());
        } else {
            makeAction(Action.SUBSCRIPTION);
        }
    }

    /**
     * Taps are ignored while getHomeInterface returns null.
     */
    private void makeAction(Action action) {
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(action);
        }
    }
}
