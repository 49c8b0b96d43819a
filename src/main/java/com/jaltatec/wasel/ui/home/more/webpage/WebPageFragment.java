/*
 * Shows a URL in an embedded WebView inside the home screen's nested navigation, reading the URL
 * from the arguments that newInstance stores. Pages load inside the WebView, except links starting
 * with "tg:", which are handed to an external activity through an ACTION_VIEW intent. While the
 * view exists, a keyboard-visibility listener hides the navigation and changes the window's
 * soft-input mode. The listener's registration is kept in a field so that a later onCreateView or
 * onDestroy can release it.
 */
package com.jaltatec.wasel.ui.home.more.webpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.NestedFragment;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class WebPageFragment extends NestedFragment {

    public static final String TAG = "WebPageFragment";
    private static final String WEB_PAGE_URL_KEY = "WEB_PAGE_URL_KEY";
    private static final String TG_PREFIX = "tg:";

    private final String defaultURL = "https://service.example/accounts/quickregister/";
    private Unregistrar unregistrar;

    /**
     * Stores the URL under WEB_PAGE_URL_KEY, the same key onCreateView reads back before loading
     * the page.
     */
    public static WebPageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WEB_PAGE_URL_KEY, url);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View inflate = inflater.inflate(R.layout.dialog_web_page, container, false);
        final WebView webPage = inflate.findViewById(R.id.web_page);
        webPage.setWebChromeClient(new WebChromeClient());
        webPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the "tg:" URL itself. Before the
                // handoff, the view steps back one history entry if it has one. Any exception from
                // starting the intent, such as no activity able to handle the link, ends in a long
                // toast instead of a crash.
                if (url.startsWith(TG_PREFIX)) {
                    if (webPage.canGoBack())
                        webPage.goBack();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.error_cant_find_telegram_app), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                // Returning false lets the WebView load every other URL in place.
                return false;
            }
        });
        // Clearing the cache (disk files included, because of true) and the history before the
        // first load means back navigation starts from this page.
        webPage.clearCache(true);
        webPage.clearHistory();
        webPage.getSettings().setDomStorageEnabled(true);
        // JavaScript and DOM storage are on, and scripts may open windows without a user gesture.
        webPage.getSettings().setJavaScriptEnabled(true);
        webPage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // defaultURL survives only if reading the arguments throws, for example when the fragment
        // was created without an arguments bundle.
        String url = defaultURL;
        try {
            url = getArguments().getString(WEB_PAGE_URL_KEY);
        } catch (Exception ignore){}

        webPage.loadUrl(url);

        // A second onCreateView on the same instance first releases the earlier registration, so
        // only one keyboard listener stays active.
        if (unregistrar != null) {
            unregistrar.unregister();
        }
        unregistrar = KeyboardVisibilityEvent.registerEventListener(
                getActivity(),
                isOpen -> {
                    // When the keyboard is open, the navigation is hidden and the window resizes.
                    // When it is closed, the navigation returns and the window pans. Exceptions
                    // from changing the window mode are swallowed.
                    if (getHomeInterface() != null) {
                        getHomeInterface().updateNavigationVisibility(!isOpen);
                    }
                    try {
                        Activity activity = getActivity();
                        if (activity != null) {
                            if (isOpen) {
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            } else {
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener when the fragment itself is destroyed, not only its view.
        if (unregistrar != null) {
            unregistrar.unregister();
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }
}
