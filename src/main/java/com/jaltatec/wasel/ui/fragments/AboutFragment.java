/*
 * Shows the about screen. onCreateView inflates the layout and keeps references to the support
 * links, version label and update button, and onStart fills in the version and attaches the click
 * handlers. The fragment lifecycle runs onCreateView before onStart, so the view fields are always
 * set before onStart uses them. The email link opens a chooser for a send intent addressed to the
 * configured support email. The chat link shows a WebChatDialogFragment, and the update button
 * opens the app's store listing.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.utils.Settings;

import java.util.Locale;

public class AboutFragment extends Fragment {

    private Button mUpdateBtn;
    private TextView mTextEmailSupport;
    private TextView mTextChatSupport;
    private TextView mTextVersion;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_about, null, false);

        mTextEmailSupport = (TextView) view.findViewById(R.id.btnEmailSupport);
        mTextChatSupport = (TextView) view.findViewById(R.id.btnChatSupport);
        mTextVersion = (TextView) view.findViewById(R.id.product_version_value);
        mUpdateBtn = (Button) view.findViewById(R.id.get_update);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity != null) {
            try {
                String packageName = activity.getPackageName();
                // versionName is read from the package info of the app's own package; flag 0 asks
                // for no extra data such as activities or signatures.
                String appVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
                mTextVersion.setText(appVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        String htmlTextEmail = getString(R.string.email_wasel_support);
        mTextEmailSupport.setText(Html.fromHtml(htmlTextEmail));
        mTextEmailSupport.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{Settings.getSupportEmail()});
            startActivity(Intent.createChooser(i, ""));
        });

        String htmlTextChat = getString(R.string.chat_wasel_support);
        mTextChatSupport.setText(Html.fromHtml(htmlTextChat));
        mTextChatSupport.setOnClickListener(v -> {
            WebChatDialogFragment f = new WebChatDialogFragment();
            f.show(getFragmentManager(), WebChatDialogFragment.tag);
        });

        mUpdateBtn.setOnClickListener(v -> {
            String appPackageName = getActivity().getPackageName();
            try {
                // Tries the market: scheme first, which an installed store app handles; Locale.UK
                // only fixes the formatting rules of String.format and leaves the package name
                // unchanged.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format(Locale.UK,
                        "market://details?id=%s", appPackageName))));
            } catch (ActivityNotFoundException e) {
                // With no app for market: links, falls back to the store's http details page,
                // which a browser can open.
                e.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
    }
}
