/*
 * Shows a dialog grid of the apps that can receive a plain-text share and, on a tap, sends the app
 * name and a store link for this package straight to the chosen app. getView inflates the layout,
 * sets a four-column grid and calls loadApps. loadApps queries the package manager once and fills
 * both the adapter items and the static mActivities list from that one result. A Holder click
 * passes its adapter position to shareApp, which reads the same index from mActivities, so both
 * lists must keep the same order and length.
 */
package com.jaltatec.wasel.ui.home.more.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.more.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareScreen extends BaseDialog {

    /**
     * Static, so every ShareScreen instance shares it: a load in any dialog replaces the entries
     * that another dialog's positions point to.
     */
    private static List<ResolveInfo> mActivities = new ArrayList<>();
    private RecyclerView recyclerView;

    public ShareScreen(Activity activity) {
        super(activity);
    }

    /**
     * Queries with the same ACTION_SEND text intent that shareApp later sends, so each listed
     * activity can take it. An empty query result leaves both lists empty and the grid blank.
     */
    private void loadApps(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + context.getPackageName());

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(shareIntent, 0);

        List<DialogItem> items = new ArrayList<>();

        for (ResolveInfo info : activities) {
            items.add(new DialogItem(
                    info.loadLabel(pm).toString(),
                    info.loadIcon(pm)));
        }

        // Cleared before refilling, so entries from an earlier load never remain after the new
        // ones.
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        } else {
            mActivities.clear();
        }
        mActivities.addAll(activities);


        // getView assigns recyclerView before calling this; if the layout has no appList, the
        // lists are still filled but nothing is shown.
        if (recyclerView != null) {
            ShareAdapter adapter = new ShareAdapter();
            adapter.setData(items);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A position of -1 or one past the end makes get throw before dismiss, so the tap does
     * nothing; a failing startActivity is also swallowed, but only after the dialog has closed.
     */
    private void shareApp(Context context, int which) {
        try {
            // The package and class are read before the clear below, which empties the list until
            // the dialog loads again.
            String packageName = mActivities.get(which).activityInfo.packageName;
            String className = mActivities.get(which).activityInfo.name;
            mActivities.clear();
            dismiss();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // Restricts the same intent that was queried to the tapped activity, so no system chooser
            // appears.
            shareIntent.setClassName(packageName, className);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(shareIntent);

        } catch (Exception ignored) {
        }
    }

    @Override
    protected View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null, false);

        recyclerView = view.findViewById(R.id.appList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }

        view.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        loadApps(context);

        return view;
    }

    private class ShareAdapter extends RecyclerView.Adapter<Holder> {

        private List<DialogItem> data = new ArrayList<>();

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not reach the adapter.
         */
        void setData(List<DialogItem> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Out-of-range positions return null, which bind turns into an empty image.
         */
        DialogItem getItem(int position) {
            if (position < 0 || position >= data.size()) {
                return null;
            }
            return data.get(position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_share_app, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private class Holder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        Holder(View itemView) {
            super(itemView);
            // getAdapterPosition is read when the click happens, so the index matches the holder's
            // current place in the grid.
            itemView.findViewById(R.id.bgView).setOnClickListener(v ->
                    shareApp(v.getContext(), getAdapterPosition()));
            imageView = itemView.findViewById(R.id.imageView);
        }

        /**
         * Only the icon is shown; a null item clears the drawable so a recycled holder does not
         * keep another app's icon.
         */
        void bind(DialogItem item) {
            if (item != null) {
                this.imageView.setImageDrawable(item.icon);
            } else {
                this.imageView.setImageDrawable(null);
            }
        }
    }

    private class DialogItem {

        String app;
        Drawable icon;

        DialogItem(String app, Drawable icon) {
            this.app = app;
            this.icon = icon;
        }
    }
}
