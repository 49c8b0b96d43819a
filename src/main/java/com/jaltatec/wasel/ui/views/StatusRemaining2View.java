/*
 * Countdown banner that splits a seconds count into minutes and seconds, with close and refresh
 * buttons reported to one optional listener as HIDE and REFRESH. The time shown is only what the
 * caller last passed to setTime, because the view runs no timer of its own.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.Utils;

public class StatusRemaining2View extends LinearLayout {

    private TextView minutesView;
    private TextView secondsView;

    private ActionListener actionListener;

    public StatusRemaining2View(Context context) {
        this(context, null);
    }

    public StatusRemaining2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusRemaining2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_remaining2, this);

        setOrientation(VERTICAL);

        minutesView = findViewById(R.id.minutesView);
        secondsView = findViewById(R.id.secondsView);

        findViewById(R.id.buttonClose).setOnClickListener(v -> closeClick());
        findViewById(R.id.buttonRefresh).setOnClickListener(v -> refreshClick());
    }

    /**
     * Splits the count with integer division: 125 gives minutes 2 and seconds 125 - 120 = 5.
     * Minutes are not capped, so 3725 shows 62 and 5. Negative input truncates toward zero, so -65
     * gives -1 and -5.
     */
    public void setTime(int fullSeconds) {
        int minutes = fullSeconds / 60;
        int seconds = fullSeconds - minutes * 60;
        minutesView.setText(Utils.leadingZero(minutes));
        secondsView.setText(Utils.leadingZero(seconds));
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void refreshClick() {
        // Taps made while no listener is set are ignored.
        if (getActionListener() != null)
            getActionListener().onAction(Action.REFRESH);
    }

    private void closeClick() {
        if (getActionListener() != null)
            getActionListener().onAction(Action.HIDE);
    }

    public enum Action {
        HIDE, REFRESH
    }

    public interface ActionListener {
        void onAction(Action action);
    }
}
