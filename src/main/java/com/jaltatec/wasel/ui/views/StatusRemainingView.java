/*
 * Countdown banner with a single close button, whose taps go to an optional CloseListener that
 * receives no argument. The minutes and seconds texts change only when setTime is called, so a
 * caller must drive the countdown.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.utils.Utils;

public class StatusRemainingView extends LinearLayout {

    private TextView minutesView;
    private TextView secondsView;

    private CloseListener closeListener;

    public StatusRemainingView(Context context) {
        this(context, null);
    }

    public StatusRemainingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusRemainingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_remaining, this);

        setOrientation(VERTICAL);

        minutesView = findViewById(R.id.minutesView);
        secondsView = findViewById(R.id.secondsView);

        findViewById(R.id.buttonClose).setOnClickListener(v -> closeClick());
    }

    /**
     * minutes is fullSeconds / 60 and seconds is the remainder, so 90 shows 1 and 30. Values of an
     * hour or more stay in minutes, so 3600 shows 60 and 0.
     */
    public void setTime(int fullSeconds) {
        int minutes = fullSeconds / 60;
        int seconds = fullSeconds - minutes * 60;
        minutesView.setText(Utils.leadingZero(minutes));
        secondsView.setText(Utils.leadingZero(seconds));
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void closeClick() {
        // Without a listener the close tap does nothing, and the view stays where it is.
        if (getCloseListener() != null) {
            getCloseListener().onClose();
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
