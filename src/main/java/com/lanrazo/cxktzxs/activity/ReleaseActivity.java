/*
 * Lets the user compose a post with a title, body text and at most one picture, and sends it in
 * two steps. The path list holds the chosen image paths plus the marker "0x11@type_add", which is
 * drawn as an add tile; the one-picture limit comes from checking path's size. Clicking release
 * checks the text and calls HttpMethods.release. onNext for HTTP_RELEASE takes the returned group
 * id and either uploads the files with releaseImg under that id, or finishes when there are none.
 * Pictures come from the camera after a permission check or from PictureSelectActivity, and
 * onActivityResult merges them into path. A touch outside the focused EditText hides the keyboard.
 */
package com.lanrazo.cxktzxs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.ReleaseBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.selectimg.PictureSelectActivity;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.util.FileUtil;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.PhotoBitmapUtils;
import com.lanrazo.cxktzxs.util.PicCameraLocalUtil;
import com.lanrazo.cxktzxs.util.PopupWindowUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_release)
    Button tvRelease;
    @BindView(R.id.rv_one)
    RecyclerView mRvOne;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * title, content and files are captured at the release click; files is read again later in
     * onNext, once the text post succeeds.
     */
    private String title;
    private String content;
    private List<File> files;
    private List<String> path;
    /**
     * Taken from the release response and sent with the image upload so the server can attach the
     * images to that post.
     */
    private String groupId;
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    private PopupWindow pw;
    /**
     * The file the camera is asked to write to. onActivityResult uses it only if it exists, then
     * sets it back to null.
     */
    private File cameraFile;
    /**
     * Created lazily and reused across uploads; each call overwrites the same three keys.
     */
    private Map<String, String> params;

    @Override
    protected int getLayoutId() {
        return R.layout.release_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        GlideUtil.loadHeaderImg(ivHeader, UserInfoBean.getInstance().getHeadImg());
        tvName.setText(UserInfoBean.getInstance().getNickName() + "");
        // The first popup option asks for permissions and opens the camera. The second opens the
        // picker with a limit of 2 - path.size(), so with only the marker present (size 1) at most
        // one image can be picked.
        pw = PopupWindowUtil.getPopupWindowFromBottom(this, new PopupWindowUtil.PhotoDoWhat() {
            @Override
            public void doone() {
                checkPer(1);
                pw.dismiss();
            }

            @Override
            public void dotwo() {
                Intent intent = PictureSelectActivity.createIntent(mContext, 2 - path.size());
                startActivityForResult(intent, Constant.REQUEST_CODE_IMAGE);
                pw.dismiss();
            }
        }, "拍照", "相册");
    }

    @Override
    protected void initData() {
        super.initData();
        path = new ArrayList<>();
        // The marker entry; convert draws it as the add icon with no delete button, and the click
        // listener opens the popup only when it is tapped.
        path.add("0x11@type_add");
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_photo, path) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.addOnClickListener(R.id.iv_delete);
                ImageView iv_pic = baseViewHolder.getView(R.id.iv_pic);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.getView(R.id.sf_content).getLayoutParams();
                // Each tile is square: its height is set to the computed width, and images load at
                // that size in both directions.
                layoutParams.width = DisplayUtil.getWidth(mContext, 20, 4, 10);
                layoutParams.height = layoutParams.width;
                layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                if (s.equals("0x11@type_add")) {
                    baseViewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                    GlideUtil.loadOverrideImage(iv_pic, R.mipmap.ic_addimg, layoutParams.width, layoutParams.width);

                } else {
                    baseViewHolder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                    GlideUtil.loadOverrideImage(iv_pic, s, layoutParams.width, layoutParams.width);
                }
            }
        };
        mRvOne.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvOne.setAdapter(photoAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvOne.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on real images do nothing. Tapping the marker opens the popup only while it
                // is the sole entry, i.e. path.size() is 1; otherwise a toast says at most one
                // picture may be sent.
                if (path.get(position).equals("0x11@type_add")) {
                    if (path.size() <= 1) {
                        PopupWindowUtil.showBottom(ReleaseActivity.this, pw, view);
                    } else {
                        ToastUtil.makeLongText(mContext, "每次最多发送一张图片");
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // After removing the tapped image, the marker is put back if the list is
                        // empty, so the add tile returns.
                        path.remove(position);
                        if (path.size() < 1 && !path.contains("0x11@type_add")) {
                            path.add("0x11@type_add");
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_close, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_release:
                title = etTitle.getText().toString();
                content = etContent.getText().toString();
                // The file list is built from path at click time, before validation, and reused in
                // onNext.
                files = FileUtil.getFiles(mContext, path);
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.makeShortText(mContext, "请输入标题");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.makeShortText(mContext, "请输入发布内容");
                } else {
                    // Only the text is sent here; images follow in a second request once the
                    // response supplies a group id.
                    HttpMethods.getInstance().release(mContext, getComp(), this, UserInfoBean.getInstance().getUserid(), title, content);
                }
                break;
        }
    }

    private void uploadFile(List<File> files) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("userId", UserInfoBean.getInstance().getUserid());
        params.put("groupId", groupId);
        params.put("type", "image");
        // The wait dialog opens on start. A successful response closes the screen, and an error
        // shows an upload-failed toast. Adding the subscriber to getComp() puts it in the same
        // container used for the other requests.
        ResourceSubscriber<FileBean> subscriber = new ResourceSubscriber<FileBean>() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onNext(FileBean fileBean) {
                dismissWaitDialog();
                finish();
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                ToastUtil.makeShortText(mContext, "上传失败");
            }

            @Override
            public void onComplete() {
                dismissWaitDialog();
            }
        };
        HttpMethods.getInstance().releaseImg(this, subscriber, params, files, null, null);
        getComp().add(subscriber);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_RELEASE:
                ReleaseBean bean = (ReleaseBean) o;
                // A non-empty file list triggers the upload under the new group id; otherwise the
                // post is complete and the screen closes at once.
                if (files.size() > 0) {
                    groupId = bean.getGroupId() + "";
                    uploadFile(files);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case Constant.REQUEST_CODE_IMAGE:
                    if (data != null) {
                        List<String> resultList = data.getStringArrayListExtra("select_result");
                        // Picked paths go in at the front, which keeps the marker last. The marker
                        // is then dropped as soon as any real image is in the list.
                        path.addAll(0, resultList);
                        if (path.size() > 1 && path.contains("0x11@type_add")) {
                            path.remove("0x11@type_add");
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                // For this request code a successful result is passed back to the caller and the
                // screen closes.
                case 200:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case Constant.REQUEST_CODE_CAMERA:
                    if (cameraFile != null && cameraFile.exists()) {
                        // The corrected path returned by amendRotatePhoto is stored, not the raw
                        // camera file path.
                        String filepath = PhotoBitmapUtils.amendRotatePhoto(cameraFile.getAbsolutePath(), this);
                        path.add(filepath);
                        if (path.size() > 1 && path.contains("0x11@type_add")) {
                            path.remove("0x11@type_add");
                        }
                        cameraFile = null;
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }

    private void checkPer(int type) {
        // Asks for storage and camera access together. RxPermissions emits true here only if every
        // requested permission is granted. Type 0 opens the local picker, type 1 the camera; the
        // popup uses type 1.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            if (type == 0) {
                                PicCameraLocalUtil.selectPicFromLocal(ReleaseActivity.this);
                            } else if (type == 1) {
                                cameraFile = PicCameraLocalUtil.selectPicFromCamera(ReleaseActivity.this, cameraFile);
                            }
                        } else {
                            ToastUtil.makeShortText(mContext, "你拒绝了拍照所需要的权限");
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and always passes the event on to super so that views still
        // get the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Uses strict comparisons, so a touch exactly on the EditText's edge counts as outside
            // and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps the keyboard up if it was opened explicitly rather than
            // implicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
