package com.jaltatec.wasel.ui.home.more.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.more.BaseDialog;
import com.jaltatec.wasel.utils.PrefUtils;

/**
 * Dialog asking the user to rate the app. Rate opens the app's store page; closing the dialog
 * leaves the rate popup marked as not done, so it may be offered again.
 */
public class RateScreen extends BaseDialog {

    public RateScreen(Activity activity) {
        super(activity);
    }

    @Override
    protected View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_us, null, false);

        view.findViewById(R.id.buttonClose).setOnClickListener(v -> {
            PrefUtils.setRateAppPopupWasShown(context, false);
            dismiss();
        });
        view.findViewById(R.id.buttonRate).setOnClickListener(v -> {
            PrefUtils.setRateAppPopupWasShown(context, true);
            dismiss();
            openStorePage(context);
        });
        return view;
    }

    /**
     * The web address is used only when no app handles the market scheme.
     */
    private void openStorePage(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
