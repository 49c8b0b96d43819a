/*
 * Selectable card that shows an image, title and subtitle read from XML attributes. Its
 * background, text color and text weight switch between an active and an inactive style.
 * setChecked stores the flag and reapplies the style through updateState. Nothing in the view
 * changes the flag on tap, so the owner must call setChecked itself.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatec.vpnbase.R;

public class VpnToggleView extends LinearLayout {

    private boolean isChecked = false;

    private final LinearLayout vpnToggleBg;
    private final ImageView vpnToggleImage;
    private final TextView vpnToggleTitle;
    private final TextView vpnToggleSubtitle;

    public VpnToggleView(Context context) {
        this(context, null);
    }

    public VpnToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpnToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_vpn_toggle, this);

        vpnToggleBg = findViewById(R.id.ll_vpn_toggle);
        vpnToggleImage = findViewById(R.id.iv_vpn_toggle);
        vpnToggleTitle = findViewById(R.id.tv_vpn_toggle_title);
        vpnToggleSubtitle = findViewById(R.id.tv_vpn_toggle_subtitle);
        // Any failure while reading the attributes is caught and printed. The children keep
        // whatever the layout inflated, and the style below is still applied.
        try {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VpnToggleView, 0, 0);
            // getResourceId returns the -1 default when toggle_image is absent.
            vpnToggleImage.setImageResource(array.getResourceId(R.styleable.VpnToggleView_toggle_image, -1));
            vpnToggleTitle.setText(array.getString(R.styleable.VpnToggleView_toggle_title));
            vpnToggleSubtitle.setText(array.getString(R.styleable.VpnToggleView_toggle_subtitle));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Applies the unchecked style once, so a new view matches isChecked being false.
        updateState();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
        updateState();
    }

    /**
     * Both branches set the same five properties, so each call fully overwrites the previous look.
     * Checked gives white bold text on toggle_active, and unchecked gives black_333 normal-weight
     * text on toggle_enabled. It only reads isChecked and never changes it.
     */
    public void updateState(){
        if (isChecked) {
            vpnToggleBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.toggle_active));
            vpnToggleTitle.setTextColor(getResources().getColor(R.color.white));
            vpnToggleTitle.setTypeface(null, Typeface.BOLD);
            vpnToggleSubtitle.setTextColor(getResources().getColor(R.color.white));
            vpnToggleSubtitle.setTypeface(null, Typeface.BOLD);
        }else {
            vpnToggleBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.toggle_enabled));
            vpnToggleTitle.setTextColor(getResources().getColor(R.color.black_333));
            vpnToggleTitle.setTypeface(null, Typeface.NORMAL);
            vpnToggleSubtitle.setTextColor(getResources().getColor(R.color.black_333));
            vpnToggleSubtitle.setTypeface(null, Typeface.NORMAL);
        }
    }
}
