/*
 * Connection status panel with a colored header, server name, IP and duration texts, and a section
 * that expands or collapses when its button is tapped. setState records the connection state,
 * recolors both background views and clears the duration on disconnect. getStateLabel turns that
 * same recorded state into a string, which setServerName copies to the top label unless PrefUtils
 * reports the free tier. The recorded state and the expanded flag are the only state kept between
 * calls.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.PrefUtils;

public class StatusConnectionView extends LinearLayout implements StateView {

    private View expandableView;
    private View solidBgView;

    private ImageView buttonExpandCollapse;
    private TextView nameView;
    private TextView ipView;
    private TextView durationView;
    private TextView statusLabelView;

    /**
     * getStateLabel reads this, so the label that setServerName shows reflects whatever setState
     * stored last. When both change, call setState before setServerName.
     */
    private ViewState state = ViewState.DISCONNECTED;
    private boolean isExpanded = false;

    public StatusConnectionView(Context context) {
        this(context, null);
    }

    public StatusConnectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_connection, this);

        setOrientation(VERTICAL);

        expandableView = findViewById(R.id.expandableView);
        solidBgView = findViewById(R.id.solidBgView);

        buttonExpandCollapse = findViewById(R.id.buttonExpandCollapse);
        nameView = findViewById(R.id.nameView);
        ipView = findViewById(R.id.ipView);
        durationView = findViewById(R.id.durationView);
        statusLabelView = findViewById(R.id.statusLabelView);

        buttonExpandCollapse.setOnClickListener(v -> toggleView());

        // Applies the initial collapsed state, so the expandable section starts hidden and the
        // button shows the expand icon.
        updateExpanded();
    }

    @Override
    public void setState(ViewState viewState) {
        this.state = viewState;
        // Red is preset, so any state not listed in the switch keeps a red background.
        int bgColor = ContextCompat.getColor(getContext(), R.color.statusColorRed);
        switch (state) {
            case CONNECTED:
                bgColor = ContextCompat.getColor(getContext(), R.color.statusColorGreen);
                break;
            case CONNECTING:
                bgColor = ContextCompat.getColor(getContext(), R.color.statusColorOrange);
                break;
            case DISCONNECTING:
                bgColor = ContextCompat.getColor(getContext(), R.color.statusColorOrange);
                break;
            case DISCONNECTED:
                bgColor = ContextCompat.getColor(getContext(), R.color.statusColorRed);
                // Only the disconnected case clears the duration. The other states keep the last
                // text passed to setConnectionTime.
                durationView.setText("");
                break;
        }
        // Both views get the same color, so the header and the expandable section always match.
        expandableView.setBackgroundColor(bgColor);
        solidBgView.setBackgroundColor(bgColor);
    }

    public void setIp(String ip) {
        ipView.setText(ip);
    }

    public void setConnectionTime(String conTime){
        durationView.setText(conTime);
    }

    public void setServerName(String serverName) {
        nameView.setText(serverName);
        // For free users the top label is left as it is, so callers set it themselves through
        // setTopLabel.
        if(!PrefUtils.isFree(getContext())){
            setTopLabel(getStateLabel());
        }
    }

    public void setTopLabel(String topLabel) {
        // The string is parsed as HTML, so markup in it is rendered rather than shown, and literal
        // angle brackets must be escaped.
        statusLabelView.setText(Html.fromHtml(topLabel));
    }

    public String getStateLabel() {
        switch (state) {
            case CONNECTED:
                return getContext().getString(R.string.state_connected);
            case CONNECTING:
                return getContext().getString(R.string.state_connecting);
            case DISCONNECTING:
                return getContext().getString(R.string.state_disconnecting);
            case DISCONNECTED:
                return getContext().getString(R.string.not_connected);
        }
        return "";
    }

    /**
     * Each call flips the flag, so two taps restore the original layout.
     */
    public void toggleView() {
        isExpanded = !isExpanded;
        updateExpanded();
    }

    private void updateExpanded() {
        if (isExpanded) {
            expandableView.setVisibility(VISIBLE);
            buttonExpandCollapse.setImageResource(R.drawable.ic_collapse_status);
        } else {
            expandableView.setVisibility(GONE);
            buttonExpandCollapse.setImageResource(R.drawable.ic_expand_status);
        }
    }
}
