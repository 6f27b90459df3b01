package com.lanrazo.cxktzxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrazo.cxktzxs.base.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The host's part of a start (README): runs the stand-in backend, launches the manifest's launcher activity under
 * Robolectric and follows each activity the app starts, printing the screen and its visible texts.
 * -Dstart.taps=id1,id2 taps those views (by id name) when a screen shows them, as a user would.
 * Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port. The base URL is set before the first activity exists, so
        // every request goes to this server.
        BackendServer server = BackendServer.start(0);
        AppConfig.API_HOST = server.baseUrl();
        List<String> taps = new ArrayList<>();
        // An empty property splits to one blank entry, which the trim check drops.
        for (String t : System.getProperty("start.taps", "").split(",")) {
            if (!t.trim().isEmpty()) taps.add(t.trim());
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // At most 10 screens are followed, so activities that keep starting each other still let
        // the run end.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            Intent next = settle(activity);
            System.out.println("== " + activity.getClass().getSimpleName());
            System.out.println("   " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
            // Taps are used in the given order. The first tap whose view is missing or hidden here
            // stops tapping and is kept for a later screen.
            while (next == null && !taps.isEmpty()) {
                // getIdentifier returns 0 for an unknown name, which counts as not shown.
                int id = activity.getResources().getIdentifier(taps.get(0), "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view == null || !view.isShown()) break;
                System.out.println("   tap " + taps.remove(0));
                view.performClick();
                next = settle(activity);
            }
            intent = next;
        }
        server.stop();
    }

    /** Lets the main looper run (timers, animations, network answers) until the activity starts another one. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Up to 40 rounds of 100 ms of looper time, about 4 s in all. The real 20 ms sleep gives
        // background threads time to post their answers.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        // A hidden view is skipped together with everything under it.
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
