package com.lorrevo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrevo.dataware.core.CallbackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the app under Robolectric the way a user's device would: starts activities from their
 * intents, runs the main looper while the backend stand-in answers, and follows each
 * startActivity to the screen it opens.
 */
public final class AppDriver {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Times given to waitUntil are for a machine at rest; a loaded one (the whole suite in
     * parallel forks) gets this many times as long.
     */
    private static final long SLOW = Long.getLong("app.wait.scale", 3);

    private AppDriver() {
    }

    /**
     * Creates, starts, resumes and shows the activity for this intent. The permissions the
     * manifest asks for count as granted, as after a user allowed them.
     */
    public static Activity launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Its window gets the focus once drawn, as on a device (unless it finished at once).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!controller.get().isFinishing() && controller.get().getWindow().getDecorView().getViewRootImpl() != null) {
                controller.windowFocusChanged(true);
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity launch(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper (clock and queued work) for this long of real time. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedServices();
            drawFrames();
            scrollFrames();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; false when it still fails after the time given. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis * SLOW;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedServices();
            drawFrames();
            scrollFrames();
            sleep();
        }
        return true;
    }

    /** The next activity that this activity (or the application context) started, or null. */
    public static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Follows the screens that open one after another from this activity, for as long as a new
     * one opens within the time given, and returns the last.
     */
    public static Activity follow(Activity from, long millis) {
        Activity current = from;
        while (true) {
            Intent[] next = new Intent[1];
            final Activity at = current;
            if (!waitUntil(() -> (next[0] = nextStarted(at)) != null, millis)) {
                return current;
            }
            // What one screen started in one step opens in that order, the last one on top (the
            // shadow hands the started intents back newest first).
            List<Intent> started = new ArrayList<>();
            for (Intent more = next[0]; more != null; more = nextStarted(at)) {
                if (more.getComponent() != null) {
                    started.add(0, more);
                }
            }
            if (started.isEmpty()) {
                return current;
            }
            for (Intent intent : started) {
                current = launch(intent);
            }
        }
    }

    /**
     * A finger's tap on this view: scrolls its scrolling parents to it as a user would, then
     * touches the middle of what shows of it, down and up, where the window sends the touch on.
     * Fails, naming the view, when a finger can't reach it: not shown, disabled, nothing there
     * that takes a tap (the view or a clickable parent, or a list row), no size, outside the
     * window, or under another window (a dialog, or a popup's frame).
     */
    public static void tap(View view) {
        tap(view, 0);
    }

    /** A tap this many pixels below the middle of the view (a picker wheel's next row). */
    public static void tap(View view, int below) {
        Objects.requireNonNull(view, "tap: no such view");
        int[] at = reach(view, "tap");
        View target = view;
        while (!target.isClickable() && !target.isLongClickable() && !(target.getParent() instanceof AdapterView)) {
            if (!(target.getParent() instanceof View)) {
                throw new AssertionError("tap: " + describe(view) + " takes no tap (neither it nor a parent is clickable)");
            }
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            throw new AssertionError("tap: " + describe(target) + " is disabled");
        }
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1] + below, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1] + below, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // 200 ms pass as on a device, frame by frame: what the tap opens (a popup's window...) is
        // laid out and drawn, where one step of the clock would leave the frames it asks for undone.
        for (int frame = 0; frame < 12; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** The finger pulls the list down from its upper third and lets go. */
    public static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int x = at[0] + list.getWidth() / 2;
        int y = at[1] + list.getHeight() / 3;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int dy = 20; dy <= 400; dy += 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + dy);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 400);
    }

    /** A finger on the screen at this point of the window. */
    public static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger held on this view (the same reach as a tap) past the long-press time, then lifted. */
    public static void longPress(View view) {
        Objects.requireNonNull(view, "long press: no such view");
        int[] at = reach(view, "long press");
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100));
        long later = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, later, MotionEvent.ACTION_UP, at[0], at[1], 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Scrolls the list to this row as a user's swipe would, then taps the row. */
    public static void tapRow(ViewGroup list, int position) {
        View row = row(list, position);
        tap(row);
    }

    /** The row at this adapter position of a ListView/GridView or RecyclerView, scrolled into view. */
    public static View row(ViewGroup list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (position < adapterView.getFirstVisiblePosition() || position > adapterView.getLastVisiblePosition()) {
                adapterView.setSelection(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
        }
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        android.support.v7.widget.RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null || holder.itemView.getParent() == null) {
            recycler.scrollToPosition(position);
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
            holder = recycler.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /** Types into a field as a user does: the same reach as a tap, then the text. */
    public static void type(TextView field, CharSequence text) {
        Objects.requireNonNull(field, "type: no such field");
        reach(field, "type into");
        if (!field.isEnabled()) {
            throw new AssertionError("type into: " + describe(field) + " is disabled");
        }
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the view's scrolling parents to it, then checks that a finger reaches it; gives
     * the point to touch, in its window.
     */
    private static int[] reach(View view, String what) {
        shadowOf(Looper.getMainLooper()).idle();
        // What the app just put up is seen once drawn: its pending frames pass first.
        for (int frame = 0; frame < 10 && view.getRootView().isLayoutRequested(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
        // A device draws its frames before the finger comes, and drawing moves the scrolls that
        // run on it (a pager sliding to a tab); here nothing draws, so they move now.
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            ((View) parent).computeScroll();
        }
        if (!view.isShown()) {
            throw new AssertionError(what + ": " + describe(view) + " is not shown");
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(what + ": " + describe(view) + " has no size");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        View root = view.getRootView();
        if (!view.getGlobalVisibleRect(visible) || !visible.intersect(0, 0, root.getWidth(), root.getHeight())
                || visible.width() <= 0 || visible.height() <= 0) {
            throw new AssertionError(what + ": " + describe(view) + " lies outside the visible window");
        }
        // A user waits for a passing window (a loading dialog) to go before touching.
        View[] cover = new View[1];
        if (!waitUntil(() -> (cover[0] = coveringWindow(root, visible.centerX(), visible.centerY())) == null, 2000)) {
            List<String> shown = new ArrayList<>();
            collect(cover[0], shown);
            throw new AssertionError(what + ": " + describe(view) + " lies under another window " + shown);
        }
        // Window coordinates: where the window's root takes the touch.
        return new int[]{visible.centerX(), visible.centerY()};
    }

    private static Bitmap frame;

    /**
     * A device's next frame: each shown window that asked to be redrawn is drawn, which moves on
     * what animates in its draw (a drawer opening, a smooth scroll); Robolectric draws no frames.
     */
    private static void drawFrames() {
        List<View> windows = windows();
        // Only the top screen's windows draw: those of screens under it are stopped on a device.
        int top = 0;
        for (int i = 0; i < windows.size(); i++) {
            View root = windows.get(i);
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams && !closed(root)
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                top = i;
            }
        }
        for (View root : windows.subList(top, windows.size())) {
            // A device lays a window out before it draws it: one waiting for its layout waits.
            if (root.isShown() && root.isDirty() && !root.isLayoutRequested() && root.getWidth() > 0 && root.getHeight() > 0 && !closed(root)) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    private static void scrollFrames() {
        for (View root : windows()) {
            computeScroll(root);
        }
    }

    /** The roots of the app's windows (screens, dialogs, popups), the oldest first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            return new ArrayList<>((List<View>) field.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void computeScroll(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A window shown above this one that takes a touch at this point of it, or null: a dialog's
     * takes every touch, a popup that lets outside touches through takes those on its own frame.
     */
    private static View coveringWindow(View root, int x, int y) {
        List<View> views = windows();
        int index = views.indexOf(root);
        // A dialog or popup stays with its activity's windows: one of an activity below doesn't cover this one.
        Object token = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
        for (int i = index + 1; index >= 0 && i < views.size(); i++) {
            View above = views.get(i);
            if (!(above.getLayoutParams() instanceof WindowManager.LayoutParams) || !above.isShown() || token != null
                    && ((WindowManager.LayoutParams) above.getLayoutParams()).token != token
                    && ((WindowManager.LayoutParams) above.getLayoutParams()).token != root.getWindowToken()) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) above.getLayoutParams();
            int passes = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    || (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0 || closed(above)) {
                continue;
            }
            Rect touched = frame(root);
            if ((params.flags & passes) == 0 || frame(above).contains(touched.left + x, touched.top + y)) {
                return above;
            }
        }
        return null;
    }

    /** Where the window of this root lies on the screen, placed by its gravity as the window manager does. */
    private static Rect frame(View window) {
        Rect screen = new Rect();
        window.getWindowVisibleDisplayFrame(screen);
        Rect frame = new Rect();
        if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            android.view.Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, frame);
        }
        return frame;
    }

    /** A window of a screen that finished (on a device it goes with its activity). */
    private static boolean closed(View window) {
        android.content.Context context = window.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private static String describe(View view) {
        String id = "no id";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + id + text + " (" + view.getWidth() + "x" + view.getHeight() + ")";
    }

    /** The texts a user sees on the activity's window, top to bottom. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first TextView within this view (itself included) whose text passes the test, or null. */
    public static View find(View view, Predicate<String> text) {
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView within this view (itself included) with exactly this text, or null. */
    public static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The system's part for the dataware CallbackService that DataService starts with a job's result. */
    private static void runStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()) != null
                && started.getComponent() != null && CallbackService.class.getName().equals(started.getComponent().getClassName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            runCallback(started);
        }
        // Results behind other started services (ScreenShotService at the app's start, ...): those
        // stay queued in their order, the results run.
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        List<Intent> results = new ArrayList<>();
        for (Intent intent : all) {
            if (intent.getComponent() != null && CallbackService.class.getName().equals(intent.getComponent().getClassName())) {
                results.add(intent);
            }
        }
        if (!results.isEmpty()) {
            List<Intent> others = new ArrayList<>(all);
            others.removeAll(results);
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            for (Intent other : others) {
                RuntimeEnvironment.getApplication().startService(other);
            }
            for (Intent result : results) {
                runCallback(result);
            }
        }
    }

    /**
     * Runs CallbackService's work for one result here on the main thread: on a device its
     * ResultReceiver hands the result to the main thread's handler, where Robolectric's
     * ResultReceiver calls the receiver at once on the sending thread instead.
     */
    private static void runCallback(Intent result) {
        CallbackService service = Robolectric.buildService(CallbackService.class, result).create().get();
        try {
            java.lang.reflect.Method work = CallbackService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            work.setAccessible(true);
            work.invoke(service, result);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
