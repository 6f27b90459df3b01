/*
 * Composes and posts a message on a content item, optionally as a reply, with at most three
 * attached images. Photos come from the camera or an album picker into the path list, which also
 * holds a placeholder entry that the adapter draws as the add tile. Item clicks and activity
 * results edit that list and then refresh the adapter. Publishing uploads any images first, then
 * sends the comment with the image string built from the upload reply; with no images the comment
 * is sent at once. A successful comment sets RESULT_OK and finishes the screen, and a touch
 * outside the focused text field hides the keyboard.
 */
package com.lanrazo.cxktzxs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.refer.RecordVioceActivity;
import com.lanrazo.cxktzxs.selectimg.PictureSelectActivity;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.util.FileUtil;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.NumberUtil;
import com.lanrazo.cxktzxs.util.PicCameraLocalUtil;
import com.lanrazo.cxktzxs.util.PopupWindowUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewMessageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.tv_datanum)
    TextView mTvDatanum;
    @BindView(R.id.rv_one)
    RecyclerView mRvOne;
    @BindView(R.id.ll_publish)
    LinearLayout mLlPublish;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    /**
     * These four are filled from the intent extras that startA writes. An empty replayid means a
     * new message rather than a reply. All four are passed on to the comment request and to the
     * voice recording screen.
     */
    private String contentid;
    private String replayname;
    private String replayid;
    private String contentUserId;
    /**
     * Bottom popup offering camera or album, built once in initView and dismissed after either
     * choice.
     */
    private PopupWindow pw;
    private String content;
    private List<File> files;
    /**
     * Upload form fields, created on the first upload; later uploads overwrite the same keys.
     */
    private Map<String, Integer> params;
    /**
     * Image string built from the upload response by StringUtils.getPics and sent with the
     * comment.
     */
    private String images;
    /**
     * Image paths in adapter order, plus the literal placeholder "0x11@type_add" that renders as
     * the add tile. The placeholder is removed once the list grows past three entries and put back
     * when a delete leaves fewer than three.
     */
    private List<String> path;
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    /**
     * Target file of the pending camera capture, set in checkPer and cleared once its photo has
     * been added in onActivityResult.
     */
    private File cameraFile;

    @Override
    protected void initView() {
        setToolbar(mToolbar);
        mToolbar.setToolBar(R.string.newmessage, true, -1, R.drawable.ic_back, true, -1, -1);
        replayname = getIntent().getStringExtra("cxkt_data");
        contentid = getIntent().getStringExtra("cxkt_data2");
        replayid = getIntent().getStringExtra("cxkt_data3");
        contentUserId = getIntent().getStringExtra("cxkt_data4");
        // Only a reply, meaning a non-empty replayid, shows the reminder line with the replied-to
        // name.
        if (TextUtils.isEmpty(replayid)) {
            mTvRemind.setVisibility(View.GONE);
        } else {
            mTvRemind.setVisibility(View.VISIBLE);
            mTvRemind.setText(replayname);
        }
        pw = PopupWindowUtil.getPopupWindowFromBottom(this, new PopupWindowUtil.PhotoDoWhat() {
            @Override
            public void doone() {
                checkPer(1);
                pw.dismiss();
            }

            @Override
            public void dotwo() {
                // The limit counts the placeholder. With one photo plus the add tile, path.size()
                // is 2, so 4 - 2 = 2 more may be picked, which reaches three photos.
                Intent intent = PictureSelectActivity.createIntent(mContext, 4 - path.size());
                startActivityForResult(intent, Constant.REQUEST_CODE_IMAGE);
                pw.dismiss();
            }
        }, "拍照", "相册");
    }

    @Override
    protected void initListener() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 1000; for example, 25 typed characters give
                // "975/1000".
                int sum = mEtContent.getText().length();
                String strnum = 1000 - sum + "/1000";
                mTvDatanum.setText(strnum);
            }
        });
        mRvOne.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile reacts to a plain click; tapping a photo does nothing.
                if (path.get(position).equals("0x11@type_add")) {
                    // The size includes the placeholder, so two photos plus the tile (size 3)
                    // still opens the popup.
                    if (path.size() <= 3) {
                        PopupWindowUtil.showBottom(NewMessageActivity.this, pw, view);
                    } else {
                        ToastUtil.makeLongText(mContext, "每次最多发送三张图片");
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Removing an item shifts the later items left. The tile is then appended
                        // if there is room: three photos minus one leaves two, so the tile is
                        // added back to make three entries.
                        path.remove(position);
                        if (path.size() < 3 && !path.contains("0x11@type_add")) {
                            path.add("0x11@type_add");
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list starts with only the placeholder, so the first tile shown is the add button.
        path = new ArrayList<>();
        path.add("0x11@type_add");
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_photo, path) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.addOnClickListener(R.id.iv_delete);
                ImageView iv_pic = baseViewHolder.getView(R.id.iv_pic);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.getView(R.id.sf_content).getLayoutParams();
                // Each tile is square: its width comes from DisplayUtil.getWidth, the height is
                // set equal to it, and a 10dp gap is added on the right.
                layoutParams.width = DisplayUtil.getWidth(mContext, 20, 4, 10);
                layoutParams.height = layoutParams.width;
                layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), 0);
                // The placeholder gets the add drawable and no delete button. Any other entry is
                // loaded as an image path, with the delete button shown.
                if (s.equals("0x11@type_add")) {
                    baseViewHolder.getView(R.id.iv_delete).setVisibility(View.GONE);
                    GlideUtil.loadOverrideImage(iv_pic, R.drawable.ic_addpic, layoutParams.width, layoutParams.width);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_CODE_IMAGE:
                    if (data != null) {
                        List<String> resultList = data.getStringArrayListExtra("select_result");
                        // New picks go to the front so the tile stays after them. For example, one
                        // photo plus the tile (size 2) and two picks make 4, so the tile is
                        // removed and three photos remain.
                        path.addAll(0, resultList);
                        if (path.size() > 3 && path.contains("0x11@type_add")) {
                            path.remove("0x11@type_add");
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                // An OK result under request code 200 is passed on to this screen's caller and
                // also closes this screen.
                case 200:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case Constant.REQUEST_CODE_CAMERA:
                    // A photo is added only if its file exists after the capture. cameraFile is
                    // cleared afterwards so a later result cannot add the same file again.
                    if (cameraFile != null && cameraFile.exists()) {
                        path.add(cameraFile.getAbsolutePath());
                        if (path.size() > 3 && path.contains("0x11@type_add")) {
                            path.remove("0x11@type_add");
                        }
                        cameraFile = null;
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newmessage;
    }

    @OnClick({R.id.ll_publish, R.id.btn_recored})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recored:
                RecordVioceActivity.startA(this, contentid, replayid, contentUserId, replayname);
                break;
            case R.id.ll_publish:
                // Concatenating with an empty string turns the Editable into a String.
                content = mEtContent.getText() + "";
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.makeShortText(mContext, "请输入您的留言");
                    break;
                }
                // The files are built from the path list, which also carries the placeholder. A
                // non-empty result is uploaded first, and the comment is then sent from the upload
                // callback.
                files = FileUtil.getFiles(mContext, path);
                if (files.size() > 0) {
                    uploadFile(files);
                } else {
                    // With no files the comment goes out at once with an empty image string. Its
                    // reply arrives in onNext with HTTP_COMMENT.
                    HttpMethods.getInstance().comment(mContext, getComp(), this, contentid, contentUserId, 0, 0, "", replayid, content, "");
                }
                break;
        }
    }

    private void uploadFile(List<File> files) {
        if (params == null) {
            params = new HashMap<>();
        }
        // The stored user id is converted to an int through NumberUtil.toInt, and type is sent as
        // 20.
        params.put("userId", NumberUtil.toInt(UserInfoBean.getInstance().getUserid()));
        params.put("type", 20);
        ResourceSubscriber<FileBean> subscriber = new ResourceSubscriber<FileBean>() {

            @Override
            public void onStart() {
                // The wait dialog shown here is dismissed in onError or onComplete.
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onNext(FileBean fileBean) {
                // Only code 1, a non-empty data map and a non-empty image string lead on to the
                // comment request. Every other outcome ends in a toast: the server message, or an
                // upload-failed notice.
                if (fileBean.code == 1) {
                    LinkedHashMap<String, String> data = fileBean.data;
                    if (data.keySet().size() > 0) {
                        images = StringUtils.getPics(data);
                        if (!TextUtils.isEmpty(images)) {
                            HttpMethods.getInstance().comment(mContext, getComp(), NewMessageActivity.this, contentid, contentUserId, 0, 0, images, replayid, content, "");
                        } else {
                            ToastUtil.makeShortText(mContext, "上传失败");
                        }
                    } else {
                        ToastUtil.makeShortText(mContext, "上传失败");
                    }
                } else {
                    ToastUtil.makeShortText(mContext, fileBean.message);
                }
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
        HttpMethods.getInstance().uploadFile(this, subscriber, params, files, null, null);
        // Adding the subscriber to getComp() keeps it together with the screen's other
        // subscriptions.
        getComp().add(subscriber);
    }

    /**
     * Opens this screen with request code 200, so the caller gets RESULT_OK back after a
     * successful comment.
     */
    public static void startA(BaseActivity c, String contentid, String replayid, String contentUserId, String replayname) {
        Intent i = new Intent(c, NewMessageActivity.class);
        i.putExtra("cxkt_data", replayname);
        i.putExtra("cxkt_data2", contentid);
        i.putExtra("cxkt_data3", replayid);
        i.putExtra("cxkt_data4", contentUserId);
        c.startActivityForResult(i, 200);
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_COMMENT:
                ToastUtil.makeShortText(mContext, "提交成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Asks for storage and camera permission together; the Boolean is true only when both are
     * granted. Type 0 opens the local picker and type 1 the camera, whose target file is kept in
     * cameraFile for onActivityResult.
     */
    private void checkPer(final int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    if (type == 0) {
                        PicCameraLocalUtil.selectPicFromLocal(NewMessageActivity.this);
                    } else if (type == 1) {
                        cameraFile = PicCameraLocalUtil.selectPicFromCamera(NewMessageActivity.this, cameraFile);
                    }
                } else {
                    ToastUtil.makeShortText(mContext, "你拒绝了拍照所需要的权限");
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. The event is always passed on to super, so taps still
        // reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * taken from getLocationInWindow. The strict comparisons count a touch exactly on the edge as
     * outside. For example, a field at (20, 100) sized 300 by 80 spans x 20 to 320 and y 100 to
     * 180, so a touch at (50, 200) hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Nothing is done when the view has no window token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
