/*
 * Draws a custom bottom tab bar on a canvas and turns touches into tab selections. setTabs stores
 * the tabs and asks for a layout pass, onMeasure splits the width into equal slots through
 * calculateRectangles, and onDraw paints the unselected tabs lowered by a top margin and the
 * selected tab at full height with a shadow. processTouch tracks a press, cancels it once the
 * finger moves more than a few dp, and on release picks the nearest slot and reports a changed
 * selection to the listener. The selected index is saved and restored with the view state.
 */
package com.jaltatec.wasel.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;

import timber.log.Timber;

public class BottomBarView extends View {
    /**
     * One full-height slot per tab, rebuilt on every measure. The array stays empty until the
     * first measure.
     */
    private Rect[] mRects = new Rect[0];
    /**
     * Each slot shrunk by 20% of the bar height on every side. Icon and label are drawn inside
     * these.
     */
    private Rect[] mInnerRects = new Rect[0];
    private int mMax = 3;
    /**
     * Starts at 1, the middle of the three default slots.
     */
    private int mSelectedItem = 1;
    /**
     * -1 means no slot is pressed.
     */
    private int mPressedItem = -1;
    /**
     * Touch-down position, used to tell a tap from a slide.
     */
    private float mX;
    private float mY;
    /**
     * Gap above unselected tabs so that the selected tab stands taller. Set to 16dp in onMeasure.
     */
    private int mTopMargin = 0;
    /**
     * A move of more than this many pixels (5dp) on either axis cancels the press.
     */
    private int mSlideDist;
    private boolean isSlided = false;

    private Paint mShadowPaint;
    private Paint mColorPaint;
    private Paint mTextPaint;

