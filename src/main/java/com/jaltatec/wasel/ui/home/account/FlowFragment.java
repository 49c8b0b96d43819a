package com.jaltatec.wasel.ui.home.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One page of the account flow, shown in the child fragment manager of a FlowCallback host.
 */
public abstract class FlowFragment extends Fragment {

    protected FlowCallback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof FlowCallback) {
            callback = (FlowCallback) getParentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the host update its toolbar and bar flags for the page now shown.
        if (callback != null) {
            callback.refreshUi(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    protected void openPage(int page) {
        if (callback != null) {
            callback.openPage(page);
        }
    }

    /**
     * A page is locked while its host flow cannot be closed.
     */
    protected boolean isScreenLocked() {
        return callback != null && !callback.isScreenClosable();
    }
}
