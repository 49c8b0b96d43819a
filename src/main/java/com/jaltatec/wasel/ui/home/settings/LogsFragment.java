/*
 * Shows the stored log events in a list and offers buttons to clear them or copy them to the
 * clipboard. The fragment gets a LogsViewModel scoped to itself, observes its log list with the
 * view lifecycle, and pushes each non-null list into a LogsAdapter. Clearing goes to the view
 * model, and copying reads the view model's current value rather than the adapter's rows. It tells
 * NestedFragment that this screen has no bottom bar.
 */
package com.jaltatec.wasel.ui.home.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.pojo.LogEvent;
import com.jaltatec.wasel.ui.home.NestedFragment;
import com.jaltatec.wasel.ui.home.settings.logs.LogsAdapter;
import com.jaltatec.wasel.ui.home.settings.logs.LogsViewModel;
import com.jaltatec.wasel.utils.Utils;

import java.util.List;

public class LogsFragment extends NestedFragment {

    public static final String TAG = "LogsFragment";

    /**
     * Created with the fragment, not with the view, so the same adapter is reattached whenever the
     * view is rebuilt.
     */
    private final LogsAdapter adapter = new LogsAdapter();
    private LogsViewModel viewModel;

    public static LogsFragment newInstance() {
        return new LogsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_see_logs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.buttonClearLogs).setOnClickListener(v -> clearLogs());
        view.findViewById(R.id.buttonCopyLogs).setOnClickListener(v -> copyLogs());

        RecyclerView logsList = view.findViewById(R.id.logsList);
        logsList.setLayoutManager(new LinearLayoutManager(getContext()));
        logsList.setAdapter(adapter);

        // Scoped to this fragment, so a rebuilt view reuses the same view model and its log data.
        viewModel = ViewModelProviders.of(LogsFragment.this).get(LogsViewModel.class);

        // The observer is tied to this fragment's view lifecycle. Null emissions are ignored, so the
        // list keeps its last contents instead of being emptied.
        viewModel.getLogs().observe(getViewLifecycleOwner(), events -> {
            if (events != null) {
                adapter.setData(events);
            }
        });
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    private void clearLogs() {
        viewModel.clearLogs();
    }

    /**
     * Copies the shown events, one a line (date and message), and says so.
     */
    private void copyLogs() {
        List<LogEvent> events = viewModel.getLogs().getValue();
        // Nothing is copied and no toast is shown when the view model holds no list yet or the
        // fragment is detached; an empty list still copies an empty string.
        if (events == null || getContext() == null) return;
        StringBuilder text = new StringBuilder();
        for (LogEvent event : events) {
            // Each event yields the formatted time, one space, the message and a newline, so the
            // copied text has one event per line.
            text.append(Utils.formatGmt(event.getGmtTime())).append(' ').append(event.getMessage()).append('\n');
        }
        Utils.copyToClipboard(getContext(), getString(R.string.app_name), text.toString());
        Toast.makeText(getContext(), R.string.data_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

}
