/*
 * RecyclerView adapter that draws each log event as a row with its formatted time, a coloured
 * state label and its message. The adapter keeps its own list, which setData replaces wholesale
 * before redrawing every row.
 */
package com.jaltatec.wasel.ui.home.settings.logs;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.pojo.LogEvent;
import com.jaltatec.wasel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.Holder> {
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(events.get(position));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Owned by the adapter: setData copies the caller's items in, so later changes to the caller's
     * list do not reach the rows until setData runs again.
     */
    private List<LogEvent> events = new ArrayList<>();

    public void setData(List<LogEvent> events) {
        this.events.clear();
        this.events.addAll(events);
        // Redraws every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after the super constructor has stored the inflated row in
         * itemView, so the lookups find the row's views.
         */
        private TextView tvLogDate = itemView.findViewById(R.id.tvLogDate);
        private TextView tvLogStatus = itemView.findViewById(R.id.tvLogStatus);
        private TextView tvLogMsg = itemView.findViewById(R.id.tvLogMsg);

        Holder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_log, parent, false));
        }

        void bind(LogEvent event) {
            tvLogDate.setText(Utils.formatGmt(event.getGmtTime()));

            // State 1 shows the connected label in green, 0 shows the disconnected label in red,
            // and any other value shows the smoke_event label in orange.
            if (event.getState() == 1) {
                tvLogStatus.setText(itemView.getContext().getString(R.string.state_connected));
                tvLogStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.logTextColorGreen));
            } else if (event.getState() == 0) {
                tvLogStatus.setText(itemView.getContext().getString(R.string.state_disconnected));
                tvLogStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.logTextColorRed));
            } else {
                tvLogStatus.setText(itemView.getContext().getString(R.string.smoke_event));
                tvLogStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.logTextColorOrange));
            }

            try {
                tvLogMsg.setText(event.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
