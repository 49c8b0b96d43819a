/*
 * Dialog offering an upgrade, rewarded ads or a login. Each of these three dismisses the dialog,
 * waits 100 ms, then pushes its own delayed action ("open_subs", "open_rewarded_ads" or
 * "open_login") under the home activity key, and that activity performs the navigation. Close and
 * skip only dismiss.
 */
package com.jaltatec.wasel.ui.home.more.limit;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.more.BaseDialog;
import com.jaltatec.wasel.utils.ActionProvider;

public class TimeLimitScreen extends BaseDialog {

    public TimeLimitScreen(Activity context) {
        super(context);
    }

    private void openLoginScreen() {
        dismiss();
        delay(100, () -> {
            ActionProvider.getInstance().push("HomeActivity", new ActionProvider.DelayedAction("open_login"));
        });
    }

    private void upgradeClick() {
        dismiss();
        delay(100, () -> {
            ActionProvider.getInstance().push("HomeActivity", new ActionProvider.DelayedAction("open_subs"));
        });
    }

    private void openRewardedAdsClick() {
        dismiss();
        // Uses the same dismiss-then-delay order as the other choices, so the home activity
        // handles the ad request only after the dialog has started closing.
        delay(100, () -> {
            ActionProvider.getInstance().push("HomeActivity", new ActionProvider.DelayedAction("open_rewarded_ads"));
        });
    }

    @Override
    protected View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_end, null, false);
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.buttonUpgrade).setOnClickListener(v -> upgradeClick());
        // An empty listener makes the body clickable, so taps on it are consumed here instead of
        // passing through.
        view.findViewById(R.id.dialogBody).setOnClickListener(v -> {
        });

        view.findViewById(R.id.buttonWatchRewardedAds).setOnClickListener(v -> openRewardedAdsClick());

        TextView skip = view.findViewById(R.id.buttonSkip);
        // The HTML <u> wrapper draws the localized label underlined, like a link.
        skip.setText(Html.fromHtml(String.format("<u>%s</u>", context.getString(R.string.skip))));
        skip.setOnClickListener(v -> dismiss());

        TextView login = view.findViewById(R.id.buttonLogin);
        login.setText(Html.fromHtml(String.format("<u>%s</u>", context.getString(R.string.login_here))));
        login.setOnClickListener(v -> openLoginScreen());
        return view;
    }
}
