/*
 * Banner offering token activation, built from one of two layouts. The layout is chosen once in
 * the constructor by PrefUtils.isRequiredPaymentViaTelegram, so a later change of that preference
 * does not affect an existing view. Its activate and close buttons are passed to a single
 * ActionListener as ACTIVATE or HIDE. The view never hides or changes itself, so the listener's
 * owner must react to HIDE.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.PrefUtils;

public class GoPremiumWithTokenView extends LinearLayout {

    private ActionListener actionListener;


    public GoPremiumWithTokenView(Context context) {
        this(context, null);
    }

    public GoPremiumWithTokenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GoPremiumWithTokenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both layouts must provide buttonActivateToken and buttonClose, because the click
        // listeners are attached without null checks.
        if (PrefUtils.isRequiredPaymentViaTelegram(context)) {
            View.inflate(context, R.layout.view_go_premium_with_token_rtl, this);
        } else  {
            View.inflate(context, R.layout.view_go_premium_with_token, this);
        }

        findViewById(R.id.buttonActivateToken).setOnClickListener(v -> activateClick());
        findViewById(R.id.buttonClose).setOnClickListener(v -> closeClick());
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void activateClick() {
        // Clicks that arrive before a listener is set are dropped.
        if (getActionListener() != null) {
            getActionListener().onAction(Action.ACTIVATE);
        }
    }

    private void closeClick() {
        if (getActionListener() != null) {
            getActionListener().onAction(Action.HIDE);
        }
    }

    public enum Action {
        HIDE, ACTIVATE
    }

    public interface ActionListener {
        void onAction(Action action);
    }
}
