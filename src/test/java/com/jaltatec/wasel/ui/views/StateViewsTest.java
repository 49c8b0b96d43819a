/*
 * Robolectric test of BottomBarView touch handling, driven with synthetic MotionEvents on a bar
 * measured and laid out at 300 by 100. It checks that a tap selects a cell and reports it once,
 * and that a tap on the selected tab or a press slid to another cell reports nothing. It also
 * checks that an out-of-range index is ignored, and that a tab added after layout can be tapped
 * after the next measure and layout.
 */
package com.jaltatec.wasel.ui.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bottom bar's own touch rules (HomeFlowTest taps its tabs in the app).
 */
@RunWith(RobolectricTestRunner.class)
public class StateViewsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Builds a single event whose down time and event time are both now, with meta state 0, and
     * recycles it after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void bottomBarSelectsTappedTabAndIgnoresSlides() {
        BottomBarView bar = new BottomBarView(context);
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BottomBarView.Tab[] tabs = new BottomBarView.Tab[3];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new BottomBarView.Tab(icon, icon, Color.BLUE, Color.GRAY, Color.CYAN, "Tab " + i);
        }
        bar.setTabs(tabs);
        // Three tabs start with the middle one, index 1, selected.
        assertEquals(1, bar.getSelectedItem());
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 100);
        List<Integer> selected = new ArrayList<>();
        bar.setOnTabSelectedListener(selected::add);

        // A tap on the first cell selects it.
        touch(bar, MotionEvent.ACTION_DOWN, 40, 50);
        touch(bar, MotionEvent.ACTION_UP, 40, 50);
        assertEquals(0, bar.getSelectedItem());
        assertEquals(List.of(0), selected);

        // A tap on the selected tab tells no one.
        touch(bar, MotionEvent.ACTION_DOWN, 40, 50);
        touch(bar, MotionEvent.ACTION_UP, 40, 50);
        assertEquals(List.of(0), selected);

        // A press that slides away is no tap.
        touch(bar, MotionEvent.ACTION_DOWN, 250, 50);
        touch(bar, MotionEvent.ACTION_MOVE, 150, 50);
        touch(bar, MotionEvent.ACTION_UP, 150, 50);
        assertEquals(0, bar.getSelectedItem());
        assertEquals(List.of(0), selected);

        // An index past the tabs is ignored.
        bar.setSelectedItem(3);
        assertEquals(0, bar.getSelectedItem());

        // A fourth tab after layout gets its cell on the parent's next pass.
        BottomBarView.Tab[] four = Arrays.copyOf(tabs, 4);
        four[3] = tabs[0];
        bar.setTabs(four);
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 100);
        bar.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
        // Four cells over 300 px are 75 px wide, so x 280 falls in the last one, index 3.
        touch(bar, MotionEvent.ACTION_DOWN, 280, 50);
        touch(bar, MotionEvent.ACTION_UP, 280, 50);
        assertEquals(3, bar.getSelectedItem());
    }
}