    private Tab[] tabs = null;
    private OnTabSelectedListener onTabSelectedListener;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this::processTouch);
        mSlideDist = dp2px(5);

        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(dp2px(3), 0, 0, Color.parseColor("#40000000"));
        mShadowPaint.setStyle(Paint.Style.FILL);

        // Uses a software layer so that the shadow layer on mShadowPaint is drawn around
        // rectangles, which hardware rendering skips on older Android releases.
        setLayerType(LAYER_TYPE_SOFTWARE, mShadowPaint);

        mColorPaint = new Paint();
        mColorPaint.setAntiAlias(true);
        mColorPaint.setColor(Color.BLACK);
        mColorPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14sp is converted to pixels, so the label follows the user's font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Null or empty arrays are ignored and the previous tabs stay. The middle tab is selected, so
     * 5 tabs give index 2 and 4 tabs also give index 2. mRects and mInnerRects are sized from mMax
     * only in onMeasure, so new tabs ask for a new layout pass.
     */
    public void setTabs(Tab[] tabs) {
        if (tabs != null && tabs.length != 0) {
            mMax = tabs.length;
            mSelectedItem = mMax / 2;
            this.tabs = tabs;
            requestLayout();
            invalidate();
        }
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Indexes at or above the tab count are rejected. An accepted change is only redrawn and is
     * not reported to the listener.
     */
    public void setSelectedItem(int selectedItem) {
        if (selectedItem >= mMax) return;
        mSelectedItem = selectedItem;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        // Until tabs are set, only a blue outline of the bounds is drawn. The paint is still in
        // its STROKE style here, because drawRect, which switches it to FILL, only runs once tabs
        // exist.
        if (tabs == null) {
            mColorPaint.setColor(Color.BLUE);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mColorPaint);
            return;
        }

        // Unselected tabs are drawn first, shifted down by mTopMargin, so the selected tab painted
        // afterwards at full height and with its shadow sits over its neighbours.
        for (int i = 0; i < tabs.length; i++) {
            if (i == mSelectedItem)
                continue;
            Tab tab = tabs[i];
            Rect rect = mRects[i];
            // A pressed tab shows its pressed color until the finger is released or slides away.
            int color = i == mPressedItem ? tab.colorPressed : tab.colorOff;
            drawRect(canvas, rect, mTopMargin, color, false);
            drawIconAndText(canvas, tab, mInnerRects[i], true, false);
        }
        // The selected tab uses its on color and on icon. The bounds check skips drawing when the
        // index lies outside the tab array, as an index restored from saved state might.
        if (mSelectedItem < tabs.length && mSelectedItem != -1) {
            Tab tab = tabs[mSelectedItem];

            drawRect(canvas, mRects[mSelectedItem], 0, mSelectedItem == mPressedItem ? tab.colorPressed : tab.colorOn, true);
            drawIconAndText(canvas, tab, mInnerRects[mSelectedItem], false, true);
        }

    }

    /**
     * Fills from the slot's top plus topOffset down to its bottom. When isShadow is set, the
     * shadow paint is first recolored and drawn, so its blur shows around the solid fill.
     */
    private void drawRect(Canvas canvas, Rect rect, int topOffset, int color, boolean isShadow) {
        mColorPaint.setStyle(Paint.Style.FILL);
        mColorPaint.setColor(color);
        if (isShadow) {
            mShadowPaint.setColor(color);
            canvas.drawRect(rect.left, rect.top + topOffset, rect.right, rect.bottom, mShadowPaint);
        }

        canvas.drawRect(rect.left, rect.top + topOffset, rect.right, rect.bottom, mColorPaint);
    }

    /**
     * The bottom 20% of the inner box holds the label. The area above it, less a gap of 10% of the
     * height, holds the icon, fitted into a centered square. isTop first lowers everything by 10%
     * of the height. Example with isTop false and an inner box 80 wide and 100 tall: the label
     * band runs from 80 to 100, the icon area is 70 tall, and the icon square is 70x70, inset by 5
     * on each side.
     */
    private void drawIconAndText(Canvas canvas, Tab tab, Rect inner, boolean isTop, boolean isSpecial) {
        int topOffset = isTop ? (int) (inner.height() * 0.1f) : 0;
        inner = new Rect(inner.left, inner.top + topOffset, inner.right, inner.bottom);
        Rect textRect = new Rect(inner.left, inner.bottom - (int) (inner.height() * 0.2f),
                inner.right, inner.bottom);
        int padding = (int) (inner.height() * 0.1f);
        Rect topRect = new Rect(inner.left, inner.top, inner.right, inner.bottom - (int) (inner.height() * 0.2f) - padding);
        // isSpecial picks the on icon for the selected tab. A null icon is skipped and only the
        // label is drawn.
        Bitmap icon = isSpecial ? tab.iconOn : tab.iconOff;
        if (icon != null) {
            Timber.d("drawIconAndText: %s, %s", icon.getWidth(), icon.getHeight());
            topRect = topRect.height() > topRect.width()
                    ? new Rect(topRect.left, topRect.top + (topRect.height() - topRect.width()) / 2, topRect.right, topRect.bottom - (topRect.height() - topRect.width()) / 2)
                    : new Rect(topRect.left + (topRect.width() - topRect.height()) / 2, topRect.top, topRect.right - (topRect.width() - topRect.height()) / 2, topRect.bottom);
            canvas.drawBitmap(icon, null, topRect, null);
        }

        Rect xxx = new Rect();
        mTextPaint.getTextBounds(tab.label, 0, tab.label.length(), xxx);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.getTextBounds(tab.label, 0, tab.label.length(), xxx);
        // drawText places the text baseline, so half the measured text height is added to center
        // the label in its band.
        canvas.drawText(tab.label, textRect.centerX(), textRect.centerY() + xxx.height() / 2f, mTextPaint);
    }

    /**
     * Returns true on down so that the rest of the gesture is delivered here. Example: at density
     * 2 the threshold is 10px, so a 12px move clears the press and sets isSlided. Later moves
     * inside the threshold return true, but isSlided stays set until release, so that release
     * selects nothing.
     */
    private boolean processTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
            isSlided = false;
            mPressedItem = findIndex(event.getX(), event.getY());
            Timber.d("processTouch: down %s", mPressedItem);
            invalidate();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(event.getX() - mX) > mSlideDist || Math.abs(event.getY() - mY) > mSlideDist) {
                isSlided = true;
                mPressedItem = -1;
                invalidate();
                return false;
            }
            Timber.d("processTouch: slide ");
            return true;
        }

        // After a release without a slide, the nearest slot is chosen. A new index updates the
        // selection and calls the listener. Releasing on the already selected tab only redraws, to
        // clear the pressed color. The click sound plays in both cases.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isSlided) {
                int selected = findIndex(event.getX(), event.getY());
                if (selected != mSelectedItem) {
                    mSelectedItem = selected;
                    invalidate();
                    if (getOnTabSelectedListener() != null) {
                        getOnTabSelectedListener().onTabSelected(selected);
                    }
                } else if (selected == mPressedItem) {
                    invalidate();
                }
                Timber.d("processTouch: up %s", selected);
                view.playSoundEffect(SoundEffectConstants.CLICK);
            }
            // Press and slide state are reset on every release. performClick lets click listeners
            // and accessibility services see the tap.
            mPressedItem = -1;
            isSlided = false;
            return view.performClick();
        }


        return false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putInt("position", mSelectedItem);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked. The selection keeps its current value if the key is missing,
        // and the inner super state is passed on.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mSelectedItem = bundle.getInt("position", mSelectedItem);
            state = bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }


    /**
     * Takes the full size from both measure specs whatever their mode, then rebuilds the slot
     * rectangles for that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        mTopMargin = dp2px(16);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        calculateRectangles(widthSize, heightSize);
    }

    /**
     * Slots have equal width by integer division, so leftover pixels on the right stay unused. A
     * width of 1000 with 3 tabs gives slots of 333, leaving 1 pixel. The inner padding is 20% of
     * the height, so a 150px bar gets 30px on every side.
     */
    private void calculateRectangles(int measuredWidth, int measuredHeight) {
        mRects = new Rect[mMax];
        mInnerRects = new Rect[mMax];
        int rectWidth = measuredWidth / mMax;
        for (int i = 0; i < mMax; i++) {
            Rect rect = new Rect(rectWidth * i, 0, rectWidth * (i + 1), measuredHeight);
            mRects[i] = rect;
            int padding = (int) (rect.height() * 0.2f);
            mInnerRects[i] = new Rect(rect.left + padding, rect.top + padding, rect.right - padding, rect.bottom - padding);
        }
    }

    /**
     * Picks the slot whose center is closest to the touch point. All slots share one vertical
     * center, so this is the slot under the finger horizontally, and ties go to the lower index.
     * mRects[0] is read before the loop, so at least one measure must have run.
     */
    private int findIndex(float x, float y) {
        int index = 0;
        float dist = calcDist(x, y, mRects[0]);
        for (int i = 0; i < mRects.length; i++) {
            if (mRects[i] != null) {
                float currentDist = calcDist(x, y, mRects[i]);
                if (currentDist < dist) {
                    dist = currentDist;
                    index = i;
                }
            }
        }
        return index;
    }

    private float calcDist(float x, float y, Rect rect) {
        float pointX = rect.centerX();
        float pointY = rect.centerY();
        float xx = pointX - x;
        float yy = pointY - y;
        return (float) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * Converts dp to pixels with the default display's density, rounding to nearest. For example,
     * 5dp at density 2.75 gives 5 * 2.75 + 0.5 = 14.25, so 14px.
     */
    private int dp2px(int dp) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (display != null)
            display.getMetrics(displayMetrics);
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Fixed description of one tab: the on icon and color for the selected state, the off ones
     * otherwise, a color while pressed, and the label.
     */
    public static class Tab {
        private final Bitmap iconOn;
        private final Bitmap iconOff;
        private final int colorOn;
        private final int colorOff;
        private final int colorPressed;
        private final String label;

        public Tab(Bitmap iconOn, Bitmap iconOff, int colorOn, int colorOff,
                   int colorPressed, String label) {
            this.iconOn = iconOn;
            this.iconOff = iconOff;
            this.colorOn = colorOn;
            this.colorOff = colorOff;
            this.colorPressed = colorPressed;
            this.label = label;
        }
    }
}
