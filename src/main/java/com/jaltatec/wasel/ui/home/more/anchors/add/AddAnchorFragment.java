/*
 * Lets the user type an address and save it through the shared anchors view model, then confirms
 * with a toast and asks the home host to go back. Listeners and the view model are wired in
 * onViewCreated, and saving reads the field's text only when the add button is clicked.
 */
package com.jaltatec.wasel.ui.home.more.anchors.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsViewModel;

import java.util.Locale;

public class AddAnchorFragment extends NestedFragment {
    public static final String TAG = AddAnchorFragment.class.getSimpleName();

    private EditText addressField;
    private AnchorsViewModel viewModel;

    public static AddAnchorFragment newInstance() {
        return new AddAnchorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_hook, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.buttonClose).setOnClickListener(v -> moveBack());
        view.findViewById(R.id.buttonAdd).setOnClickListener(v -> saveAnchor());
        // Kept as a field because saveAnchor reads it later, on click.
        addressField = view.findViewById(R.id.addressField);

        initViewModel();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    private void saveAnchor() {
        String address = addressField.getText().toString();

        // Empty input is ignored silently; text is not trimmed, so spaces alone count as an
        // address and are saved.
        if (!address.equals("")) {
            viewModel.addAnchor(getContext(), address);
            // Cleared only after the value has been handed to the view model, so the saved and
            // announced address is the typed text.
            addressField.setText("");
            Toast.makeText(getActivity(), getMessage(address), Toast.LENGTH_SHORT).show();
            // Without a host the toast still shows, but the screen stays open.
            if (getHomeInterface() != null) {
                getHomeInterface().onAction(Action.BACK);
            }
        }
    }

    private String getMessage(String address) {
        // The string resource supplies the format slot, and the address is inserted using the
        // device's default locale.
        return String.format(Locale.getDefault(), getString(R.string.server_success_saved), address);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AnchorsViewModel.class);
    }
}
