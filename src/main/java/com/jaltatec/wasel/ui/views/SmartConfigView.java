/*
 * Shows a single icon whose drawable is chosen from two pieces of state: an on/off flag and a
 * color type. Each setter stores its value and then calls updateState, so the image follows the
 * latest pair whatever order the setters are called in. The constructor calls it once, so a new
 * view shows the disabled icon.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jaltatec.vpnbase.R;

public class SmartConfigView extends AppCompatImageView {

    /**
     * Starts false, so the chosen type has no visible effect until setActive(true) is called.
     */
    private boolean isActive = false;
    private SmartConfigType type = SmartConfigType.BLUE;

    public SmartConfigView(Context context) {
        this(context, null);
    }

    public SmartConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateState();
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
        updateState();
    }

    public SmartConfigType getType() {
        return type;
    }

    public void setType(SmartConfigType type) {
        this.type = type;
        updateState();
    }

    /**
     * Type matters only while active. While inactive, every type maps to the same disabled
     * drawable, so setting the type of an inactive view changes nothing on screen. A null type
     * reaches the switch only when active, and switching on a null enum throws
     * NullPointerException.
     */
    private void updateState() {
        if (isActive) {
            switch (type) {
                case BLUE:
                    setImageResource(R.drawable.ic_smart_config_blue);
                    break;
                case GREEN:
                    setImageResource(R.drawable.ic_smart_config_green);
                    break;
                case RED:
                    setImageResource(R.drawable.ic_smart_config_red);
                    break;
                case YELLOW:
                    setImageResource(R.drawable.ic_smart_config_yellow);
                    break;
                case BLACK:
                    setImageResource(R.drawable.ic_smart_config_black);
                    break;
                default:
                    setImageResource(R.drawable.ic_smart_config_enabled);
                    break;
            }
        } else {
            setImageResource(R.drawable.ic_smart_config_disabled);
        }
    }

    public enum SmartConfigType {
        BLUE,
        GREEN,
        RED,
        YELLOW,
        BLACK
    }
}
