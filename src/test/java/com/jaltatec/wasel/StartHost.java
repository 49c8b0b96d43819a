package com.jaltatec.wasel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatec.wasel.ui.views.BottomBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host of ./start: runs the app under Robolectric as a phone would (it launches the activities
 * and services the app starts, and destroys the finished ones) and prints the screen after each
 * step. Steps come one a line in -Dstart.steps (see README, "Start"). Tests use it the same way.
 * Not a test itself: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
    /**
     * The app as the manifest names it, for the start and every test (robolectric.properties).
     * Robolectric makes the manifest's receivers before Application.onCreate (a phone makes them on
     * a broadcast, after it), and AirplaneModeReceiver's constructor injects from App.getInstance():
     * so the component is built, once, when the app is attached.
     */
    public static class HostApp extends App {
        boolean built;

        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            ReflectionHelpers.setStaticField(App.class, "sInstance", this);
            buildComponentAndInject();
        }

        @Override
        public void buildComponentAndInject() {
            if (!built) super.buildComponentAndInject();
            built = true;
        }
    }

    /**
     * The phone's VPN device (robolectric.properties registers it and VpnDeviceDescriptor): a tunnel that a consented
     * VpnService.Builder establishes is a pipe, as the system hands the app a file descriptor.
     */
    @Implements(VpnService.Builder.class)
    public static class VpnDevice {
        @RealObject VpnService.Builder builder;

        // Android's string forms parse with InetAddress.parseNumericAddress, which the JVM lacks.
        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) throws java.io.IOException {
            return builder.addAddress(InetAddress.getByName(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) throws java.io.IOException {
            return builder.addRoute(InetAddress.getByName(address), prefixLength);
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) throws java.io.IOException {
            return builder.addDnsServer(InetAddress.getByName(address));
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws java.io.IOException {
            return VpnService.prepare(RuntimeEnvironment.getApplication()) == null ? ParcelFileDescriptor.createPipe()[0] : null;
        }
    }

    /** The tunnel's descriptor, detached for the engine (Robolectric's file descriptors have no owner to release). */
    @Implements(ParcelFileDescriptor.class)
    public static class VpnDeviceDescriptor extends ShadowParcelFileDescriptor {
        @Implementation
        protected int detachFd() {
            return getFd();
        }
    }

    final Application app = RuntimeEnvironment.getApplication();

    {
        RuntimeEnvironment.setQualifiers("+w411dp-h891dp"); // a phone's screen, not Robolectric's small default
        // A new process: HomeActivity's static last-ad time starts at 0, whatever earlier tests' clocks left.
        ReflectionHelpers.setStaticField(com.jaltatec.wasel.ui.home.HomeActivity.class, "lastAdsTime", 0L);
    }
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    String lastToast;
    /** What the app started outside itself (other apps, the store, a chooser), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    @Test
    public void start() throws Exception {
        List<String> steps = new ArrayList<>(List.of(System.getProperty("start.steps", "").split("\n")));
        steps.removeIf(String::isEmpty);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        while (!steps.isEmpty() && steps.get(0).startsWith("--")) {
            String option = steps.remove(0);
            if (option.equals("--tv")) tv();
            else if (option.equals("--link")) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(steps.remove(0)));
            else throw new IllegalArgumentException("unknown option " + option);
        }
        backend.BackendServer.start();
        install("org.example.browser", "Browser"); // apps for the split tunnel list
        install("org.example.mail", "Mail");
        System.out.println(launch(intent));
        for (String step : steps) {
            if (stack.isEmpty()) break;
            try {
                System.out.println("\n== " + step + "\n" + step(step));
            } catch (IllegalArgumentException e) {
                System.out.println("\n== " + step + "\n(" + e.getMessage() + ")");
            }
        }
    }

    /** Gives the host the leanback (TV) feature. */
    public void tv() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    /** Installs an app with a launcher activity, as the phone's package manager would list it. */
    public void install(String pkg, String label) {
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.nonLocalizedLabel = label;
        main.applicationInfo = new ApplicationInfo();
        main.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, main.name), launcher);
    }

    /** From the launcher to the home screen, past the first-run battery dialog and the trial offer where they show. */
    public String home(Intent intent) throws Exception {
        String screen = launch(intent);
        for (String offer : new String[]{"tap:CANCEL", "tap:buttonCloseTrial"}) {
            try {
                screen = step(offer);
            } catch (IllegalArgumentException notShown) {
            }
        }
        return screen;
    }

    /** Starts the manifest's launcher activity with the intent's action and data; returns the screen. */
    public String launch(Intent intent) {
        ResolveInfo launcher = app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        intent.setClassName(app, launcher.activityInfo.name);
        startActivity(intent);
        run(2000, 1);
        return screen();
    }

    /** One step: tap:ID-OR-TEXT, type:ID=TEXT, back, wait:SECONDS, notification:TEXT, png:FILE. Returns the screen. */
    public String step(String step) throws Exception {
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("tap:") && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) press(find(arg));
        else if (step.startsWith("tap:")) tap(find(arg), arg);
        else if (step.startsWith("type:")) {
            TextView field = (TextView) find(arg.substring(0, arg.indexOf('=')));
            field.requestFocus();
            field.setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            View top = windows().get(windows().size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            run((long) (Double.parseDouble(arg) * 1000), 10);
        } else if (step.startsWith("notification:")) {
            notification(arg).send();
        } else if (step.startsWith("png:")) {
            png(arg);
        } else throw new IllegalArgumentException("unknown step " + step);
        run(2000, 1);
        return screen();
    }

    /** Lets ms of the clock pass, speed times faster than real time, doing the system's part. */
    public void run(long ms, int speed) {
        for (long t = 0; t < ms && !stack.isEmpty(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            system();
            try { // real time for background threads
                Thread.sleep(50 / speed);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The system's part: start what the app started, destroy what it finished or stopped. */
    void system() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName c = intent.getComponent();
            if (c == null) continue;
            ServiceController<? extends Service> s = services.get(c.getClassName());
            if (s == null) {
                s = Robolectric.buildService(load(c.getClassName(), Service.class), intent).create();
                services.put(c.getClassName(), s);
            }
            s.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (intent.getComponent() != null) stopService(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) stopService(name);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) startActivity(intent);
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> a = stack.get(i);
            if (a.get().isFinishing()) {
                if (i == stack.size() - 1) {
                    a.pause();
                    topGone = true;
                }
                a.stop().destroy();
                stack.remove(i);
            }
        }
        if (topGone && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    void stopService(String name) {
        ServiceController<? extends Service> s = services.remove(name);
        if (s != null) s.destroy();
    }

    void startActivity(Intent intent) {
        Intent consent = VpnService.prepare(app);
        if (consent != null && consent.filterEquals(intent)) { // the system's VPN consent dialog: the user allows
            ShadowVpnService.setPrepareResult(null);
            shadowOf(activity()).receiveResult(intent, Activity.RESULT_OK, null);
            System.out.println("(allowed the VPN connection)");
            return;
        }
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
            if (r != null) c = new ComponentName(app, r.activityInfo.name);
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) { // the system's dialog: the user allows
            Activity top = activity();
            String[] names = shadowOf(top).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(names);
            int[] granted = new int[names.length];
            top.onRequestPermissionsResult(shadowOf(top).getLastRequestedPermission().requestCode, names, granted);
            System.out.println("(allowed " + String.join(", ", names) + ")");
            return;
        }
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("(the app starts something outside it: " + intent + ")");
            outside.add(intent);
            return;
        }
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && top.get().getClass().getName().equals(c.getClassName()) && (launchMode(c) != ActivityInfo.LAUNCH_MULTIPLE
                || (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0)) {
            top.newIntent(intent);
            return;
        }
        if (top != null) top.pause();
        stack.add(Robolectric.buildActivity(load(c.getClassName(), Activity.class), intent).setup());
        if (top != null) top.stop();
    }

    int launchMode(ComponentName c) {
        try {
            return app.getPackageManager().getActivityInfo(c, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> Class<? extends T> load(String name, Class<T> type) {
        try {
            return (Class<? extends T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("stops here: class " + name + " is not in the build yet");
        }
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The shown windows, bottom first: the top activity's and the dialogs and popups above it. */
    List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean otherActivity = false;
            for (ActivityController<? extends Activity> a : stack) {
                otherActivity |= a.get() != activity() && a.get().getWindow().peekDecorView() == root;
            }
            if (!otherActivity && root.isShown()) shown.add(root);
        }
        return shown;
    }

    /** The screen: the activity, the fragment on top, each visible view's id and text, the notifications. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        if (activity == null) return "(the app has closed)";
        out.append("activity: ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            out.append("   fragment: ").append(topFragment(((FragmentActivity) activity).getSupportFragmentManager()));
        }
        for (View root : windows()) {
            out.append(root == activity.getWindow().peekDecorView() ? "" : "\n-- window above:");
            views(root, out);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            out.append("\nnotification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (n.actions != null) for (Notification.Action a : n.actions) out.append(" [").append(a.title).append("]");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) out.append("\ntoast: ").append(toast);
        lastToast = toast;
        return out.toString();
    }

    static String topFragment(FragmentManager fm) {
        Fragment top = null;
        for (Fragment f : fm.getFragments()) if (f.isVisible()) top = f;
        if (top == null) return "-";
        String child = topFragment(top.getChildFragmentManager());
        return top.getClass().getSimpleName() + (child.equals("-") ? "" : " > " + child);
    }

    static void views(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = id(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && text.length() == 0 && ((EditText) v).getHint() != null) text = "(" + ((EditText) v).getHint() + ")";
        if (id != null || (text != null && text.length() > 0)) {
            out.append("\n  ").append(id == null ? "" : id);
            if (text != null && text.length() > 0) out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            if (v instanceof Checkable) out.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
            for (String tab : tabs(v)) out.append(" [").append(tab).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String id(View v) {
        try {
            return v.getId() == View.NO_ID || v.getResources().getResourcePackageName(v.getId()).equals("android")
                    ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view with this id or text, in the top window first. */
    public View find(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view with id or text \"" + key + "\"");
    }

    static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(id(v)) || (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString()))
                || tabs(v).stream().anyMatch(key::equalsIgnoreCase)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The labels of the tabs that the bottom bar draws (none for other views). */
    static List<String> tabs(View v) {
        List<String> labels = new ArrayList<>();
        Object[] tabs = v instanceof BottomBarView ? ReflectionHelpers.getField(v, "tabs") : null;
        if (tabs != null) for (Object tab : tabs) labels.add(ReflectionHelpers.getField(tab, "label"));
        return labels;
    }

    /** A tap on the view; on the bottom bar, on the middle of the tab labelled key. */
    public static void tap(View v, String key) {
        List<String> tabs = tabs(v);
        int i = tabs.indexOf(key.toUpperCase());
        if (i < 0) {
            tap(v);
            return;
        }
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() * (i + 0.5f) / tabs.size(), y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** On a TV, a tap is the remote's centre key on the focused view. */
    static void press(View v) {
        v.requestFocusFromTouch();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /** A finger's tap on the view, or on the first clickable view that holds it. */
    public static void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        if (!target.isClickable()) target = v;
        long t = SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The content intent of the notification that holds the text, or the action with that title. */
    public android.app.PendingIntent notification(String text) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (n.actions != null) for (Notification.Action a : n.actions) if (text.equalsIgnoreCase(String.valueOf(a.title))) return a.actionIntent;
            if ((n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) return n.contentIntent;
        }
        throw new IllegalArgumentException("no notification with \"" + text + "\"");
    }

    /** Saves the shown windows as a PNG (needs -Drobolectric.graphicsMode=NATIVE, which ./start sets). */
    void png(String file) throws Exception {
        View base = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file + ")");
    }
}
