/*
 * Feeds a spinner-style list of servers, each row showing a name and a flag image found as a
 * drawable named after the lower-cased country code. The collapsed view (getView) and the open
 * list (getDropDownView) share one row layout but behave differently. Opening the list sets
 * serversWasExpanded; until then, position 0 in the collapsed view shows the name and flag stored
 * in PrefUtils instead of the item's own. Once expanded, the collapsed view at position 0 saves
 * that item's name, address and country code as the new last selection. In the open list, servers
 * whose name contains a UDP or TCP tunnel marker get no flag.
 */
package com.jaltatec.wasel.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.utils.PrefUtils;

import java.util.List;
import java.util.Locale;

public class AvailableServersAdapterWithFlags extends ArrayAdapter<Server> {

    /**
     * Name markers; a server whose name contains either one shows no flag in the dropdown (see
     * isFlag).
     */
    private static final String UDP = "UDP-TUN";
    private static final String TCP = "TCP-TUN";

    private List<Server> servers;
    //EXPANDED DROPDOWN STATE
    private boolean serversWasExpanded = false;

    private boolean isChecked = false;

    /**
     * The same list goes to ArrayAdapter and into servers, which the flag helpers index by
     * position.
     */
    public AvailableServersAdapterWithFlags(Context context, int textViewResourceId,
                                            List<Server> servers) {
        super(context, textViewResourceId, servers);
        this.servers = servers;
    }

    /**
     * Lets the caller reset or restore the expanded state, which decides whether position 0 shows
     * the stored last server or the live item.
     */
    public void setServersWasExpanded(boolean wasExpanded) {
        serversWasExpanded = wasExpanded;
    }

    public boolean getServersWasExpanded() {
        return serversWasExpanded;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerItemHolder serverItemHolder;
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            serverItemHolder = new ServerItemHolder();
            view = inflater.inflate(R.layout.row_server_list_item, parent, false);
            serverItemHolder.serverName = (TextView) view.findViewById(R.id.server_name);
            serverItemHolder.serverFlag = (ImageView) view.findViewById(R.id.server_flag);
            view.setTag(serverItemHolder);
        } else {
            serverItemHolder = (ServerItemHolder) view.getTag();
        }
        //CHECK LAST SELECTED SERVER
        final String lastServerName = PrefUtils.getLastServerName(App.getAppContext());
        // Only position 0 with a stored name gets special handling; other positions, or no stored
        // name, show the item's own name.
        if ((position == 0) && (lastServerName != null)) {
            if (serversWasExpanded) {
                serverItemHolder.serverName.setText(getItem(position).getName());
                // Once the list has been opened, a first item that differs from the stored name
                // triggers a refresh and then overwrites the stored name, address and country
                // code; on the next call the names match, so the refresh is not repeated.
                if (!getItem(position).getName().equals(lastServerName)) {
                    notifyDataSetChanged();
                }
                //SAVE LAST SELECTED SERVER
                PrefUtils.setLastServerName(App.getAppContext(), getItem(position).getName());
                PrefUtils.setLastServerAddress(App.getAppContext(), getItem(position).getAddress());
                PrefUtils.setLastServerCountryCode(App.getAppContext(), getItem(position).getCountryCode());
            //RESTORE LAST SELECTED SERVER
            } else {
                // Before the list was ever opened, the stored name is shown even if the item at
                // position 0 is different.
                serverItemHolder.serverName.setText(lastServerName);
            }
        } else {
            serverItemHolder.serverName.setText(getItem(position).getName());
        }
        // The collapsed view always shows a flag, whatever the server's name.
        serverItemHolder.serverFlag.setVisibility(View.VISIBLE);
        //INIT COUNTRY FLAGS ONLY FOR FIRST ITEM
        setupCountryFlagForFirstItem(serverItemHolder, position);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Marks the list as opened; from now on getView shows and saves the live item at position
        // 0 instead of the stored one.
        serversWasExpanded = true;
        ServerItemHolder serverItemHolder;
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            serverItemHolder = new ServerItemHolder();
            view = inflater.inflate(R.layout.row_server_list_item, parent, false);
            serverItemHolder.serverName = (TextView) view.findViewById(R.id.server_name);
            serverItemHolder.serverFlag = (ImageView) view.findViewById(R.id.server_flag);
            view.setTag(serverItemHolder);
        } else {
            serverItemHolder = (ServerItemHolder) view.getTag();
        }
        serverItemHolder.serverName.setText(getItem(position).getName());
        //SETUP COUNTRY FOR EXPANDED ITEMS
        setupCountryFlagForExpandedItems(serverItemHolder, position);

        return view;
    }

    private boolean setupCountryFlagForExpandedItems(ServerItemHolder serverItemHolder, int position) {
        boolean directServerAvailable = false;
        String counterCode = servers.get(position).getCountryCode();
        Log.i("AdapterServer", "name = " + servers.get(position).getName() + ", flag = " + servers.get(position).getCountryCode());
        // The drawable is resolved by name, e.g. code "DE" becomes drawable/de; Locale.ROOT keeps
        // the lower-casing independent of the device language, and getIdentifier returns 0 when no
        // such drawable exists.
        if (isFlag(position)) {
            serverItemHolder.serverFlag.setVisibility(View.VISIBLE);
            serverItemHolder.serverFlag.setImageResource(getContext().getResources()
                    .getIdentifier("drawable/" + counterCode.toLowerCase(Locale.ROOT), null, getContext().getPackageName()));
            directServerAvailable = true;
        } else {
            // INVISIBLE, unlike GONE, still reserves the flag's space in the row.
            serverItemHolder.serverFlag.setVisibility(View.INVISIBLE);
        }

        return directServerAvailable;
    }

    /**
     * True unless the server's name contains UDP-TUN or TCP-TUN.
     */
    private boolean isFlag(int position) {
        String name = servers.get(position).getName();
        return !(name.contains(UDP) || name.contains(TCP));
    }

    /**
     * getView calls this for every position it renders, not just 0: while the list has never been
     * opened and a country code is stored, the stored code's flag wins; otherwise the item's own
     * code is used.
     */
    private void setupCountryFlagForFirstItem(ServerItemHolder serverItemHolder, int position) {
        String counterCode = servers.get(position).getCountryCode();
        Log.i("AdapterServer", "name = " + servers.get(position).getName() + ", flag = " + servers.get(position).getCountryCode());
        serverItemHolder.serverFlag.setVisibility(View.VISIBLE);
        //LAST SELECTED
        if (PrefUtils.getLastServerCountryCode(App.getAppContext()) != null && !serversWasExpanded) {
            serverItemHolder.serverFlag.setImageResource(getContext().getResources()
                    .getIdentifier("drawable/" + PrefUtils.getLastServerCountryCode(App.getAppContext())
                            .toLowerCase(Locale.ROOT), null, getContext().getPackageName()));
            return;
        }
        serverItemHolder.serverFlag.setImageResource(getContext().getResources()
                .getIdentifier("drawable/" + counterCode.toLowerCase(Locale.ROOT), null, getContext().getPackageName()));
    }

    /**
     * Caches a row's child views in its tag so reused rows skip findViewById.
     */
    private static class ServerItemHolder {
        ImageView serverFlag;
        TextView serverName;
    }
}
