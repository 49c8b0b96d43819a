/*
 * Shows a server name next to a flag image that is looked up by country code among the app's
 * drawable resources. setServerName sets both parts together, and passing null for either one
 * clears that part.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import com.jaltatec.vpnbase.R;

public class StatusServerView extends LinearLayout {

    private ImageView flagImage;
    private TextView nameView;

    public StatusServerView(Context context) {
        this(context, null);
    }

    public StatusServerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_server, this);

        setOrientation(VERTICAL);

        flagImage = findViewById(R.id.flagImage);
        nameView = findViewById(R.id.nameView);
    }

    public void setServerName(String serverName, String flagCountryCode) {
        if (flagCountryCode != null) {
            Resources resources = getResources();
            // The lower-cased code becomes a resource name, so "DE" looks up drawable/de in this
            // package. Locale.ROOT keeps the lower-casing independent of the device language.
            // getIdentifier returns 0 when no such drawable exists.
            final int resourceId = resources.getIdentifier("drawable/" + flagCountryCode.toLowerCase(Locale.ROOT), null, getContext().getPackageName());
            flagImage.setImageResource(resourceId);
        } else {
            flagImage.setImageDrawable(null);
        }
        if (serverName != null) {
            nameView.setText(serverName);
        } else {
            nameView.setText("");
        }
    }
}
