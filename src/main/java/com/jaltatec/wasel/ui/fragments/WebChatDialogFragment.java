/*
 * Dialog fragment that inflates a layout holding a WebView and loads the support chat address from
 * Settings each time its view is created.
 */
package com.jaltatec.wasel.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.utils.Settings;

/**
 * Dialog with the support chat page.
 */
public class WebChatDialogFragment extends DialogFragment {

    /**
     * Tag built from the class's simple name, under which callers can show and find the dialog.
     */
    public static final String tag = WebChatDialogFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_web_chat, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webChat);
        // JavaScript is turned on before the page loads, so the chat page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Settings.getChatSupportUrl());
        return view;
    }
}
