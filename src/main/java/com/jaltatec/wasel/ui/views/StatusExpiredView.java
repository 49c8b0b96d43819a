/*
 * Banner with subscribe and close buttons that reports each tap to one optional listener as an
 * Action value. Subscribe sends SUBSCRIBE and close sends HIDE. The view keeps no other state, and
 * hiding it is left to the listener.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaltatec.vpnbase.R;

public class StatusExpiredView extends LinearLayout {

    private ActionListener actionListener;

    public StatusExpiredView(Context context) {
        this(context, null);
    }

    public StatusExpiredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusExpiredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_expired, this);

        setOrientation(VERTICAL);

        findViewById(R.id.buttonSubscribe).setOnClickListener(v -> subscribeClick());
        findViewById(R.id.buttonClose).setOnClickListener(v -> closeClick());
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void subscribeClick() {
        // Taps made before a listener is set, or after it is set to null, are dropped silently.
        if (getActionListener() != null)
            getActionListener().onAction(Action.SUBSCRIBE);
    }

    private void closeClick() {
        if (getActionListener() != null)
            getActionListener().onAction(Action.HIDE);
    }

    /**
     * Values a listener receives. The view itself never acts on them.
     */
    public enum Action {
        HIDE, SUBSCRIBE
    }

    public interface ActionListener {
        void onAction(Action action);
    }
}
