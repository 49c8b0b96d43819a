/*
 * Button that swaps its typeface for a font loaded from the app's assets as soon as any of its
 * three constructors runs.
 */
package com.jaltatec.bvpn.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class SUButton extends Button {
    private Context mContext;

    public SUButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initFont();
    }

    public SUButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initFont();
    }

    public SUButton(Context context) {
        super(context);
        this.mContext = context;
        initFont();
    }

    public void initFont() {
        // Skipped in the layout editor's preview, where isInEditMode is true and the asset font is
        // not loaded.
        if (!isInEditMode()) {
            // Each instance loads the font file from assets again; nothing here caches it.
            Typeface typeFace = Typeface.createFromAsset(this.mContext.getAssets(), "sui_generis_rg.ttf");
            setTypeface(typeFace);
        }
    }

    /**
     * Forwards to Button's setTypeface unchanged; initFont applies the asset font through it.
     */
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
