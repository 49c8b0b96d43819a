/*
 * Main connect button made of a background image, an icon and a progress spinner, whose look
 * follows a ViewState through setState. Two boolean resources, read once in the constructor,
 * decide whether the icon is visible and whether the spinner may appear while connecting or
 * disconnecting. Clicks are taken only from the background image, because setOnClickListener
 * routes the listener there instead of to this layout.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jaltatec.vpnbase.R;

public class MainButtonView extends RelativeLayout implements StateView {

    private ImageView iconView;
    private ImageView bgView;
    private ProgressBar progressView;
    private boolean isProgressEnabled;

    public MainButtonView(Context context) {
        this(context, null);
    }

    public MainButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_status_main_button, this);
        progressView = findViewById(R.id.progressView);
        iconView = findViewById(R.id.iconView);
        bgView = findViewById(R.id.mainButtonBg);
        bgView.setVisibility(View.VISIBLE);

        // If this resource is false, no later state shows the spinner.
        isProgressEnabled = getResources().getBoolean(R.bool.show_main_button_progress);

        boolean showButton = getResources().getBoolean(R.bool.show_main_button);
        if (showButton) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the button's size does not
            // change.
            iconView.setVisibility(View.INVISIBLE);
        }

        setState(ViewState.DISCONNECTED);
    }

    /**
     * A null listener still installs a wrapper that ignores taps, instead of removing the click
     * handler from the background.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        bgView.setOnClickListener(v -> {
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    @Override
    public void setState(ViewState state) {
        switch (state) {
            case CONNECTED:
                progressView.setVisibility(View.INVISIBLE);
                iconView.setImageResource(R.drawable.ic_main_button_connected);
                break;
            case CONNECTING:
            case DISCONNECTING:
                // The connecting icon is shown either way, and the spinner only when the resource
                // allows it.
                if (isProgressEnabled) {
                    progressView.setVisibility(View.VISIBLE);
                }
                iconView.setImageResource(R.drawable.ic_main_button_connecting);
                break;
            case DISCONNECTED:
                progressView.setVisibility(View.INVISIBLE);
                iconView.setImageResource(R.drawable.ic_main_button_disconnected);
                break;
            default:
                break;
        }
    }
}
