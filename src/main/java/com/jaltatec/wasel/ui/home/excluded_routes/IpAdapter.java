/*
 * Lists excluded IP strings from ExcludedIpsManager in a RecyclerView and re-reads the whole list
 * from the manager whenever one is removed. Each view holder's removal callback deletes the IP in
 * the manager and then refreshes the adapter, so the manager stays the source of truth.
 */
package com.jaltatec.wasel.ui.home.excluded_routes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.managers.ExcludedIpsManager;

import java.util.List;

public class IpAdapter extends RecyclerView.Adapter<IpViewHolder> {

    private List<String> data;

    private final ExcludedIpsManager mExcludedIpsManager;

    IpAdapter(ExcludedIpsManager excludedIpsManager) {
        mExcludedIpsManager = excludedIpsManager;
        data = excludedIpsManager.getAllExcludedIps();
    }

    public void dataChanged() {
        // notifyDataSetChanged rebinds every row, since no per-item change is computed.
        data = mExcludedIpsManager.getAllExcludedIps();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false)) {
            @Override
            public void onItemRemoved(String ip) {
                mExcludedIpsManager.removeExcludedIp(ip);
                dataChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull IpViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The string hash is widened to long, so equal IP strings share an id.
        return data.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
