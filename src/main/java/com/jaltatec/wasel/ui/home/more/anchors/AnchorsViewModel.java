/*
 * Holds the anchor list for the anchors screen as LiveData and forwards edits to
 * ParentServerTable. Each load reads on its own new thread and posts the result. setPrimary and
 * delete change the table on the calling thread and then reload, whereas addAnchor writes without
 * reloading.
 */
package com.jaltatec.wasel.ui.home.more.anchors;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaltatec.wasel.database.ParentServerTable;
import com.jaltatec.wasel.pojo.RootServer;

import java.util.List;

public class AnchorsViewModel extends ViewModel implements LifecycleObserver {

    /**
     * servers is the read-only type handed out; _servers is the same object, kept for posting.
     */
    private LiveData<List<RootServer>> servers;
    private MutableLiveData<List<RootServer>> _servers;

    public AnchorsViewModel() {
        _servers = new MutableLiveData<>();
        this.servers = _servers;
    }

    public LiveData<List<RootServer>> getServers() {
        return servers;
    }

    /**
     * Reads on a new background thread and posts to the main thread. An empty result is posted
     * too, so observers see the list become empty.
     */
    public void loadServers(Context context) {
        new Thread(() -> {
            List<RootServer> servers = ParentServerTable.getInstance().getServers(context);
            // A null result is not posted, so observers keep the last list.
            if (servers != null) {
                _servers.postValue(servers);
            }
        }).start();
    }

    public void setPrimary(Context context, long id){
        ParentServerTable.getInstance().updatePrimary(context, id);
        loadServers(context);
    }

    public void delete(Context context, long id){
        ParentServerTable.getInstance().delete(context, id);
        loadServers(context);
    }

    /**
     * The two-argument form inserts the server as non-primary.
     */
    public void addAnchor(Context context, String server) {
        ParentServerTable.getInstance().insert(context, server, false);
    }

    public void addAnchor(Context context, String server, boolean primary) {
        ParentServerTable.getInstance().insert(context, server, primary);
    }
}
