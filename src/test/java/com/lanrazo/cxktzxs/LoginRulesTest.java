/*
 * Checks parts of the start and login flow one at a time: the phone, password and code validators,
 * full-URL building, the notice text switcher, and where the splash screen sends a user. Each
 * validator returns a boolean and shows a toast naming the problem, so assertRefused checks both
 * the false result and the latest toast against a string resource. The splash test resets the
 * backend itself, since this class has no setup method.
 */
package com.lanrazo.cxktzxs;

import static com.lanrazo.cxktzxs.LoginJobsTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.login.LoginActivity;
import com.lanrazo.cxktzxs.login.SplashActivity;
import com.lanrazo.cxktzxs.model.NotifyBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.widget.TextSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.internal.disposables.ListCompositeDisposable;

/** The rules the start, login and password jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    /**
     * The application context, used by the validators to show toasts and by the test to read the
     * expected strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void assertRefused(boolean accepted, int reason) {
        assertFalse(accepted);
        assertEquals(context.getString(reason), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phonePasswordAndCodeChecksNameWhatIsWrong() {
        // A phone of 10 or of 12 digits is refused as malformed, an empty one as missing;
        // passwords and codes need six characters, so five is refused and six accepted.
        assertRefused(StringUtils.isPhone(context, ""), R.string.phone_is_null);
        assertRefused(StringUtils.isPhone(context, "1380013800"), R.string.phone_is_err);
        assertRefused(StringUtils.isPhone(context, "138001380001"), R.string.phone_is_err);
        assertTrue(StringUtils.isPhone(context, TestApp.PHONE));
        assertRefused(StringUtils.isPwdLegal(context, ""), R.string.pwd_is_null);
        assertRefused(StringUtils.isPwdLegal(context, "12345"), R.string.pwd_is_err);
        assertTrue(StringUtils.isPwdLegal(context, "123456"));
        assertRefused(StringUtils.isCodeLegal(context, ""), R.string.code_is_null);
        assertRefused(StringUtils.isCodeLegal(context, "12345"), R.string.code_is_err);
        assertTrue(StringUtils.isCodeLegal(context, "123456"));
    }

    @Test
    public void fullUrlKeepsWholeHttpAndHttpsAddressesAndPutsTheApiHostBeforeServerPaths() {
        assertEquals("https://cdn.example/a.png", StringUtils.getFullUrl("https://cdn.example/a.png"));
        assertEquals("http://cdn.example/a.png", StringUtils.getFullUrl("http://cdn.example/a.png"));
        // A server path gets the API host and an api prefix: /file/a.png becomes API_HOST +
        // "api/file/a.png".
        assertEquals(AppConfig.API_HOST + "api/file/a.png", StringUtils.getFullUrl("/file/a.png"));
    }

    @Test
    public void textSwitcherHasNoCurrentItemUntilItShowsOneOfItsList() {
        NotifyBean first = new NotifyBean();
        first.name = "新的烦恼播报";
        TextSwitchView view = new TextSwitchView(context);
        // The switcher's timer is added to this composite, so disposing it at the end stops the
        // switching.
        ListCompositeDisposable timer = new ListCompositeDisposable();
        view.setComs(timer);
        // Two copies of the same notice, so whichever one is shown is the same object.
        view.setResouce(new ArrayList<>(Collections.nCopies(2, first)));
        // Right after the list is set nothing is shown yet; the first item appears only once the
        // switcher ticks.
        assertNull(view.getCurrentItem());
        assertTrue(TestApp.await(() -> view.getCurrentItem() == first));
        // An empty list takes the switcher back to having no current item.
        view.setResouce(new ArrayList<>());
        assertNull(view.getCurrentItem());
        timer.dispose();
    }

    @Test
    public void splashSendsSignedInUsersHomeAndOthersToLogin() {
        TestApp.freshBackend();
        // Not a first open, so the splash skips the guide and routes by login state alone.
        UserInfoBean.getInstance().setFirstOpen(false);
        SplashActivity splash = TestApp.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertOpens(LoginActivity.class, TestApp.awaitStarted(splash));

        TestApp.loggedIn();
        splash = TestApp.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertOpens(MainActivity.class, TestApp.awaitStarted(splash));
    }
}
