/*
 * Shows an on/off badge for the setting read by PrefUtils.isDisconnectEnabled: a green card with
 * the "on" text when enabled, a gray card with the "off" text otherwise. A click anywhere on the
 * view does not change the setting. It only notifies the registered OnStateChangeListener, and the
 * badge is repainted only when someone calls updateState again.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.PrefUtils;

public class BatterySavingView extends RelativeLayout {

    private OnStateChangeListener onStateChangeListener;
    private CardView statusBg;
    private TextView statusTitle;

    public BatterySavingView(Context context) {
        this(context, null);
    }

    public BatterySavingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatterySavingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain status_bg and status_title, because updateState uses
        // both without null checks.
        View.inflate(context, R.layout.view_battery_saving_mode, this);
        statusBg = findViewById(R.id.status_bg);
        statusTitle = findViewById(R.id.status_title);

        setOnClickListener(view -> {
            toggleSmartConfig();
        });

        // Sets the first look from the stored preference as soon as the view is built.
        updateState();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return onStateChangeListener;
    }

    private void toggleSmartConfig() {
        // With no listener set, a click does nothing.
        if (getOnStateChangeListener() != null) {
            getOnStateChangeListener().onStateChanged();
        }
    }

    /**
     * Re-reads the preference on every call, so callers run it after changing the setting to keep
     * the badge in sync.
     */
    public void updateState() {
        boolean enabled = PrefUtils.isDisconnectEnabled(getContext());
        if (enabled) {
            statusBg.setCardBackgroundColor(getResources().getColor(R.color.light_green));
            statusTitle.setText(getContext().getString(R.string.on));
        } else {
            statusBg.setCardBackgroundColor(getResources().getColor(R.color.light_gray_2));
            statusTitle.setText(getContext().getString(R.string.off));
        }
    }


    public interface OnStateChangeListener {
        void onStateChanged();
    }

}
