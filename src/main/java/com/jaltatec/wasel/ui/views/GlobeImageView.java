/*
 * Image view that mirrors a ViewState with globe drawables: one image for disconnected, one shared
 * by connecting and disconnecting, and one for connected. It starts with the disconnected image,
 * and its owner switches it through setState from StateView.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jaltatec.vpnbase.R;

public class GlobeImageView extends AppCompatImageView implements StateView {

    public GlobeImageView(Context context) {
        this(context, null);
    }

    public GlobeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setState(ViewState.DISCONNECTED);
    }

    @Override
    public void setState(ViewState state) {
        switch (state) {
            case DISCONNECTED:
                setImageResource(R.drawable.ic_earth_disconnnected);
                break;
            case CONNECTING:
            case DISCONNECTING:
                setImageResource(R.drawable.ic_earth_connecting);
                break;
            case CONNECTED:
                setImageResource(R.drawable.ic_earth_connected);
                break;
            // Any other state leaves the current image unchanged.
            default:
                break;
        }
    }
}
