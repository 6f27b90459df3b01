package com.lanrazo.cxktzxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.fragment.QAFragment;
import com.lanrazo.cxktzxs.model.LoginBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/** Test fixture: a fresh stand-in backend per test (same port, so HttpMethods' base URL stays), the seed login, waiting. */
public final class TestApp {
    /**
     * Seed consultant credentials; USER_ID matches the server row 10001 the tests look up.
     */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    public static final String USER_ID = "10001";
    static BackendServer server;

    private TestApp() {
    }

    /**
     * A fresh seeded backend, and the library and app statics as in a new process: ButterKnife's click gate open (an
     * earlier test that ended right after a click left it shut), no Glide yet and no FileProvider roots yet (both kept
     * the earlier test's application and directories), and Main's QA tab not held by an earlier test's (never
     * destroyed) MainActivity.
     */
    public static void freshBackend() {
        // ButterKnife's static gate stays shut after a click until a posted task reopens it;
        // forcing it open lets a test click right away.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // FileProvider caches its path roots per authority; clearing the cache makes the roots
        // come from this test's application.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Nulling both singletons makes Glide and its disk cache build again against the current
        // application's directories.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        QAFragment.qaFragment = new QAFragment();
        // The first start binds any free port (0); later starts reuse that port so the base URL
        // the app keeps stays valid.
        int port = 0;
        if (server != null) {
            port = server.port();
            // The old server is stopped before the new one binds the same port.
            server.stop();
        }
        server = BackendServer.start(port);
        AppConfig.API_HOST = server.baseUrl();
    }

    /** The stand-in backend's live state (its seed tables), for a change no app path makes. */
    public static JsonObject backendState() {
        return server.state();
    }

    /** The stored user as LoginActivity leaves it after a successful login of the seed consultant. */
    public static void loggedIn() {
        LoginBean lb = new LoginBean();
        lb.userId = USER_ID;
        lb.phone = PHONE;
        lb.nickName = "林老师";
        lb.userName = "林静";
        lb.userType = 2;
        lb.type = 1;
        lb.rongToken = "rong-10001-3f9a2c";
        UserInfoBean.getInstance().setAccess(lb);
        UserInfoBean.getInstance().setLogin(true);
        UserInfoBean.getInstance().setFirstOpen(false);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start, resume and visible; the idle then lets
        // the first backend answers arrive.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Lets the main looper (and the clock) run for about ms, giving the backend time to answer. */
    public static void idle(long ms) {
        // Runs ms/50 + 1 rounds: idle(300) gives 7 rounds, so 350 ms of looper clock and at least
        // 70 ms of real time for backend threads.
        for (long t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** Pumps the main looper until the condition holds (5 s of real time at most). */
    public static boolean await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle() runs only tasks already due; it never advances the clock, so delayed
                // posts need idle(ms) instead.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return true;
                sleep(15);
            }
            // One last pump and check after the deadline, so a condition met during the final
            // sleep still counts.
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        } catch (Exception e) {
            // Any exception thrown by the condition fails the test instead of counting as false.
            throw new AssertionError(e);
        }
    }

    /** The showing AlertDialog with this message (Main may show its report reminder too), null if none. */
    public static AlertDialog alert(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing AlertDialogs are matched and the first hit wins; String.valueOf turns a
            // missing message into "null", so such dialogs never match.
            if (dialog instanceof AlertDialog && dialog.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    public static boolean awaitToast(final String text) {
        // Only the latest toast counts, and one left over from earlier with the same text matches
        // at once; callers reset ShadowToast between checks for the same text.
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call hands out a start
        // only once; null after 5 s if none was started.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the next activity the given one starts, resolved through the manifest as the system would (rong:// uris too). */
    public static Activity openStarted(Activity from) {
        Intent intent = awaitStarted(from);
        // The class name comes from manifest resolution, so implicit intents open the activity the
        // system would choose.
        String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return open(Class.forName(name).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger tap on an item of a laid-out list, as the list's item-touch listeners need it. */
    public static void tapItem(RecyclerView list, int adapterPosition) {
        View item = list.findViewHolderForAdapterPosition(adapterPosition).itemView;
        // getLeft and getTop are relative to the list, so this is the item's centre in the list's
        // own coordinates.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** A finger tap on the child view childId of a laid-out list item (the list's item-touch listeners see it too). */
    public static void tapItem(RecyclerView list, int adapterPosition, int childId) {
        View child = list.findViewHolderForAdapterPosition(adapterPosition).itemView.findViewById(childId);
        int[] at = new int[2];
        int[] listAt = new int[2];
        child.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The child can be nested inside the item, so window positions are subtracted to get
        // list-relative coordinates.
        float x = at[0] - listAt[0] + child.getWidth() / 2f;
        float y = at[1] - listAt[1] + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** Answers the picture picker the screen just started (PictureSelectActivity) with n small PNG files; returns its intent. */
    public static Intent answerPicker(Activity screen, int n) throws java.io.IOException {
        // Reading the picker's intent removes it from the started queue; it is returned for the
        // caller to inspect.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            java.io.File f = java.io.File.createTempFile("picked", ".png");
            f.deleteOnExit();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getPath());
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle(100);
        return picker;
    }

    /** The text of the TextView (or EditText) id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, joined. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden subtrees add nothing; a visible TextView with empty text still adds a lone "|".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
