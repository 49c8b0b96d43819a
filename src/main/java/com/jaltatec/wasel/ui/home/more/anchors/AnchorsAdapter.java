/*
 * Lists stored root servers ("anchors") in a RecyclerView and reports row taps back through one
 * OnActionListener as ACTION_PRIMARY or ACTION_DELETE; it changes no data itself. Each Holder
 * picks a touch or TV layout from the leanback feature. Touch rows have separate default and
 * delete buttons, while TV rows react to focus and the D-pad center key. Addresses are shortened
 * by mask, and those matching a built-in anchor from setDefaultAnchors are half hidden by maskIp.
 */
package com.jaltatec.wasel.ui.home.more.anchors;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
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
import com.jaltatec.wasel.pojo.RootServer;
import com.jaltatec.wasel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorsAdapter extends RecyclerView.Adapter<AnchorsAdapter.Holder> {

    /**
     * Text that replaces the hidden first half of a built-in anchor's address.
     */
    private static final CharSequence MASK = "#*.*";
    private final List<RootServer> servers = new ArrayList<>();
    private OnActionListener onActionListener;
    private String[] mDefaultAnchors;

    public AnchorsAdapter() {
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setDefaultAnchors(String[] anchors) {
        mDefaultAnchors = anchors;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not show until setData runs
     * again; a null list throws.
     */
    public void setData(List<RootServer> data) {
        servers.clear();
        servers.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Leanback marks a TV device; the layout choice is fixed per holder and passed into it.
        boolean isTV = parent.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        return new Holder(parent, isTV);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(servers.get(position));
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * The adapter position is NO_POSITION while a row is being removed or rebound, and such taps
     * are dropped instead of indexing the list.
     */
    private void deleteAnchor(int position) {
        if (onActionListener != null && position != RecyclerView.NO_POSITION) {
            onActionListener.onAction(position, servers.get(position), OnActionListener.ACTION_DELETE);
        }
    }

    private void changeDefault(int position) {
        if (onActionListener != null && position != RecyclerView.NO_POSITION) {
            onActionListener.onAction(position, servers.get(position), OnActionListener.ACTION_PRIMARY);
        }
    }

    public interface OnActionListener {
        int ACTION_DELETE = 1;
        int ACTION_PRIMARY = 0;

        void onAction(int position, RootServer server, int action);
    }

    class Holder extends RecyclerView.ViewHolder {

        private final ImageView buttonDelete;
        private final ImageView buttonDefault;
        private final TextView tvName;
        private final View bgView;

        private final boolean isTV;

        Holder(@NonNull ViewGroup parent, boolean isTV) {
            super(LayoutInflater.from(parent.getContext()).inflate(isTV ? R.layout.list_item_tv_anchor : R.layout.list_item_anchor, parent, false));
            this.isTV = isTV;
            bgView = itemView.findViewById(R.id.bgView);
            buttonDefault = itemView.findViewById(R.id.buttonDefault);
            buttonDelete = itemView.findViewById(R.id.buttonDelete);
            tvName = itemView.findViewById(R.id.tvName);
            if (!isTV) {
                buttonDefault.setOnClickListener(view -> changeDefault(getAdapterPosition()));
                buttonDelete.setOnClickListener(view -> deleteAnchor(getAdapterPosition()));
            } else {
                // One animator per holder, scaled by ViewUtils as the row gains or loses focus.
                Animator animator = AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.scale_animation);
                bgView.setOnFocusChangeListener((view, hasFocus) -> {
                    ViewUtils.INSTANCE.animateByFocus(animator, view, hasFocus);
                });

                // On TV the first (primary) row deletes, the others become primary
                bgView.setOnKeyListener((view, keyCode, event) -> {
                    // Acts on key release only, so one press sends one action. Returning true
                    // consumes the key; false lets other keys, such as D-pad moves, reach default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        if (bgView.isFocused()) {
                            if (getAdapterPosition() == 0){
                                deleteAnchor(getAdapterPosition());
                            } else {
                                changeDefault(getAdapterPosition());
                            }
                            return true;
                        }
                    }
                    return false;
                });
            }
        }

        void bind(RootServer server) {
            tvName.setText(maskIpIfNeeded(server.getAddress()));
            // Text color follows list position while button visibility follows isPrimary, so row 0
            // gets the primary color whether or not its server is marked primary.
            if (getAdapterPosition() == 0) {
                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.anchorTextColor));
            } else {
                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.anchorTextColorSecondary));
            }

            // INVISIBLE rather than GONE keeps the button's space, so every row lays out alike.
            buttonDefault.setVisibility(server.isPrimary() ? View.INVISIBLE : View.VISIBLE);
            if (isTV) {
                buttonDelete.setVisibility(server.isPrimary() ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // Built-in anchors are shown with their first half hidden
        private SpannableStringBuilder maskIpIfNeeded(String address) {
            address = mask(address);

            for (String anchor : mDefaultAnchors) {
                if (mask(anchor).equals(address)) {
                    return maskIp(address);
                }
            }

            return new SpannableStringBuilder(address);
        }

        // Strips scheme and known host suffixes and hides everything after the last slash
        private String mask(String address) {
            String mask = address.replace("www.", "")
                    .replace("https://", "")
                    .replace("http://", "")
                    .replace(".amazonaws.com", "")
                    .replace(".amazon.com", "")
                    .replace(".amazon", "");
            int index = mask.lastIndexOf("/");
            if (index != -1) {
                index = index + 1;
                String masking = index < mask.length() ? mask.substring(0, index) : mask.substring(0, index - 1);
                masking += "******";
                mask = masking;
            }
            return mask;
        }

        private SpannableStringBuilder maskIp(String address) {
            // Hides the first ceil(length/2) characters: "abcde" (5) takes "abc" as the prefix and
            // shows "#*.*de".
            String substring = address.substring(0, (int) Math.ceil(address.length() / 2D));
            return new SpannableStringBuilder(address.replace(substring, MASK));
        }
    }
}
