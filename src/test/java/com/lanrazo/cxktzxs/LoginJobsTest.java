/*
 * Walks the splash, guide, login, forgotten-password, registration and expertise-tag screens as a
 * user would, against a backend reset before each test. Small helpers type into fields, click
 * after idling the looper, check which screen an intent opens, and read the SMS code from the
 * backend's recorded state, since the device never receives it. Assertions check toasts, texts and
 * enabled states on screen as well as what persists in UserInfoBean and the push client's alias
 * and tags. The assertOpens helper is also used by LoginRulesTest.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrazo.cxktzxs.activity.MyFileActivity;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.WebViewActivity;
import com.lanrazo.cxktzxs.login.FindPwdActivity;
import com.lanrazo.cxktzxs.login.GuidePageActivity;
import com.lanrazo.cxktzxs.login.LoginActivity;
import com.lanrazo.cxktzxs.login.RegisterActivity;
import com.lanrazo.cxktzxs.login.ResetPwdActivity;
import com.lanrazo.cxktzxs.login.SelectHobbyActivity;
import com.lanrazo.cxktzxs.login.SplashActivity;
import com.lanrazo.cxktzxs.model.MyInterest;
import com.lanrazo.cxktzxs.model.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/** Start, guide, login, forgotten password, registration screen and expertise tags, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click on a bound view, once the looper has idled (ButterKnife ignores a click before that). */
    static void click(Activity activity, int id) {
        TestApp.idle(50);
        activity.findViewById(id).performClick();
    }

    /**
     * Compares class names, so the intent must name an explicit component; a null component fails
     * with an exception rather than an assertion.
     */
    static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** Asks the server for a code on a screen with tv_getcode and returns the SMS the user reads (the app never gets it). */
    static String getCode(Activity screen) {
        type(screen, R.id.et_phone, TestApp.PHONE);
        click(screen, R.id.tv_getcode);
        // Waits until the backend has recorded an sms entry, then reads the code stored under the
        // test phone number.
        assertTrue(TestApp.await(() -> TestApp.backendState().has("sms")));
        return TestApp.backendState().getAsJsonObject("sms").get(TestApp.PHONE).getAsString();
    }

    static String wrong(String code) {
        // Gives a six-digit code sure to differ from the real one: 000000, or 111111 when the real
        // code is 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void splashShowsTheServersImageThenOpensTheGuideOnFirstOpen() {
        SplashActivity splash = TestApp.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        ImageView bg = splash.findViewById(R.id.iv_bg);
        // The background image comes from the server, so the test waits for a drawable before
        // expecting the guide to open.
        assertTrue(TestApp.await(() -> bg.getDrawable() != null));
        assertOpens(GuidePageActivity.class, TestApp.awaitStarted(splash));
    }

    @Test
    public void guideSkipButtonAndLastPageLeadToLoginAndClearTheFirstOpenFlag() {
        GuidePageActivity guide = TestApp.open(GuidePageActivity.class, null);
        // The skip button opens login and clears the first-open flag.
        click(guide, R.id.btn_pass);
        assertOpens(LoginActivity.class, TestApp.awaitStarted(guide));
        assertFalse(UserInfoBean.getInstance().isFirstOpen());

        // Sets the flag again so the last-page path is checked on its own.
        UserInfoBean.getInstance().setFirstOpen(true);
        guide = TestApp.open(GuidePageActivity.class, null);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // Jumps to page 2 without animation; there the skip button is hidden.
        pages.setCurrentItem(2, false);
        TestApp.idle(100);
        assertFalse(guide.findViewById(R.id.btn_pass).isShown());
        // Builds a tap at the pager's centre: a down and an up 50 ms apart at the same point, so
        // no drag is seen.
        float x = pages.getWidth() / 2f;
        float y = pages.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertOpens(LoginActivity.class, TestApp.awaitStarted(guide));
        assertFalse(UserInfoBean.getInstance().isFirstOpen());
    }

    /** The app starts again: a new UserInfoBean reads what was stored. */
    private static void restart() {
        // Clearing the singleton makes the next getInstance build a new bean from what was stored.
        ReflectionHelpers.setStaticField(UserInfoBean.class, "userInfoBean", null);
        // Reruns the application's onCreate as a fresh process start would.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void loginShowsTheServersRefusalThenStoresTheUserSetsThePushAliasAndRemembersTheAccount() {
        // Clears the push alias and tags first, so the checks below can only pass on what this
        // login sets.
        JPushInterface.setAliasAndTags(null, "", new HashSet<String>(), null);
        LoginActivity login = TestApp.open(LoginActivity.class, null);
        type(login, R.id.et_phone, TestApp.PHONE);
        // A wrong password; the refusal text comes from the server and the user stays logged out.
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        assertTrue(TestApp.awaitToast("密码错误"));
        assertFalse(UserInfoBean.getInstance().isLogin());

        type(login, R.id.et_pwd, TestApp.PASSWORD);
        click(login, R.id.btn_login);
        assertOpens(MainActivity.class, TestApp.awaitStarted(login));
        assertTrue(UserInfoBean.getInstance().isLogin());
        assertEquals(TestApp.USER_ID, UserInfoBean.getInstance().getUserid());
        // The IM token is taken from the backend's login answer.
        assertEquals("rong-10001-3f9a2c", UserInfoBean.getInstance().getRongToken());
        assertTrue(TestApp.await(() -> TestApp.USER_ID.equals(JPushInterface.getAlias())));
        assertTrue(JPushInterface.getTags().contains(AppConfig.IS_GET_PUSH));

        // after a restart the login screen shows the remembered account; unticking "remember" forgets it
        restart();
        login = TestApp.open(LoginActivity.class, null);
        assertEquals(TestApp.PHONE, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(TestApp.PASSWORD, ((TextView) login.findViewById(R.id.et_pwd)).getText().toString());
        // Unticks remember before this second login, so the next restart finds no stored account.
        click(login, R.id.tv_remeberpwd);
        click(login, R.id.btn_login);
        assertOpens(MainActivity.class, TestApp.awaitStarted(login));
        restart();
        login = TestApp.open(LoginActivity.class, null);
        // After the restart the phone field is empty and the remember box is not selected.
        assertEquals("", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertFalse(login.findViewById(R.id.tv_remeberpwd).isSelected());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNextLoginNeedsTheNewOne() {
        LoginActivity login = TestApp.open(LoginActivity.class, null);
        click(login, R.id.tv_forgetpwd);
        // Opens the find-password screen with the intent the login screen started.
        FindPwdActivity find = TestApp.open(FindPwdActivity.class, TestApp.awaitStarted(login));
        String code = getCode(find);
        TextView getCode = find.findViewById(R.id.tv_getcode);
        // Asking for a code starts a 60-second countdown and disables the button.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        type(find, R.id.et_code, wrong(code));
        click(find, R.id.btn_next);
        Intent withWrongCode = TestApp.awaitStarted(find); // the device doesn't know the code: the reset carries it
        assertOpens(ResetPwdActivity.class, withWrongCode);
        ResetPwdActivity reset = TestApp.open(ResetPwdActivity.class, withWrongCode);
        type(reset, R.id.et_pwd, "654321");
        type(reset, R.id.et_pwd1, "654321");
        click(reset, R.id.btn_sumit);
        assertTrue(TestApp.awaitToast("验证码错误")); // and the server checks it
        assertFalse(reset.isFinishing());
        // The correct code is accepted and its phone number passed on to the reset screen.
        type(find, R.id.et_code, code);
        click(find, R.id.btn_next);
        Intent toReset = TestApp.awaitStarted(find);
        assertEquals(TestApp.PHONE, toReset.getStringExtra("cxkt_data"));
        // After the full 60 seconds the button shows its original text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        reset = TestApp.open(ResetPwdActivity.class, toReset);
        type(reset, R.id.et_pwd, "654321");
        // A confirmation that differs from the password is refused on the device before any
        // request.
        type(reset, R.id.et_pwd1, "654312");
        click(reset, R.id.btn_sumit);
        assertTrue(TestApp.awaitToast("两次密码不一致"));
        type(reset, R.id.et_pwd1, "654321");
        click(reset, R.id.btn_sumit);
        // A successful reset closes both the reset screen and the find-password screen.
        assertTrue(TestApp.await(reset::isFinishing));
        assertTrue(find.isFinishing());

        // The old password is now refused and only the new one logs in.
        type(login, R.id.et_phone, TestApp.PHONE);
        type(login, R.id.et_pwd, TestApp.PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(TestApp.awaitToast("密码错误"));
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        assertOpens(MainActivity.class, TestApp.awaitStarted(login));
    }

    @Test
    public void registrationScreenCountsDownAndOpensTheProtocol() {
        RegisterActivity register = TestApp.open(RegisterActivity.class, null);
        TextView getCode = register.findViewById(R.id.tv_getcode);
        // Registration starts the same 60-second countdown without any code being read.
        click(register, R.id.tv_getcode);
        TestApp.idle(100);
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(register.getString(R.string.againget), getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        TextView agree = register.findViewById(R.id.tv_agreen);
        Spanned text = (Spanned) agree.getText();
        // Calls the first clickable span of the agreement text directly, as tapping it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agree);
        Intent web = shadowOf(register).getNextStartedActivity();
        assertOpens(WebViewActivity.class, web);
        // The web screen is opened with a title, a value of 3 and type 2 in its extras.
        assertEquals("初心客厅", web.getStringExtra("cxkt_data"));
        assertEquals("3", web.getStringExtra("cxkt_data2"));
        assertEquals(2, web.getIntExtra("cxkt_type", -1));
    }

    @Test
    public void expertiseTagsAreChosenTwoToFiveSavedOnTheServerAndHandedBack() {
        TestApp.loggedIn();
        MyFileActivity file = TestApp.open(MyFileActivity.class, null);
        click(file, R.id.rl_good);
        ShadowActivity.IntentForResult toTags = shadowOf(file).getNextStartedActivityForResult();
        SelectHobbyActivity tags = TestApp.open(SelectHobbyActivity.class, toTags.intent);
        RecyclerView list = tags.findViewById(R.id.rv_one);
        // The server sends ten tags with three already chosen.
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 10));
        assertEquals("[情感困惑, 职场压力, 焦虑抑郁]", chosen(list));

        // Items 0 and 3 start chosen along with one more, so these taps leave one, below the
        // minimum of two.
        TestApp.tapItem(list, 0);
        TestApp.tapItem(list, 3);
        click(tags, R.id.am_right_tv);
        assertTrue(TestApp.awaitToast("最少选择2个"));
        // Toggling items 0 to 4 chooses those five plus the one left over, six in all, above the
        // maximum of five.
        for (int i = 0; i < 5; i++) TestApp.tapItem(list, i);
        click(tags, R.id.am_right_tv);
        assertTrue(TestApp.awaitToast("最多选择5个"));
        // Untapping item 4 brings the choice back to five, which the save accepts.
        TestApp.tapItem(list, 4);
        assertOneSide(list);
        click(tags, R.id.am_right_tv);
        assertTrue(TestApp.awaitToast("标签保存成功"));
        assertTrue(tags.isFinishing());

        // Hands the tag screen's result intent back to the profile, as the framework would on
        // return.
        shadowOf(file).receiveResult(toTags.intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // Each name is followed by a space, the last included.
        assertEquals("情感困惑 婚姻家庭 亲子教育 职场压力 焦虑抑郁 ",
                ((TextView) file.findViewById(R.id.tv_good)).getText().toString());
        SelectHobbyActivity again = TestApp.open(SelectHobbyActivity.class, toTags.intent);
        RecyclerView list2 = again.findViewById(R.id.rv_one);
        // Reopening loads the choice saved on the server.
        assertTrue(TestApp.await(() -> chosen(list2).equals("[情感困惑, 婚姻家庭, 亲子教育, 职场压力, 焦虑抑郁]")));
    }

    /** Each shown tag's picture sits on one side only, rows rebound after taps too: even rows right, odd rows left. */
    private static void assertOneSide(RecyclerView list) {
        // Checks every bound row, including rows rebound after the taps.
        for (int k = 0; k < list.getChildCount(); k++) {
            int pos = list.getChildAdapterPosition(list.getChildAt(k));
            int[] rules = ((RelativeLayout.LayoutParams) list.getChildAt(k).findViewById(R.id.iv_hbbg).getLayoutParams()).getRules();
            // The two rule checks are joined, so a picture aligned on both sides or on neither
            // gives rightleft or an empty string and fails.
            assertEquals("row " + pos, pos % 2 == 0 ? "right" : "left",
                    (rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 ? "right" : "") + (rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 ? "left" : ""));
        }
    }

    @SuppressWarnings("unchecked")
    private static String chosen(RecyclerView list) {
        // Builds the chosen names in adapter order in the same bracketed form as List.toString.
        StringBuilder out = new StringBuilder();
        BaseQuickAdapter<MyInterest, ?> adapter = (BaseQuickAdapter<MyInterest, ?>) list.getAdapter();
        for (int k = 0; k < adapter.getItemCount(); k++) {
            if (adapter.getItem(k).isSelected) out.append(out.length() == 0 ? "" : ", ").append(adapter.getItem(k).getName());
        }
        return "[" + out + "]";
    }
}
