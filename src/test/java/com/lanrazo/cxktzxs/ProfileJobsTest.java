/*
 * Robolectric tests for the My tab of MainActivity and the profile editor it opens, run through
 * real clicks against a backend reset before each test with a logged-in user. The myTab helper
 * selects the fourth tab and clears already started intents. The input helper fills and confirms
 * the editor's text dialog, and pick opens the photo sheet to capture the picker intent. Results
 * from started screens are delivered by hand with receiveResult, which is how the header learns
 * about saved names and avatars. Glide's finished request on the header image is checked through
 * loaded.
 */
package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bumptech.glide.request.Request;
import com.lanrazo.cxktzxs.activity.MsgActivity1;
import com.lanrazo.cxktzxs.activity.MyFileActivity;
import com.lanrazo.cxktzxs.activity.MyMoneyActivity;
import com.lanrazo.cxktzxs.activity.MyReversationActivity;
import com.lanrazo.cxktzxs.activity.SetTimeActivity;
import com.lanrazo.cxktzxs.activity.SettingActivity;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.WebViewActivity;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.widget.InputDialog;
import com.lanrazo.cxktzxs.widget.RemindDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** My tab (MyFragment) and the profile editor (MyFileActivity) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * A new folder per test holds the album picture and is removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    private static MainActivity myTab() {
        MainActivity main = TestApp.open(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        TestApp.idle(300);
        // Clearing here leaves only intents started by the test's own clicks for awaitStarted and
        // getNextStartedActivityForResult to read.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Types into the InputDialog the view opens and confirms it. */
    private static void input(Activity activity, int id, String value) {
        // The click opens an InputDialog; rl_right confirms it. An invalid value leaves the dialog
        // open, as the checks test asserts.
        activity.findViewById(id).performClick();
        TestApp.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText(value);
        dialog.findViewById(R.id.rl_right).performClick();
        TestApp.idle(100);
    }

    @Test
    public void myTabShowsHeaderAndOpensEveryRow() {
        MainActivity main = myTab();
        // The first load ends every interest with a space, so the text ends in one.
        assertTrue(TestApp.await(() -> TestApp.text(main, R.id.tv_myinterest).equals("擅长：情感困惑 职场压力 焦虑抑郁 ")));
        assertEquals("林老师 ID:10001", TestApp.text(main, R.id.tv_usernameandid));
        // The unread-message marker shows for the seeded user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_hasmsg).getVisibility());
        // Loading the tab also fills the shared UserInfoBean singleton, which later checks read.
        assertEquals("林静", UserInfoBean.getInstance().getUserName());

        // The two arrays are parallel: clicking rows[i] must start opened[i]. Two rows lead to the
        // same WebViewActivity, told apart by their extras.
        int[] rows = {R.id.ll_msg, R.id.tv_mymoney, R.id.tv_mytime, R.id.tv_myapproval, R.id.tv_description, R.id.tv_mysetting, R.id.tv_about};
        Class<?>[] opened = {MsgActivity1.class, MyMoneyActivity.class, SetTimeActivity.class, MyReversationActivity.class,
                WebViewActivity.class, SettingActivity.class, WebViewActivity.class};
        StringBuilder web = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = TestApp.awaitStarted(main);
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
            if (opened[i] == WebViewActivity.class) {
                // Each web row adds its cxkt_data text and its cxkt_type number, giving
                // "使用说明5关于我们2" for the instructions row with type 5 and the about row with type 2.
                web.append(started.getStringExtra("cxkt_data")).append(started.getIntExtra("cxkt_type", 0));
            }
            TestApp.idle(100);
        }
        assertEquals("使用说明5关于我们2", web.toString());

        UserInfoBean.getInstance().setMyInterest("自我成长");
        // The "update" event makes the header reread the singleton, so it shows the interest set
        // just above.
        RxBus.getInstance().send("update");
        assertTrue(TestApp.await(() -> TestApp.text(main, R.id.tv_myinterest).equals("擅长：自我成长")));
    }

    @Test
    public void editedNickAndNameAreSavedAndShownInTheHeader() {
        MainActivity main = myTab();
        main.findViewById(R.id.iv_headimg).performClick();
        // The header image starts the editor for a result; the test opens it from that intent and
        // returns the result later.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyFileActivity.class.getName(), request.intent.getComponent().getClassName());

        MyFileActivity file = TestApp.open(MyFileActivity.class, request.intent);
        input(file, R.id.tv_nick, "静心林老师");
        input(file, R.id.tv_name, "林小静");
        // The edited nickname shows on the editor before anything is saved.
        assertEquals("静心林老师", TestApp.text(file, R.id.tv_nick));
        // Saving sends both changes at once, shows one toast, and finishes with RESULT_OK.
        file.findViewById(R.id.am_right_tv).performClick();
        assertTrue(TestApp.awaitToast("昵称、姓名保存成功"));
        assertTrue(file.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(file).getResultCode());

        // Handing the result back is what makes the header show the new nickname with the
        // unchanged ID 10001.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        TestApp.idle(100);
        assertEquals("静心林老师 ID:10001", TestApp.text(main, R.id.tv_usernameandid));
        assertEquals("林小静", UserInfoBean.getInstance().getUserName());
    }

    private static void png(File file) throws Exception {
        // Creating the parent folder lets the camera's target path under the external pictures
        // folder be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG is enough for the app to decode and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the photo sheet and taps 拍照 or 相册; returns the picker the app started. */
    private static ShadowActivity.IntentForResult pick(MyFileActivity file, int item) {
        // The avatar opens a popup sheet; tapping its item starts the camera or album for a
        // result.
        file.findViewById(R.id.iv_myfile).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        TestApp.idle(100);
        return shadowOf(file).getNextStartedActivityForResult();
    }

    @Test
    public void avatarFromCameraAndAlbumIsUploadedSavedAndShownInTheHeader() throws Exception {
        // With both permissions granted up front, the camera and album start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = myTab();
        ImageView header = main.findViewById(R.id.iv_headimg);
        assertTrue(TestApp.await(() -> loaded(header, AppConfig.API_HOST + "api/file/avatar_10001.png")));
        header.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        MyFileActivity file = TestApp.open(MyFileActivity.class, request.intent);

        ShadowActivity.IntentForResult camera = pick(file, R.id.tv_paizhao);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where EXTRA_OUTPUT points, since the camera result below carries no
        // data and the app reads that file.
        png(new File(file.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        shadowOf(file).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(TestApp.awaitToast("上传成功"));

        // Clearing toasts keeps the first upload's "上传成功" from satisfying the album check.
        ShadowToast.reset();
        ShadowActivity.IntentForResult album = pick(file, R.id.tv_xiangce);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = tmp.newFile("picked.png");
        png(picked);
        // The album answers with the picked file's Uri as the result data.
        shadowOf(file).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(TestApp.awaitToast("上传成功"));

        file.findViewById(R.id.am_right_tv).performClick();
        assertTrue(TestApp.awaitToast("头像保存成功"));
        String headImg = UserInfoBean.getInstance().getHeadImg();
        // The server saves the avatar as /file/u followed by digits and .jpg, even though PNGs
        // were uploaded.
        assertTrue(headImg, headImg.matches("/file/u\\d+\\.jpg"));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The header loads API_HOST + "api" + the saved path once the result is handed back.
        assertTrue(TestApp.await(() -> loaded(header, AppConfig.API_HOST + "api" + headImg)));
    }

    /** Glide's request on the view is for url, and its picture arrived. */
    private static boolean loaded(ImageView view, String url) {
        // Glide keeps its Request in the view's tag; its private model field holds the loaded URL,
        // and isComplete means the picture has arrived.
        Request request = (Request) view.getTag();
        return url.equals(ReflectionHelpers.getField(request, "model")) && request.isComplete();
    }

    @Test
    public void profileInputsAreCheckedAndUnsavedChangesAskBeforeLeaving() {
        MyFileActivity file = TestApp.open(MyFileActivity.class, new Intent());
        file.findViewById(R.id.am_right_tv).performClick();
        // Saving with no edits only toasts and does not finish.
        assertEquals("没有任何修改", ShadowToast.getTextOfLatestToast());

        input(file, R.id.tv_nick, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nineteen characters exceed the 18-character nickname limit.
        input(file, R.id.tv_nick, "一二三四五六七八九十一二三四五六七八九");
        assertEquals("请输入18位以内的昵称", ShadowToast.getTextOfLatestToast());
        // Seven characters exceed the 6-character name limit.
        input(file, R.id.tv_name, "一二三四五六七");
        assertEquals("请输入6位以内的姓名", ShadowToast.getTextOfLatestToast());
        // Refused inputs leave both seeded values in place.
        assertEquals("林老师", TestApp.text(file, R.id.tv_nick));
        assertEquals("林静", TestApp.text(file, R.id.tv_name));
        // This dialog is built directly to check that setButtonSingle hides the left button.
        InputDialog single = new InputDialog(file, "昵称", "", "", "确定", "", R.style.MyCenterStyle);
        single.setButtonSingle();
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.rl_left).getVisibility());
        single.dismiss();
        // Back finishes at once because no accepted edit is pending.
        file.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(file.isFinishing());

        file = TestApp.open(MyFileActivity.class, new Intent());
        input(file, R.id.tv_name, "林小静");
        // With an unsaved name change, the left button asks through a RemindDialog, and only
        // confirming it with rl_right finishes.
        file.findViewById(R.id.am_left_tv).performClick();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind instanceof RemindDialog && remind.isShowing());
        assertFalse(file.isFinishing());
        remind.findViewById(R.id.rl_right).performClick();
        assertTrue(file.isFinishing());
    }
}
