package com.jaltatec.wasel.ui.home.excluded_routes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;

/**
 * A row of the excluded addresses: the address and a button that removes it.
 */
public abstract class IpViewHolder extends RecyclerView.ViewHolder {

    private final TextView textName;
    private String ip;

    public IpViewHolder(@NonNull View itemView) {
        super(itemView);
        textName = itemView.findViewById(R.id.textName);
        // The row stands for an address already excluded: it offers removal, not adding.
        itemView.findViewById(R.id.textAdd).setVisibility(View.GONE);
        itemView.findViewById(R.id.clearIcon).setOnClickListener(v -> onItemRemoved(ip));
    }

    public void bindData(String ip) {
        this.ip = ip;
        textName.setText(ip);
    }

    public abstract void onItemRemoved(String ip);
}
