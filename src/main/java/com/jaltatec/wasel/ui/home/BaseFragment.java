/*
 * Base for screens hosted by an activity that implements HomeInterface. On attach it keeps that
 * activity as its host, and on each resume it registers itself with the host as the current
 * screen. Subclasses override the flag methods to tell the host whether back, the toolbar, the
 * bottom bar and the profile entry apply, and they call moveBack to send BACK.
 */
package com.jaltatec.wasel.ui.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

    private HomeInterface homeInterface;

    protected HomeInterface getHomeInterface() {
        return homeInterface;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (homeInterface == null) {
            // Throws ClassCastException if the hosting context doesn't implement HomeInterface.
            // The first host seen is kept across later attaches.
            homeInterface = (HomeInterface) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: ");
        if (homeInterface != null) {
            homeInterface.setCurrent(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause: ");
    }

    protected void moveBack() {
        if (getHomeInterface() != null) {
            getHomeInterface().onAction(Action.BACK);
        }
    }

    public boolean canGoBack() {
        return true;
    }

    public boolean hasBottomBar() {
        return true;
    }

    public boolean hasToolbar() {
        return true;
    }

    public boolean isProfileActive() {
        return true;
    }

    public boolean isTopLevel() {
        return false;
    }

    public void onMainButtonPressed() {

    }

}
