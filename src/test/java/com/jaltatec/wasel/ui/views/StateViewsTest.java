package com.jaltatec.wasel.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.jaltatec.vpnbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom views' own rules, each inflated from the app's resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateViewsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainButtonShowsProgressOnlyWhileSwitching() {
        MainButtonView button = new MainButtonView(context);
        View progress = button.findViewById(R.id.progressView);
        ImageView icon = button.findViewById(R.id.iconView);
        assertEquals(R.drawable.ic_main_button_disconnected, drawableRes(icon));
        assertEquals(View.INVISIBLE, progress.getVisibility());

        button.setState(ViewState.CONNECTING);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(R.drawable.ic_main_button_connecting, drawableRes(icon));

        button.setState(ViewState.CONNECTED);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(R.drawable.ic_main_button_connected, drawableRes(icon));

        // Clicks are taken by the round background, not the layout around it.
        List<View> clicked = new ArrayList<>();
        button.setOnClickListener(clicked::add);
        button.findViewById(R.id.mainButtonBg).performClick();
        assertEquals(1, clicked.size());
    }

    @Test
    public void statusConnectionColoursLabelAndExpands() {
        StatusConnectionView status = new StatusConnectionView(context);
        View bar = status.findViewById(R.id.solidBgView);
        View details = status.findViewById(R.id.expandableView);
        TextView duration = status.findViewById(R.id.durationView);

        status.setState(ViewState.CONNECTED);
        assertEquals(ContextCompat.getColor(context, R.color.statusColorGreen), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(context.getString(R.string.state_connected), status.getStateLabel());
        status.setConnectionTime("00:05");

        status.setState(ViewState.DISCONNECTED);
        assertEquals(ContextCompat.getColor(context, R.color.statusColorRed), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(context.getString(R.string.not_connected), status.getStateLabel());
        assertEquals("", duration.getText().toString());

        assertEquals(View.GONE, details.getVisibility());
        status.findViewById(R.id.buttonExpandCollapse).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(R.drawable.ic_collapse_status, drawableRes(status.findViewById(R.id.buttonExpandCollapse)));
    }

    @Test
    public void vpnToggleFollowsChecked() {
        VpnToggleView toggle = new VpnToggleView(context);
        TextView title = toggle.findViewById(R.id.tv_vpn_toggle_title);
        View bg = toggle.findViewById(R.id.ll_vpn_toggle);
        assertFalse(toggle.isChecked());
        assertEquals(R.drawable.toggle_enabled, shadowOf(bg.getBackground()).getCreatedFromResId());

        toggle.setChecked(true);
        assertEquals(R.drawable.toggle_active, shadowOf(bg.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        toggle.setChecked(false);
        assertEquals(ContextCompat.getColor(context, R.color.black_333), title.getCurrentTextColor());
    }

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
    }
}
