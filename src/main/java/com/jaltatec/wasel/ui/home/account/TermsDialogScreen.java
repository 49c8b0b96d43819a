/*
 * Shows the terms layout as a full-screen dialog fragment whose close and OK buttons both just
 * dismiss it.
 */
package com.jaltatec.wasel.ui.home.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatec.vpnbase.R;

public class TermsDialogScreen extends DialogFragment {
    public static final String TAG = TermsDialogScreen.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it runs in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.dialog_terms, container, false);
        // Both buttons dismiss; no acceptance result is reported to the caller.
        root.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.buttonOk).setOnClickListener(v -> dismiss());

        return root;
    }

}
