/*
 * Shows a TV screen that lists anchor servers and lets the user add them, make one primary or
 * delete one, all through AnchorsViewModel. onCreate fills the adapter with default anchors from a
 * string-array resource and wires its action callback. onViewCreated sets up D-pad handling for
 * the add button and focus handling for the list, then initViewModel observes the server list and
 * starts a load. Adding reads the address field, saves it through the view model, reloads the
 * list, clears the field and shows a toast. The screen hides both the bottom bar and the toolbar.
 */
package com.jaltatec.wasel.ui.tv.tabs.hooks;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.ui.home.BaseFragment;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsAdapter;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsViewModel;
import com.jaltatec.wasel.utils.ViewUtils;

import java.util.Locale;

@SuppressWarnings("all")
public class TvHooksFragment extends BaseFragment {
    public static final String TAG = "TvHooksFragment";

    private final AnchorsAdapter anchorsAdapter = new AnchorsAdapter();
    private AnchorsViewModel viewModel;

    RecyclerView anchorsList;

    public TvHooksFragment() {
        // Injection runs in the constructor, so injected members are set before any lifecycle
        // method runs.
        App.getInstance().component().inject(this);
    }

    public static TvHooksFragment newInstance() {
        return new TvHooksFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anchorsAdapter.setDefaultAnchors(getResources().getStringArray(R.array.anchors));
        // Action 0 makes the chosen server primary, action 1 deletes it, and other values are
        // ignored. viewModel is only assigned in onViewCreated, so an action must not arrive
        // before the view exists.
        anchorsAdapter.setOnActionListener((position, server, action) -> {
            switch (action) {
                case 0:
                    viewModel.setPrimary(getContext(), server.getId());
                    break;
                case 1:
                    viewModel.delete(getContext(), server.getId());
                    break;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_hooks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This one animator instance is reused for every focus change of the add button.
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.scale_animation);

        Button btnAdd = view.findViewById(R.id.buttonAdd);
        btnAdd.setOnFocusChangeListener((view1, hasFocus) -> ViewUtils.INSTANCE.animateByFocus(animator, view1, hasFocus));
        // Adds the anchor only when the D-pad center key is released while the button holds focus,
        // and returns true to consume that event. Key presses and all other keys return false and
        // go to default handling.
        btnAdd.setOnKeyListener((view1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (btnAdd.isFocused()) {
                        addAnchor(view);
                        return true;
                    }
                }
            }
            return false;
        });

        anchorsList = view.findViewById(R.id.anchorsList);
        anchorsList.setLayoutManager(new LinearLayoutManager(getContext()));
        anchorsList.setAdapter(anchorsAdapter);
        // When the list itself gains focus, focus moves to its second child (index 1). With fewer
        // than two children getChildAt returns null, and the resulting exception is caught and
        // logged.
        anchorsList.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                try {
                    View anchor = anchorsList.getChildAt(1);
                    anchor.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last, so the adapter is already attached to the list when the first data arrives.
        initViewModel();
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private void initViewModel() {
        // The view model is scoped to the fragment. The observer is tied to the view's lifecycle,
        // so it stops receiving updates once the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(AnchorsViewModel.class);
        viewModel.getServers().observe(getViewLifecycleOwner(), servers -> {
            // Null emissions are skipped, so the list already shown stays in place.
            if (servers != null) {
                anchorsAdapter.setData(servers);
            }
        });
        viewModel.loadServers(getContext());
    }

    private void addAnchor(View root) {
        EditText edtUrl = root.findViewById(R.id.addressField);
        String url = edtUrl.getText().toString();
        // Only an empty string is rejected. Input made only of spaces still gets saved.
        if (!url.equals("")) {
            viewModel.addAnchor(getContext(), url, true);
            // Asks for a fresh list so the observer can pick up the new anchor.
            viewModel.loadServers(getContext());
            edtUrl.setText("");
            Toast.makeText(getActivity(), getMessage(url), Toast.LENGTH_SHORT).show();
        }
    }

    private String getMessage(String url) {
        // Puts the url into the localized success text, formatting with the device's default
        // locale.
        return String.format(Locale.getDefault(), getString(R.string.server_success_saved), url);
    }
}
