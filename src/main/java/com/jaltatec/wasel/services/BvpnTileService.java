/*
 * Keeps a quick settings tile in step with the VPN state. While the system listens to the tile,
 * the service is registered on the Otto bus, paints the tile from the network manager's current
 * status, and then follows UpdateViewEvent posts. A tap posts a ConnectionEvent instead of
 * touching the connection itself. The fields are filled in the constructor through the app
 * component, so App.getInstance() must already be set when the system builds the tile.
 */
package com.jaltatec.wasel.services;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.managers.NetworkManager;
import com.jaltatec.wasel.pojo.events.ConnectionEvent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Quick settings tile: shows whether the VPN is connected and connects or disconnects through the
 * bus, as the main button does.
 */
public class BvpnTileService extends TileService {

    @Inject
    Bus mBus;
    @Inject
    NetworkManager mNetworkManager;

    /**
     * Tracks bus registration so that register and unregister each run once per listening period.
     */
    private boolean mRegistered;

    public BvpnTileService() {
        App.getInstance().component().inject(this);
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        if (!mRegistered) {
            mBus.register(this);
            mRegistered = true;
        }
        updateTile(mNetworkManager.getConnectionStatus() == VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
    }

    @Override
    public void onStopListening() {
        if (mRegistered) {
            mBus.unregister(this);
            mRegistered = false;
        }
        super.onStopListening();
    }

    @Override
    public void onClick() {
        super.onClick();
        VpnStatus.ConnectionStatus status = mNetworkManager.getConnectionStatus();
        // A null status counts as idle, so a tap before any status is known asks to connect; every
        // other status, including one still in progress, asks to disconnect.
        boolean idle = status == null || status == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED;
        mBus.post(new ConnectionEvent(idle ? ConnectionEvent.ConnectionAction.CONNECT
                : ConnectionEvent.ConnectionAction.DISCONNECT));
    }

    @Subscribe
    public void updateViews(UpdateViewEvent event) {
        // An event whose level is exactly 100 is ignored, and the tile keeps its previous state.
        if (event.getLevel() == 100) {
            return;
        }
        updateTile(event.isConnected());
    }

    private void updateTile(boolean connected) {
        Tile tile = getQsTile();
        // With no tile to update, the call does nothing.
        if (tile == null) {
            return;
        }
        tile.setState(connected ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.setLabel(getString(connected ? R.string.state_connected : R.string.state_disconnected));
        tile.updateTile();
    }
}
