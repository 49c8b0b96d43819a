package com.jaltatec.wasel.ui.home.settings.logs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.database.LogsTable;
import com.jaltatec.wasel.pojo.LogEvent;

import java.util.List;

/**
 * Holds the events stored in LogsTable for LogsFragment.
 */
public class LogsViewModel extends ViewModel {

    private final MutableLiveData<List<LogEvent>> logs = new MutableLiveData<>();

    public LogsViewModel() {
        loadLogs();
    }

    public LiveData<List<LogEvent>> getLogs() {
        return logs;
    }

    /**
     * Reads on a new background thread and posts the result to the main thread.
     */
    private void loadLogs() {
        new Thread(() -> logs.postValue(LogsTable.getInstance().getLogs(App.getAppContext()))).start();
    }

    public void clearLogs() {
        new Thread(() -> {
            LogsTable.getInstance().clean(App.getAppContext());
            logs.postValue(LogsTable.getInstance().getLogs(App.getAppContext()));
        }).start();
    }
}
