/*
 * Shows a support chat page in a WebView with JavaScript enabled, and follows the soft keyboard so
 * the host's navigation hides while the user types. Only one keyboard listener is held at a time:
 * onCreateView removes any earlier registration before making a new one, and onDestroy removes the
 * last.
 */
package com.jaltatec.wasel.ui.home.more.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.utils.Settings;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class WebChatScreen extends NestedFragment {

    public static final String TAG = WebChatScreen.class.getSimpleName();
    /**
     * Static and final, so it is read once when the class loads; later changes to the setting do
     * not reach screens created afterwards.
     */
    private static final String URL = Settings.getChatSupportUrl();
    private Unregistrar unregistrar;

    public static WebChatScreen newInstance() {
        return new WebChatScreen();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_web_chat, container, false);
        WebView webView = view.findViewById(R.id.webChat);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(URL);

        // onCreateView can run again for the same fragment when its view is rebuilt, so the
        // earlier registration is removed first and two listeners never act on the window
        // together.
        if (unregistrar != null) {
            unregistrar.unregister();
        }
        // Registered on the activity, not on this view. Keyboard open hides navigation and makes
        // the window resize; keyboard closed shows navigation again and switches the window to
        // pan.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), isOpen -> {
            if (getHomeInterface() != null) {
                getHomeInterface().updateNavigationVisibility(!isOpen);
            }
            // Any exception while changing the input mode is caught, so a keyboard event cannot
            // crash the screen.
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    if (isOpen) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    } else {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                }
            } catch (Exception e) {
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered on the activity so it does not outlive this fragment.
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
