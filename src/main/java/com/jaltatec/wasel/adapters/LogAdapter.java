/*
 * Shows a growing list of scan log entries, each with a status text and an icon, kept in its own
 * list instead of ArrayAdapter's storage; getCount, getItem, clear and addAll are overridden to
 * use that list. log appends an entry only when its status text differs from the last entry's, so
 * repeated statuses collapse into one row. The first row has no overlay colour, the second gets
 * one colour and every later row another.
 */
package com.jaltatec.wasel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.pojo.ScanLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogAdapter extends ArrayAdapter<ScanLog> {

    /**
     * Backing list for everything shown; items must go in through log or addAll so that getCount
     * and getItem see them.
     */
    private List<ScanLog> mLogs = new ArrayList<>();

    public LogAdapter(Context context) {
        super(context, 0);
    }

    public void log(ScanLog log) {
        ScanLog lastLog = getLastLog();
        // Duplicates are found by comparing status strings; when there is no last entry or the new
        // log is null, the comparison is skipped and the entry is appended.
        if (lastLog == null || log == null || !lastLog.getStatus().toString().equals(log.getStatus().toString())) {
            mLogs.add(log);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogHolder holder = null;
        if (convertView != null) {
            holder = (LogHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_log, parent, false);
            holder = new LogHolder(convertView);
            convertView.setTag(holder);
        }
        ScanLog log = getItem(position);
        // Each status and icon is read on every bind, so a recycled row always shows the entry at
        // its current position.
        holder.tvLogStatus.setText(log.getStatus());
        holder.ivLogIcon.setImageResource(log.getIconResId());

        // The final else clears any colour a recycled view may still carry from a later position,
        // leaving the first row without an overlay.
        if (position == 1) {
            holder.foregroundShadow.setBackgroundColor(getContext().getResources().getColor(R.color.white_75_opaq));
        }
        else if (position > 1){
            holder.foregroundShadow.setBackgroundColor(getContext().getResources().getColor(R.color.white_50_opaq));
        }
        else {
            holder.foregroundShadow.setBackgroundDrawable(null);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mLogs.size();
    }

    @Override
    public void clear() {
        mLogs.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addAll(ScanLog... items) {
        mLogs.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    @Override
    public ScanLog getItem(int position) {
        return mLogs.get(position);
    }

    public ScanLog getLastLog() {
        // Null when the list is empty; otherwise the entry at index getCount() - 1.
        return (mLogs == null || mLogs.isEmpty()) ? null : mLogs.get(getCount() - 1);
    }

    class LogHolder {
        TextView tvLogStatus;
        ImageView ivLogIcon;
        View foregroundShadow;

        /**
         * Looks up the row's child views once, when the row is inflated, so getView only sets
         * their content.
         */
        public LogHolder(View v) {
            tvLogStatus = (TextView) v.findViewById(R.id.tvLogStatus);
            ivLogIcon = (ImageView) v.findViewById(R.id.ivLogIcon);
            foregroundShadow = v.findViewById(R.id.foregroundShadow);
        }
    }
}
