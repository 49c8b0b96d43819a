/*
 * Dialog offering an upgrade or a login for premium servers. Each of these choices dismisses the
 * dialog, then after 100 ms pushes a named delayed action under the home activity key, leaving
 * that activity to do the navigation; close and skip only dismiss.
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

public class PremiumServerScreen extends BaseDialog {

    public PremiumServerScreen(Activity context) {
        super(context);
    }

    private void openLoginScreen() {
        dismiss();
        // The short wait lets the dismissal begin before the home activity handles the queued
        // "open_login" action.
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


    @Override
    protected View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_premium_server, null, false);
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.buttonUpgrade).setOnClickListener(v -> upgradeClick());
        // An empty listener makes the body clickable, so taps on it are consumed here instead of
        // passing through.
        view.findViewById(R.id.dialogBody).setOnClickListener(v -> {
        });

        TextView skip = view.findViewById(R.id.buttonSkip);
        // The localized text is wrapped in <u> tags and parsed as HTML so it is drawn underlined,
        // like a link.
        skip.setText(Html.fromHtml(String.format("<u>%s</u>", context.getString(R.string.skip))));
        skip.setOnClickListener(v -> dismiss());

        TextView login = view.findViewById(R.id.buttonLogin);
        login.setText(Html.fromHtml(String.format("<u>%s</u>", context.getString(R.string.login_here))));
        login.setOnClickListener(v -> openLoginScreen());
        return view;
    }
}
