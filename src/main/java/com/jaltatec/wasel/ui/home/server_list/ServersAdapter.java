/*
 * Adapts a list of servers into rows, with a synthetic "fastest" row always inserted at position 0
 * by setData. Selection state lives in lastServerName and isFastestServer. Both are seeded from
 * PrefUtils, and a tap in toggleClick writes them back to the preferences. bind compares each row
 * against that state to choose its icon and background. Taps, and D-pad centre presses on TV
 * layouts, go through toggleClick. toggleClick either selects the row and calls onServerSelected,
 * or reports onLockedClick or onUnavailableClick to the listener. Speed test taps pass the row's
 * domain and SSL info to the listener.
 */
package com.jaltatec.wasel.ui.home.server_list;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServersAdapter extends RecyclerView.Adapter<ServersAdapter.Holder> {

    /**
     * After setData, index i of the caller's list sits at index i+1 here, because the placeholder
     * occupies 0.
     */
    private List<Server> servers = new ArrayList<>();
    /**
     * Both are read from preferences when the adapter is created. lastServerName is re-read on
     * each setData, while isFastestServer changes only in toggleClick.
     */
    private String lastServerName = PrefUtils.getSelectedServer(App.getAppContext());
    private boolean isFastestServer = PrefUtils.isFastest(App.getAppContext());
    /**
     * Chooses the row layout and whether rows react to touch or to D-pad focus and keys.
     */
    private boolean isTV = false;

    private OnServerSelectListener onServerSelectListener;

    public ServersAdapter() {
    }

    public ServersAdapter(boolean isTV) {
        this.isTV = isTV;
    }

    public void setOnServerSelectListener(OnServerSelectListener onServerSelectListener) {
        this.onServerSelectListener = onServerSelectListener;
    }

    public OnServerSelectListener getOnServerSelectListener() {
        return onServerSelectListener;
    }

    /**
     * Matches by substring, not equality, and returns the first hit. For example, "Frankfurt"
     * matches a row named "DE Frankfurt 2". An empty argument matches the placeholder at 0.
     * Returns -1 when the list is empty or nothing contains the name.
     */
    public int findPosition(String server) {
        if (servers.isEmpty()) return -1;
        List<Server> visibleServers = new ArrayList<>(servers);
        for (int i = 0; i < visibleServers.size(); i++) {
            if (visibleServers.get(i).getName().contains(server)) {
                return i;
            }
        }
        return -1;
    }

    public void setData(List<Server> serverList) {
        // The selected name is refreshed from preferences so that bind marks the row chosen
        // elsewhere.
        lastServerName = PrefUtils.getSelectedServer(App.getAppContext());
        servers.clear();
        servers.addAll(serverList);
        // The first item is always the "fastest server" placeholder
        servers.add(0, fastestServer());
        notifyDataSetChanged();
    }

    private Server fastestServer() {
        Server server = new Server();
        server.setName("fastest");
        return server;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent, isTV);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(servers.get(position), position == 0);
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * Unlike findPosition, this uses exact name equality. It returns 0 in fastest mode and -1 when
     * no row carries the selected name.
     */
    private int findCurrentPosition() {
        if (isFastestServer) return 0;
        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i).getName().equals(lastServerName)) {
                return i;
            }
        }
        return -1;
    }

    private void toggleClick(int position) {
        if (servers.isEmpty()) return;

        // Without the smoke V2 preference, every tap only reports onUnavailableClick, and the
        // selection is left untouched.
        if (!PrefUtils.isUseSmokeV2(App.getAppContext())) {
            if (getOnServerSelectListener() != null) {
                getOnServerSelectListener().onUnavailableClick();
            }
            return;
        }

        final Server server = servers.get(position);
        // Selection proceeds when the user is neither a free nor a free smoke V2 user, or when the
        // row's private value is not 1. In any other case the tap is reported as locked.
        if ((!PrefUtils.isFree(App.getAppContext()) && !PrefUtils.isFreeSmokeV2(App.getAppContext())) || server.getPrivateValue() != 1) {
            // Taken before the state changes, so notifyItemChanged below redraws the previously
            // selected row as unselected.
            int currentPosition = findCurrentPosition();

            // Tapping the already selected named server does nothing. Tapping the placeholder
            // while already in fastest mode still goes through and calls onServerSelected again.
            if (position != 0 && server.getName().equals(lastServerName) && !isFastestServer) {
                return;
            }

            // The placeholder clears the stored name. A named server also resets the stored
            // fastest server to "".
            if (position == 0) {
                lastServerName = "";
                isFastestServer = true;
            } else {
                isFastestServer = false;
                lastServerName = server.getName();
                PrefUtils.setFastestServer(App.getAppContext(), "");
            }

            // Persists the new choice, including the address and country code of the tapped row,
            // whether it is the placeholder or a real server.
            PrefUtils.setIsFastest(App.getAppContext(), isFastestServer);
            PrefUtils.setSelectedServer(App.getAppContext(), lastServerName);
            PrefUtils.setLastServerName(App.getAppContext(), lastServerName);
            PrefUtils.setLastServerAddress(App.getAppContext(), server.getAddress());
            PrefUtils.setLastServerCountryCode(App.getAppContext(), server.getCountryCode());
            notifyItemChanged(currentPosition);
            notifyItemChanged(position);

            if (getOnServerSelectListener() != null) {
                getOnServerSelectListener().onServerSelected();
            }
        } else {
            if (getOnServerSelectListener() != null) {
                getOnServerSelectListener().onLockedClick();
            }
        }
    }

    private void onSpeedTestClick(int position) {
        // Taps are ignored while the adapter has no rows.
        if (servers.isEmpty()) return;

        final Server server = servers.get(position);
        if (getOnServerSelectListener() != null) {
            getOnServerSelectListener().onSpeedTestClick(server.getDomain(), server.getSslCertInfo());
        }
    }

    public interface OnServerSelectListener {
        void onServerSelected();
        void onLockedClick();
        void onUnavailableClick();
        void onSpeedTestClick(String domain, String sslCertInfo);
    }

    class Holder extends RecyclerView.ViewHolder {
        private View bgView;
        private ImageView flagImage;
        private TextView tvServerName;
        private TextView tvServerPing;
        private ImageView stateView;
        private ImageView lockView;
        private ImageView speedTestView;

        Holder(ViewGroup parent, boolean isTV) {
            // The TV flag picks the row layout. The same flag below decides how the row reacts to
            // input.
            super(LayoutInflater.from(parent.getContext()).inflate(isTV ? R.layout.list_item_tv_server : R.layout.list_item_server, parent, false));
            flagImage = itemView.findViewById(R.id.flagImage);
            bgView = itemView.findViewById(R.id.bgView);
            tvServerName = itemView.findViewById(R.id.tvServerName);
            tvServerPing = itemView.findViewById(R.id.tvServerPing);
            stateView = itemView.findViewById(R.id.stateView);
            lockView = itemView.findViewById(R.id.lockView);
            speedTestView = itemView.findViewById(R.id.speedTestView);

            // Touch layouts react to taps on the background, the state icon and the speed test
            // icon. TV layouts attach only focus scaling and a key listener to the background.
            if (!isTV) {
                bgView.setOnClickListener(v -> toggleClick(getAdapterPosition()));
                stateView.setOnClickListener(v -> toggleClick(getAdapterPosition()));
                speedTestView.setOnClickListener(v -> ServersAdapter.this.onSpeedTestClick(getAdapterPosition()));
            } else {
                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.scale_animation);

                bgView.setOnFocusChangeListener((v, hasFocus) -> {
                    ViewUtils.INSTANCE.animateByFocus(animator, v, hasFocus);
                });
                bgView.setOnKeyListener((v, keyCode, event) -> {
                    // The key listener fires on release of DPAD_CENTER while the background has
                    // focus, and returns true to consume that event. Other keys fall through.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP && bgView.isFocused()) {
                        toggleClick(getAdapterPosition());
                        return true;
                    }
                    return false;
                });
            }
        }

        /**
         * isFastUs is true only for position 0, and it draws the fastest-server icon and label
         * instead of the flag and ping.
         */
        void bind(Server server, boolean isFastUs) {
            final boolean isSmokeV2FreeUser = PrefUtils.isFreeSmokeV2(App.getAppContext());
            // The lock and the speed test icon are set before the fastest branch, so the
            // placeholder row also gets them, based on its own private value and SSL flag.
            lockView.setVisibility(server.getPrivateValue() == 1 && isSmokeV2FreeUser ? View.VISIBLE : View.GONE);
            speedTestView.setVisibility((server.isSslSuccess() && PrefUtils.isUseSmokeV2(App.getAppContext())) ? View.VISIBLE : View.GONE);

            if (isFastUs) {
                flagImage.setImageResource(R.drawable.ic_server_fastest);
                tvServerName.setText(tvServerName.getContext().getString(R.string.fastest_server));
                tvServerPing.setVisibility(View.GONE);
            } else {
                // Looks up the flag drawable by the lowercased country code, so "DE" resolves
                // "drawable/de" in the app's package.
                flagImage.setImageResource(flagImage.getContext()
                        .getResources()
                        .getIdentifier("drawable/" + server.getCountryCode().toLowerCase(Locale.ROOT),
                                null,
                                flagImage.getContext().getPackageName()));
                tvServerName.setText(server.getName());

                tvServerPing.setVisibility(View.VISIBLE);
                tvServerPing.setText(server.getPing() + " ms");
                // A ping of 99 shows green, 150 shows orange and 250 shows red. Integer.MAX_VALUE
                // is not below 200, so it reaches the equality branch, which empties the text and
                // leaves the colour from the holder's earlier bind.
                if (server.getPing() < 100) {
                    tvServerPing.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.logTextColorGreen));
                } else if (server.getPing() < 200) {
                    tvServerPing.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.logTextColorOrange));
                } else if (server.getPing() == Integer.MAX_VALUE) {
                    tvServerPing.setText("");
                } else {
                    tvServerPing.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.logTextColorRed));
                }
            }

            // A row counts as selected when its name equals lastServerName outside fastest mode,
            // or when it is the placeholder in fastest mode. Backgrounds change only on non-TV
            // layouts.
            if ((server.getName().equals(lastServerName) && !isFastestServer) || (isFastUs && isFastestServer)) {
                stateView.setImageResource(R.drawable.ic_server_button_selected);
                if (!isTV) {
                    bgView.setBackgroundResource(R.color.serverSelectedBg);
                }
            } else {
                if (!isTV) {
                    bgView.setBackgroundResource(R.color.serverBg);
                }
                // Unselected private rows show a disabled button for free smoke V2 users, matching
                // the case that toggleClick reports as locked.
                if (server.getPrivateValue() == 1 && isSmokeV2FreeUser) {
                    stateView.setImageResource(R.drawable.ic_server_button_disabled);
                } else {
                    stateView.setImageResource(R.drawable.ic_server_button_enabled);
                }
            }
        }
    }
}
