package com.hzy.yishougou2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.yishougou2.activity.LoginActvitiy;
import com.hzy.yishougou2.utils.CookieSaveUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Base of the app's tests: one replacement server for the JVM, the app pointed at it, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * Port 0 lets the system choose a free port. The server is shared by every test in the JVM.
     */
    protected static final ShopServer server = ShopServer.start(0);

    static {
        // The property is set in a static block, so it is in place before any test starts a
        // screen.
        System.setProperty("shop.server", server.baseUrl());
    }

    @Before
    public void freshServer() {
        // Each test starts from the seed data, so edits like stock or failing requests do not leak
        // into the next.
        server.reset();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The limit is wall-clock time, not looper time. A false condition after 10 s fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Running the main looper delivers replies that the server's threads have posted.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The short sleep gives background requests time to complete between looper runs.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, such as a view not yet created, fails at once and
            // is not retried. Conditions guard against missing views themselves.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void waitForToast() {
        // This is meaningful only after ShadowToast.reset, otherwise an older toast satisfies it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The list is static and shared by every test, and closeScreens empties it after each one.
     */
    protected static final List<ActivityController<?>> started = new ArrayList<>();

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Destroys the screens a test started, so their fragments leave the EventBus before the next test. */
    @After
    public void closeScreens() {
        // Screens go through pause, stop and destroy in that order.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown row of the list that shows the text (in its view id, or anywhere in it when id is 0), or null. */
    protected static View row(Activity a, ViewGroup list, int id, String text) {
        // This call lays the window out first, because the list has no children until then.
        texts(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            List<String> shown = new ArrayList<>();
            if (t != null) {
                collect(t, shown);
            }
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static void tapRow(Activity a, ListView list, int id, String text) {
        View r = row(a, list, id, text);
        // If no shown row has the text, r is null and the tap fails.
        list.performItemClick(r, list.getPositionForView(r), 0);
    }

    /** A finger drag of 300 px down (pull to reload) or up (pull for the next page) over the view. */
    protected static void pull(View v, boolean down) {
        long t = SystemClock.uptimeMillis();
        // This is a single 300 px move, from 100 to 400 downwards or 400 to 100 upwards.
        float from = down ? 100 : 400;
        float to = down ? 400 : 100;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** The intent of the screen the activity started last, checked to be cls. */
    protected static Intent nextIntent(Activity from, Class<?> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // read once. With none started, the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the activity started last, after checking it is cls. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, nextIntent(from, cls));
    }

    /** Signs in through the sign-in screen, as a user does. */
    protected static void signIn(String phone, String password) {
        LoginActvitiy login = start(LoginActvitiy.class);
        type(login, R.id.login_phoneeditText, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        // The sign-in screen finishes only on success, so wrong credentials end in the 10 s
        // timeout.
        waitFor(login::isFinishing);
    }

    /** Lays the window out at a phone's size and returns every shown text, in order. */
    protected static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        // The size is exact at 1080 by 1920, so lists create only the rows that fit on that
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are gone or invisible are skipped together with everything inside them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static String cookie() {
        return CookieSaveUtil.getPreference(RuntimeEnvironment.getApplication());
    }
}
