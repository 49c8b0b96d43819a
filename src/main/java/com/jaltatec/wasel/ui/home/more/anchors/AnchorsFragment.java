/*
 * Shows the stored anchors in a list and lets the user add one, delete one or make one primary.
 * Row taps come back from AnchorsAdapter through onAction and become AnchorsViewModel calls, each
 * of which reloads the list. The view model's LiveData then pushes the new list into the adapter.
 * The add button opens AddAnchorFragment with Options.ofReplace(false).
 */
package com.jaltatec.wasel.ui.home.more.anchors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.Options;
import com.jaltatec.wasel.ui.home.more.anchors.AnchorsAdapter.OnActionListener;
import com.jaltatec.wasel.ui.home.more.anchors.add.AddAnchorFragment;

public class AnchorsFragment extends NestedFragment implements AnchorsAdapter.OnActionListener {

    public static final String TAG = "AnchorsFragment";

    private final AnchorsAdapter anchorsAdapter = new AnchorsAdapter();

    private AnchorsViewModel viewModel;

    public AnchorsFragment() {
    }

    public static AnchorsFragment newInstance() {
        return new AnchorsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The built-in anchor list must reach the adapter before any row binds, since its masking
        // loop reads it unguarded. onCreate runs before the list is attached in onViewCreated.
        anchorsAdapter.setDefaultAnchors(getResources().getStringArray(R.array.anchors));
        anchorsAdapter.setOnActionListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hook_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> moveBack());
        view.findViewById(R.id.buttonAdd).setOnClickListener(v -> addAnchor());

        RecyclerView anchorsList = view.findViewById(R.id.anchorsList);
        anchorsList.setLayoutManager(new LinearLayoutManager(getContext()));
        anchorsList.setAdapter(anchorsAdapter);

        initViewModel();
    }

    private void addAnchor() {
        if (getHomeInterface() != null) {
            getHomeInterface().openScreen(AddAnchorFragment.newInstance(), "AddAnchorFragment", Options.ofReplace(false));
        }
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes. With the fragment as lifecycle owner, updates arrive only while
        // the fragment is at least started. Null lists are skipped and the adapter keeps its
        // previous rows. loadServers starts a fresh read each time the view is created.
        viewModel = ViewModelProviders.of(this).get(AnchorsViewModel.class);
        viewModel.getServers().observe(this, servers -> {
            if (servers != null) {
                anchorsAdapter.setData(servers);
            }
        });
        viewModel.loadServers(getContext());
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public void onAction(int position, RootServer server, int action) {
        // The position is ignored; the server's id selects the row. Unknown action values do
        // nothing.
        switch (action) {
            case OnActionListener.ACTION_DELETE:
                viewModel.delete(getContext(), server.getId());
                break;
            case OnActionListener.ACTION_PRIMARY:
                viewModel.setPrimary(getContext(), server.getId());
                break;
        }
    }
}
