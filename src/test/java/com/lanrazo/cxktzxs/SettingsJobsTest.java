/*
 * Robolectric tests that run the settings screen's jobs as a user would: password change, image
 * cache clearing, the push switch, the version row and logout. setUp resets the backend, signs in
 * and sets the JPush alias to the user id, so each test starts signed in with push active. atHome
 * opens MainActivity, which connects the IM client and reads the server version before the
 * settings screen opens. Typing and clicking helpers come from LoginJobsTest, and server rows are
 * read with CircleJobsTest.onServer. tearDown clears the static version code so a newer version
 * read in one test cannot affect the next.
 */
package com.lanrazo.cxktzxs;

import static com.lanrazo.cxktzxs.LoginJobsTest.assertOpens;
import static com.lanrazo.cxktzxs.LoginJobsTest.click;
import static com.lanrazo.cxktzxs.LoginJobsTest.getCode;
import static com.lanrazo.cxktzxs.LoginJobsTest.type;
import static com.lanrazo.cxktzxs.LoginJobsTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrazo.cxktzxs.activity.SettingActivity;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.jpush.JPushUtils;
import com.lanrazo.cxktzxs.login.LoginActivity;
import com.lanrazo.cxktzxs.login.ModifyPwdActivity;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import okio.Okio;

/** The settings screen's jobs (password change, image cache, push switch, version row, logout), run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
        // signed in as a login leaves it: user stored, push alias set
        TestApp.loggedIn();
        JPushUtils.setBieMing();
        // The alias is set asynchronously, so the test waits until JPush reports the user id.
        assertTrue(TestApp.await(() -> TestApp.USER_ID.equals(JPushInterface.getAlias())));
    }

    /** The home screen opened after login: it connects the IM and reads the server's version. */
    private static void atHome() {
        TestApp.open(MainActivity.class, null);
        // The IM client must already be connected as the signed-in user.
        assertEquals(TestApp.USER_ID, RongIMClient.getInstance().getCurrentUserId());
    }

    @After
    public void tearDown() {
        AppConfig.VERSION_CODE = 0; // the process ends: the version read from the server is gone
        TestApp.idle(0); // and ButterKnife's click gate reopens for the tests after
    }

    /** Taps the right ("确定") button of the RemindDialog showing content. */
    private static void confirm(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Unlike the Q&A helper, the dialog text must match exactly.
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.rl_right).performClick();
    }

    private static void assertSignedOut() {
        // Signing out must clear the push alias to "" and all tags, disconnect the IM user and
        // clear the stored login.
        assertTrue(TestApp.await(() -> "".equals(JPushInterface.getAlias())));
        assertTrue(JPushInterface.getTags().isEmpty());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertFalse(UserInfoBean.getInstance().isLogin());
    }

    @Test
    public void passwordChangeNeedsTheSmsCodeAndMatchingPasswordsThenSignsOut() {
        atHome();
        SettingActivity settings = TestApp.open(SettingActivity.class, null);
        click(settings, R.id.tv_modifypwd);
        ModifyPwdActivity modify = TestApp.open(ModifyPwdActivity.class, TestApp.awaitStarted(settings));
        String code = getCode(modify);
        // wrong(code) differs from the sent code, so the first attempt fails on the code alone
        // while the passwords match.
        type(modify, R.id.et_code, wrong(code));
        type(modify, R.id.et_pwd, "654321");
        type(modify, R.id.et_confirmpwd, "654321");
        click(modify, R.id.btn_next);
        assertTrue(TestApp.awaitToast("验证码错误"));
        type(modify, R.id.et_code, code);
        // With the right code but mismatched passwords, only the match check can fail.
        type(modify, R.id.et_confirmpwd, "654312");
        click(modify, R.id.btn_next);
        assertTrue(TestApp.awaitToast("密码不一致"));
        type(modify, R.id.et_confirmpwd, "654321");
        click(modify, R.id.btn_next);
        assertTrue(TestApp.awaitToast("修改成功"));
        assertOpens(LoginActivity.class, TestApp.awaitStarted(modify));
        // A successful change opens login and fully signs the user out.
        assertSignedOut();

        LoginActivity login = TestApp.open(LoginActivity.class, null);
        type(login, R.id.et_phone, TestApp.PHONE);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        // Signing in with the new password 654321 reaches the home screen.
        assertOpens(MainActivity.class, TestApp.awaitStarted(login));
    }

    @Test
    public void clearingTheImageCacheAsksFirstThenEmptiesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 2048 bytes in Glide's photo cache show as "2.0KB".
        Files.write(new File(Glide.getPhotoCacheDir(app), "cached.0").toPath(), new byte[2048]);
        SettingActivity settings = TestApp.open(SettingActivity.class, null);
        TextView size = settings.findViewById(R.id.tv_cache);
        assertEquals("2.0KB", size.getText().toString());
        click(settings, R.id.rl_clearcache);
        confirm("确定要清除缓存吗？");
        // Looper time is advanced 2.1 s before the toast and the zeroed size are checked.
        TestApp.idle(2100);
        assertTrue(TestApp.awaitToast("清除缓存成功"));
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void pushSwitchSetsThePushTagAndKeepsItsState() {
        SettingActivity settings = TestApp.open(SettingActivity.class, null);
        // Push starts switched on, which is the selected state.
        assertTrue(settings.findViewById(R.id.iv_switch).isSelected());
        click(settings, R.id.iv_switch);
        assertTrue(TestApp.await(() -> !settings.findViewById(R.id.iv_switch).isSelected()));
        assertTrue(JPushInterface.getTags().isEmpty());
        // Turning push off clears the tags but keeps the user alias.
        assertEquals(TestApp.USER_ID, JPushInterface.getAlias());

        SettingActivity again = TestApp.open(SettingActivity.class, null);
        assertFalse(again.findViewById(R.id.iv_switch).isSelected());
        // The off state is stored as "0" and read back by a newly opened screen.
        assertEquals("0", UserInfoBean.getInstance().getValue(Constant.IS_OPEN_PUSH));
        click(again, R.id.iv_switch);
        assertTrue(TestApp.await(() -> again.findViewById(R.id.iv_switch).isSelected()));
        assertTrue(JPushInterface.getTags().contains(AppConfig.IS_GET_PUSH));
        assertEquals("1", UserInfoBean.getInstance().getValue(Constant.IS_OPEN_PUSH));
    }

    @Test
    public void versionRowSaysItIsTheLatestElseOffersTheServersNewerVersionAndInstallsItsDownload() throws Exception {
        atHome();
        SettingActivity settings = TestApp.open(SettingActivity.class, null);
        // With no newer server version, the row shows the installed version 1.0.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.rl_versionupdate);
        assertTrue(TestApp.awaitToast("当前已是最新版本"));

        // Raising versionId to 2, named 1.1, makes the server offer a newer version.
        TestApp.backendState().getAsJsonObject("version").addProperty("versionId", 2);
        TestApp.backendState().getAsJsonObject("version").addProperty("versionCode", "1.1");
        TestApp.open(MainActivity.class, null);
        // MainActivity reads the version on open and shows the update alert.
        assertTrue(TestApp.await(() -> TestApp.alert("最新版本1.1") != null));
        TestApp.alert("最新版本1.1").dismiss();
        settings = TestApp.open(SettingActivity.class, null);
        assertEquals("有新版本请及时更新1.1", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.rl_versionupdate);
        TestApp.alert("最新版本1.1").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = TestApp.awaitStarted(settings);
        assertEquals(Intent.ACTION_VIEW + "|application/vnd.android.package-archive", install.getAction() + "|" + install.getType());
        // The install intent's content is exactly the file the backend served.
        assertEquals("placeholder apk", Okio.buffer(Okio.source(settings.getContentResolver().openInputStream(install.getData()))).readUtf8());
        // Every download call is finished once the install starts.
        assertTrue(TestApp.await(AppConfig.downCalls::isEmpty));
    }

    @Test
    public void logoutAsksFirstTellsTheServerAndSignsOutToLogin() {
        atHome();
        // The user is marked online on the server so logout can be seen to reset it.
        CircleJobsTest.onServer("users", "userId", 10001).addProperty("online", 1);
        SettingActivity settings = TestApp.open(SettingActivity.class, null);
        click(settings, R.id.btn_logout);
        confirm("是否退出登录");
        assertOpens(LoginActivity.class, TestApp.awaitStarted(settings));
        assertTrue(settings.isFinishing());
        assertSignedOut();
        assertTrue(TestApp.awaitToast("已退出登录"));
        // Logout reports the user offline to the server, setting online to 0.
        assertEquals(0, CircleJobsTest.onServer("users", "userId", 10001).get("online").getAsInt());
    }
}
